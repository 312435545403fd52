/*
 * Feeds a view pager from two parallel lists given to setData: the fragment at each index is a
 * page and the string at the same index is that page's tab title.
 */
package com.obneren.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;

import java.util.List;

public class BaseFragmentAdapter extends FragmentStatePagerAdapter {
    private Activity activity;
    private Context context;

    private List<String> titles;
    private List<BaseFragment> fragments;

    public BaseFragmentAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        // Both lists start null, so setData must come before the pager asks for pages, and titles
        // must be at least as long as fragments.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 加载数据
     */
    public void setData(List<String> titles, List<BaseFragment> listData) {
        this.titles = titles;
        this.fragments = listData;
        notifyDataSetChanged();
    }
}
