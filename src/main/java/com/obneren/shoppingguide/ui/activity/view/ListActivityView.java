/*
 * View contract for a list screen. It exposes the launch intent and host activity, the loading,
 * error-reload, empty-history and recommend views, and a RecyclerView with its linear layout
 * manager inside the swipe-to-load container.
 */
package com.obneren.shoppingguide.ui.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface ListActivityView {

    public Button getGoHomeButton();

    public Button getRetryButton();

    public Intent getLaunchIntent();

    public Activity getActivity();

    public TextView getLoadingText();

    public TextView getNoHistoryText();

    public LinearLayout getHistoryListLayout();

    public LinearLayout getErrorReloadLayout();

    public RelativeLayout getRecommendLayout();

    public RecyclerView getRecyclerView();

    /**
     * Recommend list, distinct from getRecyclerView, so a screen can expose two lists.
     */
    public RecyclerView getRecommendRecyclerView();

    public LinearLayout getLoadingLayout();

    /**
     * Linear, unlike the grid contract, which returns a GridLayoutManager.
     */
    public LinearLayoutManager getLayoutManager();

    /**
     * Container that wraps the list for pull-to-refresh and load-more.
     */
    public SwipeToLoadLayout getSwipeToLoadLayout();

}
