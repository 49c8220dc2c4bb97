/*
 * Shows the signed-in user's profile as a read-only list of title and value rows. The rows are
 * built from the injected UserInfoModel and shown in a RecyclerView. The adapter is created and
 * attached before the rows are built, and the finished list is then handed over with setNewData.
 * Gender is turned from its numeric code into a label string.
 */
package com.normetix.business.user.view;

import android.os.Bundle;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUserIdentityInfoBinding;
import com.normetix.business.user.view.adapter.UserIdentityInfoAdapter;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.adapter.item.CommonGridItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class UserIdentityInfoActivity extends BaseActivity<ActivityUserIdentityInfoBinding>{


    @Inject
    UserInfoModel userInfoModel;

    private List<CommonGridItem> mList;

    private UserIdentityInfoAdapter adapter;


    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.label_identity_info));
        initAdapter();
        buildData();
        adapter.setNewData(mList);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_identity_info;
    }

    private void initAdapter(){
        adapter = new UserIdentityInfoAdapter();
        // A non-scrolling linear layout manager is used, so the list is laid out in full with the
        // rest of the page.
        viewBinding.recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
    }

    private void buildData(){
        // Logs the country and the province, city and county area names at error level before the
        // rows are built.
        Timber.e("_dev_trace >>> " + userInfoModel.getUserCountry());
        Timber.e("_dev_trace >>> " + userInfoModel.getLocation().getProvince().areaName);
        Timber.e("_dev_trace >>> " + userInfoModel.getLocation().getCity().areaName);
        Timber.e("_dev_trace >>> " + userInfoModel.getLocation().getCounty().areaName);

        // Builds seven rows in fixed order: name, gender, nationality, ID type, ID number, login
        // account and email.
        mList = new ArrayList<>();
        CommonGridItem item1 = new CommonGridItem.Builder()
                .setTitle(getString(R.string.hint_user_name))
                .setSubTitle(userInfoModel.getUserName())
                .isShowDivider(false)
                .build();
        mList.add(item1);

        CommonGridItem item2 = new CommonGridItem.Builder()
                .setTitle(getString(R.string.label_user_sex))
                .setSubTitle(getGender())
                .isShowDivider(false)
                .build();
        mList.add(item2);

        CommonGridItem item3 = new CommonGridItem.Builder()
                .setTitle(getString(R.string.label_nationality))
                .setSubTitle(userInfoModel.getUserCountry())
                .isShowDivider(false)
                .build();
        mList.add(item3);

        CommonGridItem item4 = new CommonGridItem.Builder()
                .setTitle(getString(R.string.label_ID_type))
                .setSubTitle("身份证")
                .isShowDivider(true)
                .build();
        mList.add(item4);

        CommonGridItem item5 = new CommonGridItem.Builder()
                .setTitle(getString(R.string.label_ID_number))
                .setSubTitle(userInfoModel.getIdentityNumber())
                .isShowDivider(false)
                .build();
        mList.add(item5);

        CommonGridItem item6 = new CommonGridItem.Builder()
                .setTitle(getString(R.string.title_login_account_name))
                .setSubTitle(userInfoModel.getLoginPhone())
                .isShowDivider(true)
                .build();
        mList.add(item6);

        CommonGridItem item7 = new CommonGridItem.Builder()
                .setTitle(getString(R.string.label_mail))
                .setSubTitle(userInfoModel.getEmail())
                .isShowDivider(false)
                .build();
        mList.add(item7);
    }

    private String getGender(){
        // Code 1 maps to male and 2 to female. Any other value, such as 0 or 3, shows the unknown
        // label.
        if(userInfoModel.getGender() == 1){
            return getString(R.string.label_user_male);
        }else if(userInfoModel.getGender() == 2){
            return getString(R.string.label_user_female);
        }else{
            return getString(R.string.label_normal_unknown);
        }
    }
}
