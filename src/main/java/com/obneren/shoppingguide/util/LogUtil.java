/*
 * Static wrappers over android.util.Log at three levels. The log, print and logInfo style methods
 * write at info, debug and d write at debug, and the error style methods write at error. The
 * one-argument forms use the fixed default tag.
 */
package com.obneren.shoppingguide.util;

import android.util.Log;

/**
 * 日志工具类，封装android.util.Log
 */
public class LogUtil {

	/**
	 * 只传内容时使用的默认TAG
	 */
	private static final String TAG = "shoppingguide";

	public static void log(String msg) {
		log(TAG, msg);
	}

	/**
	 * All info-level aliases end in this method, so changing it changes all of them.
	 */
	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void print(String msg) {
		log(TAG, msg);
	}

	public static void printWithTag(String tag, String msg) {
		log(tag, msg);
	}

	public static void logWithTag(String tag, String msg) {
		log(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		log(tag, msg);
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	/**
	 * In the same way, all debug aliases end here, and all error aliases end in error(tag, msg).
	 */
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String msg) {
		debug(TAG, msg);
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void error(String msg) {
		error(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg) {
		error(tag, msg);
	}

	public static void logError(String tag, String msg) {
		error(tag, msg);
	}
}
