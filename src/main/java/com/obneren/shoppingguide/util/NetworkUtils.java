/*
 * Network checks built on the application-wide context: whether an active network is available,
 * whether a URL can be opened, and a label for the connection type. getNetworkType calls
 * isNetworkAvailable first. It returns "UNKNOWN" when that is false or when any exception occurs.
 */
package com.obneren.shoppingguide.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obneren.shoppingguide.GuideApplication;

import java.io.InputStream;
import java.net.URL;

public class NetworkUtils {

	static boolean networkChecked = false;

	/**
	 * 检查网络连接
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable() {
		Context mContext = GuideApplication.getContext();
		if (null == mContext) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// With no active network the answer is false; otherwise isAvailable says whether a
		// connection is possible, not whether data reaches a server.
		if (activeNetworkInfo != null) {
			return activeNetworkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * 检查链接是否可以打开
	 * 
	 * @param urlStr
	 * @return
	 */
	public static boolean isUrlReachable(String urlStr) {

		InputStream inputStream = null;
		boolean isUrl = false;

		try {

			// Opens a real connection and blocks until the stream opens, so it cannot run on the
			// main thread. Any failure, including a malformed or null URL, gives false.
			URL url = new URL(urlStr);
			inputStream = url.openStream();
			inputStream.close();

			isUrl = true;

			LogUtil.log("isUrl--->" + isUrl);

		} catch (Exception e) {

			isUrl = false;

			LogUtil.log("isUrl--->" + isUrl);

		}

		return isUrl;

	}

	/**
	 * 获取网络状态--移动(2G/3G)/WIFI
	 * 
	 * @return
	 */
	public static String getNetworkType() {

		String netType = "";

		Context mContext = GuideApplication.getContext();

		try {

			if (NetworkUtils.isNetworkAvailable()) {

				ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo info = connectivityManager.getActiveNetworkInfo();

				String typeName = info.getTypeName();

				// Mobile connections report their subtype name, e.g. "LTE" or "HSPA"; Wi-Fi gives
				// "WIFI" and any other type "UNKNOWN".
				if (typeName.equalsIgnoreCase("MOBILE")) {

					netType = info.getSubtypeName();

				} else if (typeName.equalsIgnoreCase("WIFI")) {

					netType = "WIFI";

				} else {

					netType = "UNKNOWN";

				}

				return netType;

			} else {

				return "UNKNOWN";

			}

		} catch (Exception e) {

			e.printStackTrace();

			return "UNKNOWN";

		}

	}

}
