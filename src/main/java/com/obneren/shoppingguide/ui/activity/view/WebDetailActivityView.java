/*
 * View contract for a goods detail page. It combines native views (name, description, price,
 * coupon value, sales count, tags, cover and buy bar) with an AdvancedWebView and a recommend
 * RecyclerView.
 */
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

public interface WebDetailActivityView {
    public Activity getActivity();

    public TextView getHeaderTitle();

    /**
     * Exposes the screen's own CompositeSubscription, so work started on the screen's behalf can
     * be tracked in the same holder.
     */
    public CompositeSubscription getSubscriptions();

    public Intent getLaunchIntent();

    /**
     * Key of this detail page ("intent_detail_base" or "intent_detail_copy"); it picks the page
     * that opens a recommended goods item.
     */
    public String getDetailPageKey();

    public TextView getSellNumView();

    public LinearLayout getBuyLayout();

    public TextView getBuyText();

    public LinearLayout getBottomLayout();

    public LinearLayout getContentLayout();

    public ProgressBar getProgressBar();

    public ImageView getCoverImage();

    public ImageView getLoadingImage();

    public ImageView getDeployImage();

    public LinearLayout getHeaderLayout();

    public TagFlowLayout getTagLayout();

    public TextView getGoodsNameView();

    public TextView getDescView();

    public TextView getPriceView();

    public TextView getCouponValueView();

    public RecyclerView getRecyclerView();

    /**
     * Web part of the page, separate from the native header built from the views above.
     */
    public AdvancedWebView getWebView();
}
