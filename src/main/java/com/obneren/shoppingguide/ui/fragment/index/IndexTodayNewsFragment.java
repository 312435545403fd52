/*
 * Drives a page made of a title bar with logo and hot-search text, a tab strip over a view pager,
 * a drop-down grid panel for jumping to a page, floating buttons and an error/reload block. Views
 * are found in two ways: inflateView fills the static view fields with findViewById, and
 * ButterKnife.bind in onCreateView fills the @Bind instance fields, which initView then uses.
 * Loading is handed to a TodayTabPresenter built with this fragment as its TabbedPageView, so the
 * presenter reaches the views through the getters below. The deploy button, the close strip, grid
 * taps, the search bar and the static handleBackKey all route through toggleDeployPanel, which
 * keeps deployState in step with the panel.
 */
package com.obneren.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter2.TodayTabPresenter;
import com.obneren.shoppingguide.ui.activity.GoodsSearchActivity;
import com.obneren.shoppingguide.ui.fragment.base.BaseFragment;
import com.obneren.shoppingguide.ui.fragment.view.TabbedPageView;
import com.obneren.shoppingguide.ui.widget.HackyViewPager;
import com.obneren.shoppingguide.util.LogUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * @des 首页今日上新
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TabbedPageView {

    /**
     * These views and the presenter are static so the static helpers (reloadAll, handleBackKey,
     * toggleDeployPanel, the getters) can reach them without an instance. The last fragment that
     * ran inflateView and initPresenter owns them, so a second instance overwrites the first one's
     * references. The owner clears them when its view is destroyed.
     */
    private static TodayTabPresenter presenter;
    private static ImageView imgTodayDeploy;
    private static GridView gridTodayDeployPop;
    private static TextView textTodayChoseType, textFloatNumCurrent, textFloatNumTotal;
    private static RelativeLayout relativeFloatBtn;
    /**
     * 0 while the deploy panel is closed and 1 once toggleDeployPanel(true) has opened it; the
     * deploy button reads it to choose between opening and closing.
     */
    private static int deployState;

    private static LinearLayout layoutTodayPop, linearFloatNumBtn, linearFloatToTop, linearTitleTodayNew;
    private static View viewPopClose, viewCutLine;
    /**
     * rotateAnimation is reloaded on each toggle and must be non-null before toggleDeployPanel
     * calls reset on it; the deploy button's click assigns it before the first open.
     */
    private static Animation popAnimation, rotateAnimation, layoutDismissAnimation;

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // rootView is the inherited field that onDestroyView later searches to tell whether the
        // static views still belong to this instance.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);

        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        textTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        textFloatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        textFloatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatNumBtn = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    protected void initView() {
        // tab is a @Bind field, so ButterKnife.bind in onCreateView has to have run before this.
        // The custom tab layout is inflated into it, and the SmartTabLayout is then pulled back
        // out for getTabLayout.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_smart_text_tab, tab, false));
        smartTabLayout = (SmartTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // The order is top bar, then title, then tabs. reloadAll repeats the same order but calls
        // loadClassifies instead of initTabs.
        presenter.loadAppLogo();
        presenter.loadHotSearch();
        presenter.initTabs();

        linearTitleTodaySearch.setOnClickListener(this);

        //初始化部署按钮状态
        deployState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDeployPanel(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading the animation here also makes sure rotateAnimation is non-null, since
                // toggleDeployPanel resets it before loading its own.
                rotateAnimation = AnimationUtils.loadAnimation(activity
                        , R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnimation);
                // Trace: a first tap with deployState 0 rebinds the grid and opens the panel,
                // setting 1; the next tap sees 1, closes the panel and sets 0 again.
                if (deployState == 0) {
                    initGridListener();
                    toggleDeployPanel(true);
                } else if (deployState == 1) {
                    toggleDeployPanel(false);
                    viewPagerTodayNew.setFocusable(false);
                }
            }
        });

    }

    //提供全部刷新
    public static void reloadAll() {
        // Refreshes the logo, the hot-search text and the tab classifies through whichever
        // instance last ran initPresenter; until then, or after that instance's onDestroyView has
        // cleared presenter, the field is null.
        presenter.loadAppLogo();
        presenter.loadHotSearch();
        presenter.loadClassifies();
    }

    /**
     * These getters hand out the static floating-button and divider views to callers that have no
     * fragment instance; each returns null once the owning instance's onDestroyView has cleared
     * it.
     */
    public static LinearLayout getLinearFloatNumBtn() {
        return linearFloatNumBtn;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static TextView getTextFloatNumCurrent() {
        return textFloatNumCurrent;
    }

    public static TextView getTextFloatNumTotal() {
        return textFloatNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    //根据选择跳转页面
    private void switchPage(int position) {
        // The panel closes first, then the pager scrolls smoothly to the grid position, so grid
        // positions are taken as pager page indexes.
        toggleDeployPanel(false);
        viewPagerTodayNew.setCurrentItem(position, true);
    }

    @Override
    public void initPresenter() {
        presenter = new TodayTabPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * For the back key, it closes the deploy panel and reports true when the panel is shown;
     * otherwise it reports false so the caller can handle back itself.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleDeployPanel(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields on the view returned by the base class; ButterKnife.unbind in
        // onDestroyView releases them again.
        ButterKnife.bind(this, view);
        LogUtil.log("Frag_status------->", "onCreateView");
        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Only while they are still this instance's, so they don't keep its views and activity.
        if (viewCutLine == rootView.findViewById(R.id.view_cut_line)) {
            presenter = null;
            imgTodayDeploy = null;
            gridTodayDeployPop = null;
            textTodayChoseType = textFloatNumCurrent = textFloatNumTotal = null;
            relativeFloatBtn = null;
            layoutTodayPop = linearFloatNumBtn = linearFloatToTop = linearTitleTodayNew = null;
            viewPopClose = viewCutLine = null;
        }
        LogUtil.log("Frag_status------->", "onDestroyView");
    }

    private void initGridListener() {
        // This runs on every panel open, so the grid's adapter is rebound and its item listener
        // replaced each time rather than once.
        presenter.bindTabAdapter();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPage(position);
                // A grid choice also hides the floating button block, on top of closing the panel.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    //跳转至搜索页
    private void openSearch() {
        toggleDeployPanel(false);
        // activity is the inherited host activity; the panel is closed first so it is not left
        // open behind the search page.
        Intent intent = new Intent(activity, GoodsSearchActivity.class);
        activity.startActivity(intent);
    }

    //新建实例
    public static IndexTodayNewsFragment newInstance(String tag) {
        final Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        final IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //动画 开关 部署按钮
    private static void toggleDeployPanel(boolean show) {
        // Opening plays the 0-to-180 rotation and the pop-in on the grid, shows the panel and the
        // type label at once, and sets deployState to 1.
        if (show) {
            rotateAnimation.reset();
            rotateAnimation = AnimationUtils.loadAnimation(activity
                    , R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnimation);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnimation);
            textTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
        } else if (layoutTodayPop.isShown()) {
            rotateAnimation.reset();
            rotateAnimation = AnimationUtils.loadAnimation(activity
                    , R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(rotateAnimation);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
            gridTodayDeployPop.startAnimation(popAnimation);
            layoutDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
            // The listener sits on the grid's dismiss animation: the type label is hidden when it
            // starts, and the panel only goes GONE when it ends, so the grid plays its exit before
            // the panel vanishes.
            popAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    textTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPopClose.setClickable(true);
                    layoutTodayPop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // deployState drops to 0 right away, while the panel stays visible until the dismiss
            // animation ends.
            deployState = 0;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_title_today_search:
                //开启搜索页
                openSearch();
                break;

        }
    }

    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;

    @Override
    public ImageView getImageView() {
        return imageTitleTodayLogo;
    }

    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;

    @Override
    public LinearLayout getTopLayout() {
        return linearIndexTitleLogo;
    }

    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;

    @Override
    public TextView getHotSearchView() {
        return tvTitleTodayHotSearchDesc;
    }

    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;

    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    /**
     * The error/reload container, not linearTab.
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Bind(R.id.linear_title_today_search)
    LinearLayout linearTitleTodaySearch;

    @Bind(R.id.tab)
    FrameLayout tab;

    /**
     * ButterKnife does not bind this field; initView fills it after inflating the custom tab
     * layout, so getTabLayout returns null before that.
     */
    private SmartTabLayout smartTabLayout;

    @Override
    public SmartTabLayout getTabLayout() {
        return smartTabLayout;
    }

    @Bind(R.id.viewpager)
    HackyViewPager viewPagerTodayNew;

    @Override
    public HackyViewPager getViewPager() {
        return viewPagerTodayNew;
    }

    /**
     * Returns the static grid, so it points at the grid of whichever instance ran inflateView
     * last.
     */
    @Override
    public GridView getGridView() {
        return gridTodayDeployPop;
    }


    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BaseFragment getPageFragment() {
        return IndexTodayNewsFragment.this;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("Frag_status------->", "onResume");
    }
}
