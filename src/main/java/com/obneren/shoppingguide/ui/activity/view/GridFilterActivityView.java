package com.obneren.shoppingguide.ui.activity.view;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obneren.shoppingguide.ui.activity.view.grid.GridActivityView;
import com.obneren.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Grid screen with a search box, keyword and result count, hot-search and history panels, and a
 * recommend list.
 */
public interface GridFilterActivityView extends GridActivityView{

    public CleanableEditText getSearchView();

    public RelativeLayout getResultLayout();

    public RelativeLayout getNoResultLayout();

    public TextView getLoadingText();

    public TextView getKeywordText();

    public TextView getTotalText();

    public LinearLayout getEditPanelLayout();

    public LinearLayout getKeywordLayout();

    public LinearLayout getClearHistoryLayout();

    public LinearLayout getHotSearchLayout();

    public LinearLayout getHistoryLayout();

    public LinearLayout getResultPanelLayout();

    public LinearLayout getHeaderLayout();

    public ToggleButton getToggleButton();

    /**
     * Two tag groups: hot-search words and search history.
     */
    public TagFlowLayout getTagLayout();

    public TagFlowLayout getSecondTagLayout();

    /**
     * Recommend list, apart from the inherited grid list.
     */
    public RecyclerView getRecommendRecyclerView();

    public LinearLayout getLoadingLayout();
}
