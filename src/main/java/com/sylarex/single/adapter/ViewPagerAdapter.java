/*
 * Pages caller-supplied fragments in the same way as FragmentAdapter, and adds page titles from a
 * parallel tab list.
 */
package com.sylarex.single.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 有标题的Viewpager适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> tabs;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments , List<String> tabList) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null tab list gives every page an empty title; otherwise the tab list needs an entry
        // for each fragment position that gets asked for a title.
        if(tabs != null){
            return tabs.get(position);
        }else {
            return "";
        }
    }

}
