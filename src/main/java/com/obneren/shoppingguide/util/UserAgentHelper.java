package com.obneren.shoppingguide.util;

/**
 * WebView的UserAgent
 */
public class UserAgentHelper {

	/**
	 * 在WebView原有的UserAgent后加上应用标识和版本名
	 * 
	 * @param userAgent WebView当前的UserAgent
	 * @return 新的UserAgent
	 */
	public static String buildUserAgent(String userAgent) {
		return userAgent + " ShoppingGuide/" + AppInfoUtil.getVersionName();
	}
}
