package com.obneren.shoppingguide.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import im.delight.android.webview.AdvancedWebView;

/**
 * 网页开始加载时的处理
 */
public class WebPageLoader {

	/**
	 * 每次页面开始加载时调用：无网络时隐藏网页并显示错误布局，有网络时显示网页
	 * 
	 * @param activity
	 * @param url 开始加载的地址
	 * @param intentType 打开页面的类型（30000 普通页面，30001-30004 购物车/订单/物流/优惠券）
	 * @param webView
	 * @param errorLayout 错误布局
	 */
	public static void handleUrl(Activity activity, String url, int intentType, AdvancedWebView webView, LinearLayout errorLayout) {
		LogUtil.debug("page_start--->" + intentType + "--->" + url);
		if (NetworkUtils.isNetworkAvailable()) {
			errorLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
