/*
 * Renders class entries of two item types in one list, and both types inflate the same
 * item_user_class layout. convert switches on each item's getItemType value and hands the item to
 * a binder for that type. An item whose type is not one of the two registered ones leaves the row
 * unbound. Both binders cast the item to UserLearningClassItemViewModel, so every item of either
 * type must be that class or the cast fails.
 */
package com.normetix.business.user.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.user.model.UserClassType;
import com.normetix.business.user.model.UserLearningClassItemViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.List;

public class UserClassAdapter extends BaseMultiItemQuickAdapter<UserClassType,RecyclerViewBaseViewHolder>{
    private static final int TYPE_USERLEARNINGCLASSITEMVIEWMODEL = 0X001;
    private static final int TYPE_USERTEACHINGLIVING = 0X002;


    public UserClassAdapter(List<UserClassType> data) {
        super(data);
        // Both types map to one layout, so they differ only in which views each binder fills.
        addItemType(TYPE_USERLEARNINGCLASSITEMVIEWMODEL, R.layout.item_user_class);
        addItemType(TYPE_USERTEACHINGLIVING, R.layout.item_user_class);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, UserClassType item) {
        switch (item.getItemType()){
            case TYPE_USERLEARNINGCLASSITEMVIEWMODEL:
                setUserLearningClass(helper,item);
                break;
            case TYPE_USERTEACHINGLIVING:
                setUserTeachingLive(helper,item);
                break;
            default:
                break;
        }
    }
    private void setUserLearningClass(RecyclerViewBaseViewHolder helper, UserClassType item){
        UserLearningClassItemViewModel userClassItem = (UserLearningClassItemViewModel) item;
        // Only learning-class rows make the progress view visible and fill it; the teaching-live
        // binder leaves that view untouched.
        helper.setVisible(R.id.txt_class_progress,true);
        helper.setUrlImage(R.id.image_class, userClassItem.picture);
        helper.setText(R.id.txt_class_name, userClassItem.className);
        helper.setText(R.id.txt_class_number, userClassItem.classCourseNumber);
        helper.setText(R.id.txt_class_progress, userClassItem.progress);

    }
    private void setUserTeachingLive(RecyclerViewBaseViewHolder helper, UserClassType item){
        UserLearningClassItemViewModel userClassItem = (UserLearningClassItemViewModel) item;
        helper.setUrlImage(R.id.image_class, userClassItem.picture);
        helper.setText(R.id.txt_class_name, userClassItem.className);
        helper.setText(R.id.txt_class_number, userClassItem.classCourseNumber);

    }

}
