/*
 * Opens a link in one specific external app when that package is installed. Otherwise it opens the
 * link in WebViewActivity. Setting the package on an ACTION_VIEW intent pins the link to that app.
 * Every web fallback sends the URL and intentType under the same two extra keys.
 */
package com.obneren.shoppingguide.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obneren.shoppingguide.ui.activity.WebViewActivity;

public class TaobaoUtils {

	/**
	 * 打开淘宝链接
	 * 
	 * @param mActivity
	 * @param mUrl
	 * @param intentType
	 */
	public static void openTaobaoLink(Activity mActivity, String mUrl, int intentType) {

		if (AppUtils.isPackageInstalled("com.taobao.taobao")) {
			try {

				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
				// setPackage limits resolution to that one app, so no chooser appears.
				i.setPackage("com.taobao.taobao");
				mActivity.startActivity(i);

			} catch (Throwable throwable) {

				// Any failure to start the app, such as no activity there accepting the URL, falls
				// back to the web view with the same extras.
				LogUtil.logError("throwable--->", "" + throwable);

				Intent i = new Intent(mActivity, WebViewActivity.class);
				i.putExtra("WebViewaddress", mUrl);
				i.putExtra("intentType", intentType);
				mActivity.startActivity(i);

			}

		} else {

			// 应用未安装则打开WEB链接
			Intent i = new Intent(mActivity, WebViewActivity.class);
			i.putExtra("WebViewaddress", mUrl);
			i.putExtra("intentType", intentType);
			mActivity.startActivity(i);

		}

	}
}
