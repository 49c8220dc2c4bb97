/*
 * What the presenter reports to the crop main screen (implemented by CropMainActivity).
 */
package com.normetix.business.community.view;

import androidx.fragment.app.Fragment;
import com.normetix.base.view.BaseView;

import java.util.List;

public interface CropMainView extends BaseView {
    void showCropSectionView(List<Fragment> sectionList, List<String> sectionNameList);
}
