/*
 * Runs the search screen in two states: an edit state showing hot words and search history, and a
 * result state. The result state has a count bar, a goods list that can switch between grid and
 * list style, and a recommendation grid when nothing is found, plus loading, retry and
 * floating-button views. initView only binds widgets and sets layout managers. The SearchPresenter
 * created in initData is given this activity, whose GridFilterActivityView getters expose every
 * panel, flow layout, decoration and the layout manager. onAfterCreate starts it with init and
 * then loads hot words and history. A tap on the go button searches from the input box, and
 * pulling down re-runs the search.
 */
package com.obneren.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.SearchPresenter;
import com.obneren.shoppingguide.presenter.contract.ContentView;
import com.obneren.shoppingguide.ui.activity.base.BaseActivity;
import com.obneren.shoppingguide.ui.activity.view.GridFilterActivityView;
import com.obneren.shoppingguide.ui.widget.CleanableEditText;
import com.obneren.shoppingguide.util.SpaceItemDecoration;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 商品搜索：热门搜索词与搜索历史（编辑状态），搜索结果列表（网格/列表）与无结果时的推荐（结果状态）
 */
public class GoodsSearchActivity extends BaseActivity implements GridFilterActivityView, OnRefreshListener {

    private LinearLayout linearSearchHeader;
    /**
     * The search box read when the go button is tapped, exposed through getSearchView.
     */
    private CleanableEditText etSearch;
    private LinearLayout linearSearchKeyword;
    private TextView tvSearchKeyword;
    private TextView tvSearchBack;
    private TextView tvSearchGo;
    /**
     * Edit-state panel holding both the hot-word and the history sections.
     */
    private LinearLayout linearSearchEditPanel;
    private LinearLayout linearSearchHot;
    private TagFlowLayout flowSearchHot;
    private LinearLayout linearSearchHistory;
    private LinearLayout linearSearchClearHistory;
    private TagFlowLayout flowSearchHistory;
    /**
     * linearSearchResult is the whole result-state panel; relativeSearchResult is the part of it
     * with the count bar and the list.
     */
    private LinearLayout linearSearchResult;
    private RelativeLayout relativeSearchResult;
    private TextView tvSearchTotal;
    /**
     * Switches the goods list between grid and list style; exposed by getToggleButton.
     */
    private ToggleButton tbtnSearchLayout;
    /**
     * Wraps recyclerSearchGoods and calls onRefresh when the user pulls down.
     */
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerSearchGoods;
    private RelativeLayout relativeSearchNoResult;
    private RecyclerView recyclerSearchRecommend;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;
    /**
     * Full-screen searching state; getLoadingText returns its label.
     */
    private LinearLayout linearSearchLoading;
    private TextView tvSearchLoading;
    // 悬浮按钮（浏览位置/回到顶部）
    private RelativeLayout relativeFloatBtn;
    private LinearLayout linearFloatBtnNum;
    private TextView tvFloatBtnNumCurrent;
    private TextView tvFloatBtnNumTotal;
    private LinearLayout linearFloatBtnToTop;

    /**
     * Held so getLayoutManager returns the exact manager set on the goods list.
     */
    private GridLayoutManager layoutManager;
    /**
     * Neither decoration is attached in initView. getItemDecoration and getHeaderDecoration return
     * these same two instances on every call, which RecyclerView.removeItemDecoration needs in
     * order to detach one.
     */
    private SpaceItemDecoration gridDecoration = new SpaceItemDecoration(50002, 8);
    private SpaceItemDecoration listDecoration = new SpaceItemDecoration(50001, 8);

