/*
 * My short videos (route my_short_video): a ShortVideoAndCourseFragment under the page's title.
 */
package com.normetix.business.shortvideo.view;

import android.os.Bundle;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityFragmentContainerBinding;

/**
 * Holds no state of its own; the list and its loading live in the fragment.
 */
public class MyShortVideoActivity extends BaseActivity<ActivityFragmentContainerBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.title_my_short_video);
        // Adds the fragment only on first creation. After a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flayout_container, ShortVideoAndCourseFragment.newInstance()).commit();
        }
    }
}
