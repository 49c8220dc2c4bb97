/*
 * The plant list page (route yoonop_plant_list): a PlantListFragment under the page's title.
 */
package com.normetix.business.yoonop.view;

import android.os.Bundle;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityFragmentContainerBinding;

public class PlantListActivity extends BaseActivity<ActivityFragmentContainerBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.title_plant_list);
        // Only on a first creation. After a restore, the fragment manager re-adds the fragment it
        // saved, and adding another here would stack a second list in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flayout_container, PlantListFragment.newInstance()).commit();
        }
    }
}
