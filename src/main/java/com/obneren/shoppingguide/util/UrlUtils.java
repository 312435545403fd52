package com.obneren.shoppingguide.util;

import android.content.Context;

/**
 * Https 和 http 兼容
 * 
 */

public class UrlUtils {

	private static String url;

	/**
	 * 缺少协议头时添加http://
	 * 
	 * @param context
	 * @param mUrl 地址
	 * @return
	 */
	public static String normalizeUrl(Context context, String mUrl) {

		// The result is kept in the shared static field, so concurrent calls can overwrite each
		// other.
		url = mUrl;
		if (mUrl != null && !"".equals(mUrl)) {
			if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
				url = mUrl;
			} else if (mUrl.startsWith("www.") || mUrl.startsWith("m.") || mUrl.startsWith("h5.")) {
				url = "http://" +mUrl;
			}else{
				url = mUrl;
			}
		}
		return url;
	}
}
