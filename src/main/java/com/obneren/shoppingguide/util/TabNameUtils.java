/*
 * Builds the main tab names from an integer resource array of character codes, and a digest string
 * over the app key, those names and the app secret.
 */
package com.obneren.shoppingguide.util;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.GuideApplication;

public class TabNameUtils {

	private static int[] tabNameIds;

	/**
	 * 将资源数组中的字符码拼接成字符串
	 * 
	 * @return
	 */
	public static String buildTabNames() {

		String tabName = "";

		// Each int becomes one char, so codes 72 and 105 give "Hi". The array is read again and
		// stored in the static field on every call.
		tabNameIds = GuideApplication.getContext().getResources().getIntArray(R.array.app_main_index_tab_name);

		for (int i = 0; i < tabNameIds.length; i++) {

			tabName += CharUtils.intToChar(tabNameIds[i]);

		}

		return tabName;

	}

	/**
	 * 对 appKey + Tab名称 + appSecret 计算摘要
	 * 
	 * @return
	 */
	public static String buildEncodedTabKey() {

		String appKey = AppInfoUtil.getAppKey();
		String appSecret = AppInfoUtil.getAppSecret();
		String buildTabNames = TabNameUtils.buildTabNames();

		// The input order is key, then names, then secret; changing the order changes the result.
		return StringDigest.digest(appKey + buildTabNames + appSecret);

	}

}
