/*
 * Sends plain text through the system share chooser, which lists the apps that handle ACTION_SEND.
 */
package com.obneren.shoppingguide.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 系统分享
 */
public class ShareUtil {

	/**
	 * 分享文本
	 * 
	 * @param activity
	 * @param text 分享内容
	 */
	public static void share(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// createChooser shows the app picker every time, rather than letting a default app take
		// the share.
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