    /**
     * Typed as the ContentView contract; init, loadHotWords, loadHistory, searchFromInput and
     * search are the calls made from this class.
     */
    private ContentView presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search;
    }

    @Override
    public void initView() {
        linearSearchHeader = (LinearLayout) findViewById(R.id.linear_search_header);
        etSearch = (CleanableEditText) findViewById(R.id.et_search);
        linearSearchKeyword = (LinearLayout) findViewById(R.id.linear_search_keyword);
        tvSearchKeyword = (TextView) findViewById(R.id.tv_search_keyword);
        tvSearchBack = (TextView) findViewById(R.id.tv_search_back);
        tvSearchGo = (TextView) findViewById(R.id.tv_search_go);
        linearSearchEditPanel = (LinearLayout) findViewById(R.id.linear_search_edit_panel);
        linearSearchHot = (LinearLayout) findViewById(R.id.linear_search_hot);
        flowSearchHot = (TagFlowLayout) findViewById(R.id.flow_search_hot);
        linearSearchHistory = (LinearLayout) findViewById(R.id.linear_search_history);
        linearSearchClearHistory = (LinearLayout) findViewById(R.id.linear_search_clear_history);
        flowSearchHistory = (TagFlowLayout) findViewById(R.id.flow_search_history);
        linearSearchResult = (LinearLayout) findViewById(R.id.linear_search_result);
        relativeSearchResult = (RelativeLayout) findViewById(R.id.relative_search_result);
        tvSearchTotal = (TextView) findViewById(R.id.tv_search_total);
        tbtnSearchLayout = (ToggleButton) findViewById(R.id.tbtn_search_layout);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // The id swipe_target is the one SwipeToLoadLayout looks up for its scrolling child, so
        // the goods list must keep it.
        recyclerSearchGoods = (RecyclerView) findViewById(R.id.swipe_target);
        relativeSearchNoResult = (RelativeLayout) findViewById(R.id.relative_search_no_result);
        recyclerSearchRecommend = (RecyclerView) findViewById(R.id.recycler_search_recommend);
        linearErrorReload = (LinearLayout) findViewById(R.id.linear_error_reload);
        btnErrorReload = (Button) findViewById(R.id.btn_error_reload);
        linearSearchLoading = (LinearLayout) findViewById(R.id.linear_search_loading);
        tvSearchLoading = (TextView) findViewById(R.id.tv_search_loading);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        tvFloatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);

        //GridLayoutManager，参数2为显示列数（列表样式时条目占满两列）
        layoutManager = new GridLayoutManager(this, 2);
        // No decoration is added to the goods list here.
        recyclerSearchGoods.setLayoutManager(layoutManager);
        // The recommendation grid gets its own two-column manager and a fresh grid-style
        // decoration, separate from the two decoration fields.
        recyclerSearchRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerSearchRecommend.addItemDecoration(new SpaceItemDecoration(50002, 8));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created with this activity as its view; nothing is loaded until onAfterCreate.
        presenter = new SearchPresenter(this);
    }

    @Override
    public void initListener() {
        // Back and go are the only views routed to onClick from here; other clickable views, such
        // as the keyword bar, the clear-history row and the retry button, are exposed only through
        // getters.
        tvSearchBack.setOnClickListener(this);
        tvSearchGo.setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onAfterCreate() {
        // 恢复列表样式并注册监听器，加载热门搜索词和搜索历史
        presenter.init();
        presenter.loadHotWords();
        presenter.loadHistory();
    }

    @Override
    public void onClick(View v) {
        // Other ids fall through and are ignored.
        switch (v.getId()) {
            case R.id.tv_search_back:
                finish();
                break;
            case R.id.tv_search_go:
                // 读取搜索框的搜索词并搜索
                presenter.searchFromInput();
                break;
        }
    }

    /**
     * 下拉刷新：重新搜索第一页（不显示“正在搜索”）
     */
    @Override
    public void onRefresh() {
        presenter.search(70001);
    }

    @Override
    public Intent getLaunchIntent() {
        // The current intent, carrying whatever extras the caller supplied when opening the
        // search.
        return getIntent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public CleanableEditText getSearchView() {
        return etSearch;
    }

    /**
     * 搜索结果（数量栏、列表）
     */
    @Override
    public RelativeLayout getResultLayout() {
        return relativeSearchResult;
    }

    /**
     * 无搜索结果（推荐商品）
     */
    @Override
    public RelativeLayout getNoResultLayout() {
        return relativeSearchNoResult;
    }

    /**
     * “正在搜索...”
     */
    @Override
    public TextView getLoadingText() {
        return tvSearchLoading;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearSearchLoading;
    }

    /**
     * 结果状态下显示的搜索关键字
     */
    @Override
    public TextView getKeywordText() {
        return tvSearchKeyword;
    }

    /**
     * 点击返回编辑状态
     */
    @Override
    public LinearLayout getKeywordLayout() {
        return linearSearchKeyword;
    }

    /**
     * 搜索结果总数
     */
    @Override
    public TextView getTotalText() {
        return tvSearchTotal;
    }

    /**
     * 编辑状态面板（热门搜索 + 搜索历史）
     */
    @Override
    public LinearLayout getEditPanelLayout() {
        return linearSearchEditPanel;
    }

    /**
     * 清空搜索历史
     */
    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearSearchClearHistory;
    }

    /**
     * 热门搜索
     */
    @Override
    public LinearLayout getHotSearchLayout() {
        return linearSearchHot;
    }

    /**
     * 搜索历史
     */
    @Override
    public LinearLayout getHistoryLayout() {
        return linearSearchHistory;
    }

    /**
     * 结果状态面板
     */
    @Override
    public LinearLayout getResultPanelLayout() {
        return linearSearchResult;
    }

    /**
     * 搜索栏（SearchPresenter 不使用）
     */
    @Override
    public LinearLayout getHeaderLayout() {
        return linearSearchHeader;
    }

    /**
     * 网格/列表切换
     */
    @Override
    public ToggleButton getToggleButton() {
        return tbtnSearchLayout;
    }

    @Override
    public TagFlowLayout getTagLayout() {
        // getTagLayout is the hot-word flow and getSecondTagLayout is the history flow.
        return flowSearchHot;
    }

    @Override
    public TagFlowLayout getSecondTagLayout() {
        return flowSearchHistory;
    }

    @Override
    public RecyclerView getRecommendRecyclerView() {
        // Recommendation grid inside the no-result panel.
        return recyclerSearchRecommend;
    }

    /**
     * 重试页面
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getRetryButton() {
        // Button inside the retry panel returned by getErrorReloadLayout.
        return btnErrorReload;
    }

    /**
     * 悬浮按钮：根布局、浏览位置、总数、位置布局、回到顶部
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // The main goods list, the swipe_target inside swipeToLoadLayout.
        return recyclerSearchGoods;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * 网格样式（50002）的条目间距
     */
    @Override
    public SpaceItemDecoration getItemDecoration() {
        return gridDecoration;
    }

    /**
     * 列表样式（50001）的条目间距
     */
    @Override
    public SpaceItemDecoration getHeaderDecoration() {
        return listDecoration;
    }
}
