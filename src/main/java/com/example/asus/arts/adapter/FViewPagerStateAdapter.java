package com.example.asus.arts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * State pager adapter over a list of fragments (one per picture). The list is kept by
 * reference; callers add to it and call notifyDataSetChanged.
 */
public class FViewPagerStateAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list;

    public FViewPagerStateAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
