/*
 * Checks for a new app version and installs it, in two separate static steps. requestUpdateInfo
 * sends the current version to the update route on an IO thread. It then reports the parsed
 * ResponseAppUpdate, or a failure, to the caller's UpdateCallback on the main thread.
 * downloadUpdate swaps the update dialog for a loading dialog and streams the APK into the
 * download directory on an IO thread. Back on the main thread it closes the loading dialog and
 * then either opens the system installer on the file or shows a failure toast.
 */
package com.obneren.shoppingguide.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obneren.shoppingguide.constant.StoragePaths;
import com.obneren.shoppingguide.model.Update_Info_Bean;
import com.obneren.shoppingguide.model.response.ResponseAppUpdate;
import com.obneren.shoppingguide.network.ApiClient;
import com.obneren.shoppingguide.network.RequestHelper;
import com.obneren.shoppingguide.ui.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * APP更新：检查新版本，下载并安装
 */
public class AppUpdater {

	/**
	 * 检查更新的回调
	 */
	public interface UpdateCallback {
		void onCheckSucceeded(ResponseAppUpdate responseAppUpdate);

		void onCheckFailed();
	}

	/**
	 * 请求更新信息
	 * 
	 * @param activity
	 * @param versionCode 当前版本号
	 * @param versionName 当前版本名
	 * @param callback 回调（主线程）
	 * @param code 60001 手动检查，60002 自动检查
	 */
	public static void requestUpdateInfo(Activity activity, int versionCode, String versionName, final UpdateCallback callback, int code) {
		LogUtil.debug("check_update_code--->" + code);
		Map<String, Object> params = new HashMap<>();
		// "r" names the server route. Each value is URL-encoded before
		// RequestHelper.buildRequestBody turns the map into the request body.
		params.put("r", RequestHelper.urlEncode("center/app-update"));
		// Concatenating with an empty string turns the int into text, for example 42 into "42".
		params.put("version_code", RequestHelper.urlEncode("" + versionCode));
		params.put("version_name", RequestHelper.urlEncode(versionName));

		// A new client is created for every check. subscribeOn runs the request on the IO
		// scheduler, and observeOn delivers both actions on the main thread, so the callback can
		// touch views.
		ApiClient.create("http://mapi.shopguide.example/")
				.getAppUpdate(RequestHelper.buildRequestBody(params, activity))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResponseAppUpdate>() {
					@Override
					public void call(ResponseAppUpdate responseAppUpdate) {
						callback.onCheckSucceeded(responseAppUpdate);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Any error from the request or its parsing ends here, and the callback
						// receives no details about it.
						LogUtil.error("HTTP_ERROR", "" + throwable);
						callback.onCheckFailed();
					}
				});
	}

	/**
	 * 下载新版本并打开安装界面
	 * 
	 * @param activity
	 * @param updateInfo 更新信息
	 * @param updateDialog 更新对话框，下载前关闭
	 * @param loadingDialog 下载中显示的对话框
	 */
	public static void downloadUpdate(final Activity activity, final Update_Info_Bean updateInfo, CustomDialog updateDialog, final CustomDialog loadingDialog) {
		// The update dialog closes before the loading dialog opens, so only one dialog is on
		// screen during the download.
		updateDialog.dismiss();
		loadingDialog.show();
		// The file name carries the target version code, so code 27 gives update_27.apk.
		// Downloading the same version again overwrites the old file.
		final File apkFile = new File(StoragePaths.downloadDir, "update_" + updateInfo.getLatest_version_code() + ".apk");

		// fromCallable delays the blocking download until subscription and sends any exception it
		// throws to the error action below.
		Observable.fromCallable(new Callable<File>() {
			@Override
			public File call() throws Exception {
				return download(updateInfo.getDownload_url(), apkFile);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<File>() {
					@Override
					public void call(File file) {
						loadingDialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The downloaded file is handed to ACTION_VIEW as a file URI with the APK
						// MIME type.
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						LogUtil.error("download_error", "" + throwable);
						loadingDialog.dismiss();
						ToastUtils.showToast("下载失败");
					}
				});
	}

	/**
	 * 下载文件
	 */
	private static File download(String url, File file) throws Exception {
		// Creates any missing parent directories. The result is ignored, so a failure only shows
		// up when the FileOutputStream is opened.
		file.getParentFile().mkdirs();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			// Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
			// the bytes actually read each time.
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} finally {
			// Each stream is closed only if it was opened, and the connection is disconnected even
			// when the copy fails. The exception then travels to the Rx error action.
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			connection.disconnect();
		}
		return file;
	}
}
