/*
 * View contract for a paged screen: the host activity, the launch intent and a NoScrollViewPager
 * holding the pages.
 */
package com.obneren.shoppingguide.ui.activity.view;

import android.app.Activity;
import android.content.Intent;

import com.obneren.shoppingguide.ui.widget.NoScrollViewPager;

public interface ViewPagerActivityView {

    public Activity getActivity();

    public NoScrollViewPager getViewPager();

    public Intent getLaunchIntent();
}
