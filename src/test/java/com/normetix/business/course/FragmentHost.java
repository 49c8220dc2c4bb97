package com.normetix.business.course;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.normetix.business.R;

import org.robolectric.Robolectric;

/**
 * A plain screen that hosts one page fragment under its own toolbar, the way the main tab screen
 * hosts its tabs.
 */
public class FragmentHost extends AppCompatActivity {
    public Toolbar toolbar;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    /** A host showing the fragment that the factory makes with the host's toolbar. */
    public static <F extends Fragment> F show(java.util.function.Function<Toolbar, F> factory) {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        F fragment = factory.apply(host.toolbar);
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(host.container.getId(), fragment).commitNow();
        return fragment;
    }
}
