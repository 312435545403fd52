package com.obneren.shoppingguide.ui.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import im.delight.android.webview.AdvancedWebView;

import rx.subscriptions.CompositeSubscription;

/**
 * View contract for a goods detail page that combines a web view with native price, coupon, sales
 * and shop fields.
 */
public interface WebDetailActivityView {
    public Activity getActivity();

    public TextView getHeaderTitle();

    public CompositeSubscription getLoadingDialog();

    public Intent getLaunchIntent();

    /**
     * Goods id the page is showing, taken by the implementer rather than read here from the launch
     * intent.
     */
    public String getGoodsId();

    public TextView getPriceView();

    public LinearLayout getBuyLayout();

    public TextView getBuyText();

    public LinearLayout getBottomLayout();

    public LinearLayout getContentLayout();

    public ProgressBar getProgressBar();

    public ImageView getBackImage();

    public ImageView getCloseImage();

    public ImageView getShareView();

    public LinearLayout getHeaderLayout();

    public TagFlowLayout getTagLayout();

    public TextView getShopNameView();

    public TextView getCouponView();

    public TextView getSalesView();

    public TextView getOriginalPriceView();

    public RecyclerView getRecyclerView();

    public AdvancedWebView getWebView();
}
