/*
 * Base contract for grid screens. It gives access to a RecyclerView with its GridLayoutManager and
 * two SpaceItemDecoration instances, the swipe-to-load container, an error layout with a retry
 * button, and a floating button group.
 */
package com.obneren.shoppingguide.ui.activity.view.grid;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

public interface GridActivityView {

    public Button getRetryButton();

    /**
     * Current and total counts shown in the floating number layout, alongside the back-to-top
     * layout below.
     */
    public TextView getFloatBtnNumCurrentText();

    public TextView getFloatBtnNumTotalText();

    public Intent getLaunchIntent();

    public Activity getActivity();

    public LinearLayout getFloatBtnToTopLayout();

    public LinearLayout getFloatBtnNumLayout();

    public LinearLayout getErrorReloadLayout();

    public RelativeLayout getFloatBtnLayout();

    public RecyclerView getRecyclerView();

    public SwipeToLoadLayout getSwipeToLoadLayout();

    public GridLayoutManager getLayoutManager();

    public SpaceItemDecoration getItemDecoration();

    public SpaceItemDecoration getHeaderDecoration();
}
