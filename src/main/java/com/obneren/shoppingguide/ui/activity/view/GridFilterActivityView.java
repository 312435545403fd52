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
 * Grid screen with a search box, sort and price controls, and a filter panel with reset and
 * confirm actions.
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
     * Two tag groups, first and second, so the panel can offer two sets of filter tags.
     */
    public TagFlowLayout getTagLayout();

    public TagFlowLayout getSecondTagLayout();

    /**
     * Third list with its own footer, apart from the inherited grid list.
     */
    public RecyclerView getRecommendRecyclerView();

    public LinearLayout getLoadingLayout();
}
