/*
 * Hosts a single HistryFragment, built with argument 1, in a ViewPager under one "history" tab.
 * The title list and fragment list are parallel, with title i naming fragment i, and both are
 * passed to ViewPagerAdapter with the support fragment manager. TabLayout takes its tabs from the
 * pager.
 */
package com.sylarex.single.activity.more;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylarex.single.R;
import com.sylarex.single.adapter.ViewPagerAdapter;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.device.uv.fragment.HistryFragment;
import com.sylarex.single.view.CommonToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.text_history));
        HistryFragment alarmFragment = new HistryFragment(1);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(alarmFragment);
        ViewPagerAdapter alarmAdapter = new ViewPagerAdapter(this.getSupportFragmentManager(), fragmentList, titleList);
        // Keeps every page alive off screen by setting the limit to the page count. The same value
        // is set again after the tabs are attached.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(alarmAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_history);
        initViews();
    }
}
