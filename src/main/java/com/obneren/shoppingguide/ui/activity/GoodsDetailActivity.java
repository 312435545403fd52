/*
 * Binds the goods detail screen (header, cover, price, coupon, tags, picture-text web view,
 * recommendation grid and bottom buy bar) and hands every part out through the
 * WebDetailActivityView getters to a GoodsDetailPresenter created in initData. onAfterCreate asks
 * that presenter to load the detail and then the recommendations. Clicks on back, more, coupon and
 * the picture-text toggle are dispatched by view id in onClick. Each scroll change drives the
 * back-to-top button, and the inherited subscriptions are unsubscribed when the screen is
 * destroyed. GoodsDetailActivityCopy reuses all of this and changes only getDetailPageKey.
 */
package com.obneren.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.presenter.GoodsDetailPresenter;
import com.obneren.shoppingguide.ui.activity.base.BaseActivity;
import com.obneren.shoppingguide.ui.activity.view.WebDetailActivityView;
import com.obneren.shoppingguide.ui.widget.NotifyingScrollView;
import com.obneren.shoppingguide.util.LayoutUtils;
import com.obneren.shoppingguide.util.SpaceItemDecoration;
import com.zhy.view.flowlayout.TagFlowLayout;

import im.delight.android.webview.AdvancedWebView;

import rx.subscriptions.CompositeSubscription;

/**
 * 商品详情：封面、价格/券/销量、标签、图文详情、推荐商品、底部领券购买栏
 */
public class GoodsDetailActivity extends BaseActivity implements WebDetailActivityView {

    private LinearLayout linearDetailHeader;
    private TextView tvDetailBack;
    private TextView tvDetailTitle;
    private TextView tvDetailMore;
    /**
     * Bottom bar holding the buy button; getBottomLayout and getBuyLayout expose the bar and its
     * button separately.
     */
    private LinearLayout linearDetailBottom;
    private LinearLayout linearDetailBuy;
    private TextView tvDetailBuy;
    /**
     * A NotifyingScrollView, so the activity can react to each scroll change (see initListener).
     */
    private NotifyingScrollView scrollDetail;
    private ImageView imageDetailCover;
    private ImageView imageDetailLoading;
    private TextView tvDetailName;
    private TextView tvDetailPrice;
    private TextView tvDetailSellNum;
    private LinearLayout linearDetailCoupon;
    private TextView tvDetailCouponValue;
    private TextView tvDetailDesc;
    private TagFlowLayout flowDetailTags;
    private LinearLayout linearDetailPicText;
    private ImageView imageDetailDeploy;
    private ProgressBar progressDetailPic;
    private AdvancedWebView webDetailPic;
    private RecyclerView recyclerDetailRecommend;
    /**
     * Passed to LayoutUtils.updateFloatButton on every scroll change of scrollDetail.
     */
    private LinearLayout linearDetailToTop;

