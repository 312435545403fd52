/*
 * Empties several cache directories on disk and reports each stage to a caller's Handler.
 * clearAllCaches works through a fixed list of directories: some under getCacheDir, one under the
 * app's data directory, and the external cache directory. It passes each one to the recursive
 * delete with the current time as cutoff. After each stage it sends a message whose what code
 * rises. isSdkAtLeast gates the external-cache step.
 */
package com.obneren.shoppingguide.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 
 * 
 * @Description: 缓存工具类，清除缓存
 */
public class CacheUtil {

	/**
	 * @param cutoffTime 删除文件--->当文件最近修改时间小于cutoffTime时,将删除
	 * @return 删除的文件数
	 */
	private static int deleteFilesOlderThan(File directory, long cutoffTime) {
		// Subdirectories are handled first, so they are emptied before the directory entry itself
		// is tried. A directory that still holds files does not delete and is not counted. Entries
		// modified at or after cutoffTime stay. The count adds up deletions at every level, and
		// after a caught exception the partial count so far is returned.
		int fileCount = 0;
		try {
			// A null or non-directory argument leaves everything alone and returns 0.
			if (directory != null && directory.isDirectory()) {
				File[] files = directory.listFiles();
				for (File item : files) {
					if (item.isDirectory()) {
						fileCount += deleteFilesOlderThan(item, cutoffTime);
					}
					// 验证file对象文件最近修改时间是否小于所给点时间
					if (item.lastModified() >= cutoffTime) {
						continue;
					}
					if (item.delete()) {
						++fileCount;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileCount;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}

	/**
	 * Runs entirely on the calling thread. It sends mHandler messages with what values 0, 30, 50,
	 * 80 and 100, in that order, each after its stage ends. Every stage uses the time of that call
	 * as cutoff, so anything last modified before the call is removed.
	 */
	public static void clearAllCaches(Context context, Handler mHandler) {
		// 清空缓存中
		Message message = mHandler.obtainMessage();
		message.what = 0;
		message.sendToTarget();
		// 清除 http 缓存
		String path = context.getCacheDir() + "/HttpCache";
		deleteFilesOlderThan(new File(path), System.currentTimeMillis());
		LogUtil.log("httpCacheDir", "httpCacheDir---" + path);
		// 已经清空 http 缓存
		message = mHandler.obtainMessage();
		message.what = 30;
		message.sendToTarget();
		// 清空 image 缓存
		path = context.getCacheDir() + "/image_manager_disk_cache";
		deleteFilesOlderThan(new File(path), System.currentTimeMillis());
		LogUtil.log("imageCacheDir", "imageCacheDir---" + path);
		// 已经清空 image 缓存
		message = mHandler.obtainMessage();
		message.what = 50;
		message.sendToTarget();
		// 清除 web 缓存
		// 清除数据缓存
		path = "data/data/" + context.getPackageName() + "/app_webview";
		// This path is built from the package name rather than from getCacheDir.
		deleteFilesOlderThan(new File(path), System.currentTimeMillis());
		LogUtil.log("webViewCacheDir1", "webViewCacheDir1---" + path);
		// 已经清空 web 缓存
		message = mHandler.obtainMessage();
		message.what = 80;
		message.sendToTarget();
		// 8 SDK_INT = 2.2
		if (CacheUtil.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
			// 清除sdcard缓存
			deleteFilesOlderThan(CacheUtil.getExternalCacheDir(context), System.currentTimeMillis());
		}
		// 清楚缓存
		path = context.getCacheDir() + "/org.chromium.android_webview";
		deleteFilesOlderThan(new File(path), System.currentTimeMillis());
		LogUtil.log("webViewCacheDir2", "webViewCacheDir2---" + path);
		// 缓存清除完成
		message = mHandler.obtainMessage();
		message.what = 100;
		message.sendToTarget();
	}

	/**
	 * Compares against the running device's API level, e.g. isSdkAtLeast(8) is true on API 8 and
	 * above.
	 */
	public static boolean isSdkAtLeast(int sdk_int) {
		return Build.VERSION.SDK_INT >= sdk_int;
	}

}
