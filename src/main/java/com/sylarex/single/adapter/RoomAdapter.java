/*
 * Keeps each page in three parallel lists (fragment, title, key) that addFragment grows together,
 * so one index names one page in each. FragmentPagerAdapter looks up a page's fragment by
 * getItemId. instantiateItem then writes the fragment it found or made back into the list, so
 * getItem and the pager agree.
 */
package com.sylarex.single.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages added one at a time, each with its tab title. A page is keyed by its kind and title (a
 * device's page: its type and the device's name), not by its position, so that an adapter built
 * anew after a refresh shows each device's own page, and getItem gives the page that is shown.
 */
public class RoomAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Long> keys = new ArrayList<>();

    public RoomAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        // The string's 32-bit hash, widened to long, forms the key.
        long key = (fragment.getClass().getName() + "\n" + title).hashCode();
        // Two pages of one kind and name still get keys of their own.
        while (keys.contains(key)) {
            // Each clash adds 2^32 and leaves the low 32 bits alone, so the third page with the
            // same kind and title gets hash + 2 × 2^32.
            key += 1L << 32;
        }
        fragments.add(fragment);
        titles.add(title);
        keys.add(key);
        // Pages added after the adapter is set on the pager appear at once.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return keys.get(position);
    }

    /** The page of that key that the fragment manager still holds replaces the one built anew. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment shown = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, shown);
        return shown;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
