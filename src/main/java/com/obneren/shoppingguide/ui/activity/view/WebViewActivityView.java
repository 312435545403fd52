/*
 * View contract for a plain web page screen: a title, an AdvancedWebView with a progress bar, a
 * share image and an error layout, plus the host activity and launch intent.
 */
package com.obneren.shoppingguide.ui.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import im.delight.android.webview.AdvancedWebView;

public interface WebViewActivityView {

    public Intent getLaunchIntent();

    public TextView getTitleView();

    public AdvancedWebView getWebView();

    public Activity getActivity();

    public ProgressBar getProgressBar();

    public ImageView getShareImage();

    public LinearLayout getErrorLayout();
}
