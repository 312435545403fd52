/*
 * Static accessors for app metadata: the launcher label, the version code and name read through
 * PackageManager, fixed API credentials, and the path of the internal files directory. Every
 * method except the three credential getters reads the application Context from GuideApplication,
 * so that context must already exist when they are called.
 */
package com.obneren.shoppingguide.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obneren.shoppingguide.GuideApplication;

/**
 * 应用信息：名称、版本（来自清单），接口用的 appid / appkey / appsecret，存储目录
 */
public class AppInfoUtil {

    // 接口凭据（占位值）
    private static final String APP_ID = "100001";
    private static final String APP_KEY = "34a10e8aa8cb3c43";
    private static final String APP_SECRET = "c8d5d675268a865e9972046dffc47724";

    public static String getAppName() {
        Context context = GuideApplication.getContext();
        // The label comes from the manifest's application entry and is resolved through
        // PackageManager.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    /**
     * 应用的私有存储目录
     */
    public static String getAppDir() {
        // Returns the absolute path of Context.getFilesDir(), which is the app's internal storage
        // directory.
        return GuideApplication.getContext().getFilesDir().getAbsolutePath();
    }

    private static PackageInfo getPackageInfo() {
        Context context = GuideApplication.getContext();
        try {
            // Flags 0 asks only for basic package info, which already includes versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
    }
}