    /**
     * Every load and click action below goes through this presenter.
     */
    private GoodsDetailPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initView() {
        linearDetailHeader = (LinearLayout) findViewById(R.id.linear_detail_header);
        tvDetailBack = (TextView) findViewById(R.id.tv_detail_back);
        tvDetailTitle = (TextView) findViewById(R.id.tv_detail_title);
        tvDetailMore = (TextView) findViewById(R.id.tv_detail_more);
        linearDetailBottom = (LinearLayout) findViewById(R.id.linear_detail_bottom);
        linearDetailBuy = (LinearLayout) findViewById(R.id.linear_detail_buy);
        tvDetailBuy = (TextView) findViewById(R.id.tv_detail_buy);
        scrollDetail = (NotifyingScrollView) findViewById(R.id.scroll_detail);
        imageDetailCover = (ImageView) findViewById(R.id.image_detail_cover);
        imageDetailLoading = (ImageView) findViewById(R.id.image_detail_loading);
        tvDetailName = (TextView) findViewById(R.id.tv_detail_name);
        tvDetailPrice = (TextView) findViewById(R.id.tv_detail_price);
        tvDetailSellNum = (TextView) findViewById(R.id.tv_detail_sell_num);
        linearDetailCoupon = (LinearLayout) findViewById(R.id.linear_detail_coupon);
        tvDetailCouponValue = (TextView) findViewById(R.id.tv_detail_coupon_value);
        tvDetailDesc = (TextView) findViewById(R.id.tv_detail_desc);
        flowDetailTags = (TagFlowLayout) findViewById(R.id.flow_detail_tags);
        linearDetailPicText = (LinearLayout) findViewById(R.id.linear_detail_pic_text);
        imageDetailDeploy = (ImageView) findViewById(R.id.image_detail_deploy);
        progressDetailPic = (ProgressBar) findViewById(R.id.progress_detail_pic);
        webDetailPic = (AdvancedWebView) findViewById(R.id.web_detail_pic);
        recyclerDetailRecommend = (RecyclerView) findViewById(R.id.recycler_detail_recommend);
        linearDetailToTop = (LinearLayout) findViewById(R.id.linear_detail_to_top);

        // Two columns with the grid-style spacing code 50002, the same pairing GoodsSearchActivity
        // uses for its grid style.
        recyclerDetailRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerDetailRecommend.addItemDecoration(new SpaceItemDecoration(50002, 8));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // No loading starts here; onAfterCreate issues the requests.
        presenter = new GoodsDetailPresenter(this);
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener; onClick tells these four views apart by id.
        tvDetailBack.setOnClickListener(this);
        tvDetailMore.setOnClickListener(this);
        linearDetailCoupon.setOnClickListener(this);
        linearDetailPicText.setOnClickListener(this);
        // 滚动时刷新回到顶部按钮
        scrollDetail.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollY, int oldScrollY) {
                // Both the new and the previous vertical offset go to the helper, along with the
                // button and the scroll view it belongs to.
                LayoutUtils.updateFloatButton(scrollY, oldScrollY, linearDetailToTop, scrollDetail);
            }
        });
    }

    @Override
    protected void onAfterCreate() {
        // 加载商品详情，再加载推荐商品（与网络出错时底部栏的重试相同）
        presenter.loadDetail();
        presenter.loadRecommend();
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.tv_detail_back:
                finish();
                break;
            case R.id.tv_detail_more:
                // 显示“更多”菜单
                presenter.showMoreMenu();
                break;
            case R.id.linear_detail_coupon:
                presenter.openCouponUrl();
                break;
            case R.id.linear_detail_pic_text:
                // 展开/收起图文详情
                presenter.togglePicText();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // subscriptions is inherited and also handed out by getSubscriptions; unsubscribing here
        // ends everything added through that getter before the base class's own onDestroy runs.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * 详情页标识：从本页打开的推荐商品用 GoodsDetailActivityCopy 显示
     */
    @Override
    public String getDetailPageKey() {
        // GoodsDetailActivityCopy overrides only this method, so this string is the one thing that
        // tells the two screens apart.
        return "intent_detail_base";
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Intent getLaunchIntent() {
        // Returns the current intent, which is the launching one unless setIntent has replaced it.
        return getIntent();
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        // The same CompositeSubscription that onDestroy unsubscribes.
        return subscriptions;
    }

    @Override
    public TextView getHeaderTitle() {
        return tvDetailTitle;
    }

    /**
     * 销量
     */
    @Override
    public TextView getSellNumView() {
        return tvDetailSellNum;
    }

    @Override
    public LinearLayout getBuyLayout() {
        return linearDetailBuy;
    }

    @Override
    public TextView getBuyText() {
        return tvDetailBuy;
    }

    @Override
    public LinearLayout getBottomLayout() {
        return linearDetailBottom;
    }

    /**
     * 图文详情开关（详情加载成功后可用）
     */
    @Override
    public LinearLayout getContentLayout() {
        return linearDetailPicText;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressDetailPic;
    }

    /**
     * 封面
     */
    @Override
    public ImageView getCoverImage() {
        return imageDetailCover;
    }

    /**
     * 封面加载图
     */
    @Override
    public ImageView getLoadingImage() {
        return imageDetailLoading;
    }

    /**
     * 图文详情的展开箭头
     */
    @Override
    public ImageView getDeployImage() {
        return imageDetailDeploy;
    }

    @Override
    public LinearLayout getHeaderLayout() {
        return linearDetailHeader;
    }

    @Override
    public TagFlowLayout getTagLayout() {
        return flowDetailTags;
    }

    /**
     * 商品名
     */
    @Override
    public TextView getGoodsNameView() {
        return tvDetailName;
    }

    /**
     * 商品描述
     */
    @Override
    public TextView getDescView() {
        return tvDetailDesc;
    }

    /**
     * 券后价
     */
    @Override
    public TextView getPriceView() {
        return tvDetailPrice;
    }

    /**
     * 优惠券金额
     */
    @Override
    public TextView getCouponValueView() {
        return tvDetailCouponValue;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerDetailRecommend;
    }

    @Override
    public AdvancedWebView getWebView() {
        // Web view inside the picture-text section that getContentLayout toggles.
        return webDetailPic;
    }
}
