/*
 * Fragment showing one category's goods in a two-column pull-to-refresh grid. Data loading is
 * handed to a PriceRangePresenter, which reads the views back through the RecyclerPageView
 * getters. newInstance stores the category tag in the arguments, inflateView reads it back,
 * onCreateView binds the views, and initView sets up the grid and starts the first load. loadData
 * runs only when the fragment is both visible and has its view; it either loads or just updates
 * the badge, depending on whether the list already has an adapter. Later loads come from
 * pull-to-refresh.
 */
package com.obneren.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter2.PriceRangePresenter;
import com.obneren.shoppingguide.presenter.fragment.contract.PriceRangeContract;
import com.obneren.shoppingguide.ui.activity.NineNieActivity;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.obneren.shoppingguide.ui.fragment.view.RecyclerPageView;
import com.obneren.shoppingguide.ui.widget.BetterRecyclerView;
import com.obneren.shoppingguide.util.SpaceItemDecoration;

public class CategoryFragment extends BaseFragment
        implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener,
        RecyclerPageView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Created in initView; null before that.
     */
    private GridLayoutManager layoutManager;

    private PriceRangeContract presenter;
    /**
     * Stays empty unless a non-empty tag was passed in the arguments; getTitle returns it as is.
     */
    private String categoryTag = "";

    public static CategoryFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The key must match the one inflateView reads.
        args.putString("categoryTag", tag);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // Both flags must be true, so any call made before initView sets viewCreated returns
        // without loading.
        if (visibleToUser && viewCreated) {
            // No adapter yet means nothing has loaded, so the badge is set to 1 and a load starts
            // if activity is set.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.updateBadge(1);
                if (activity != null) {
                    presenter.loadData();
                }
            } else {
                // The list is already filled, so the badge is updated again using the value the
                // layout manager reports.
                presenter.updateBadge(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns; the presenter gets this manager back from getLayoutManager.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));

        // Set before calling loadData so that its guard passes once the fragment is also visible.
        viewCreated = true;
        loadData();

        // The refresh listener is set after the first load, so that load does not go through onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new PriceRangePresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        // May be null, which loadData checks before starting a load.
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getTitle() {
        return categoryTag;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // The floating button views are not in this fragment's layout; they come from static
        // getters on NineNieActivity rather than from fragment_category.
        return NineNieActivity.getSharedFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return NineNieActivity.getSharedFloatBtnNum();
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        return NineNieActivity.getSharedFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return NineNieActivity.getSharedFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return NineNieActivity.getSharedFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields stay null until this bind runs on the view returned by the base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter without touching the badge, unlike the
        // first load in loadData.
        presenter.loadData();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment's container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        // 保存当前分类
        String tag = getArguments().getString("categoryTag");
        // A null or empty tag leaves categoryTag at its default empty string.
        if (!TextUtils.isEmpty(tag)) {
            categoryTag = tag;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the ViewBinder's unbind, clearing all six bound fields once the view is gone.
        ButterKnife.unbind(this);

    }
}
