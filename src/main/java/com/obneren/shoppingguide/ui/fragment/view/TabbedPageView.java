/*
 * Declares what a presenter needs from a tabbed page: the host Activity, a HackyViewPager with its
 * SmartTabLayout, a page fragment, a GridView, hot-search text, an image, and the error and top
 * layouts.
 */
package com.obneren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.obneren.shoppingguide.ui.widget.HackyViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public interface TabbedPageView {
    Activity getHostActivity();

    HackyViewPager getViewPager();

    SmartTabLayout getTabLayout();

    BaseFragment getPageFragment();

    GridView getGridView();

    TextView getHotSearchView();

    ImageView getImageView();

    LinearLayout getErrorReloadLayout();

    LinearLayout getTopLayout();

}
