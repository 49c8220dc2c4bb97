package com.normetix.business.trainclass.view.adapter;

import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.model.viewmodel.ClassSectionItemViewModel;

/**
 * The teachers of a training class: name and title.
 */
public class ClassExpertAdapter extends RowAdapter<ClassSectionItemViewModel> {
    public ClassExpertAdapter() {
        super(item -> new String[]{item.title, item.subTitle, ""});
    }
}
