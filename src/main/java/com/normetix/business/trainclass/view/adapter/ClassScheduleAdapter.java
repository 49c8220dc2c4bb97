package com.normetix.business.trainclass.view.adapter;

import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.model.viewmodel.ClassSectionItemViewModel;

/**
 * The lessons of a training class: topic, then day, teacher and place.
 */
public class ClassScheduleAdapter extends RowAdapter<ClassSectionItemViewModel> {
    public ClassScheduleAdapter() {
        super(item -> new String[]{item.title, item.subTitle, ""});
    }
}
