/*
 * Keeps app-level flags and the fallback request id in the AppConfigFirst preferences file, which
 * every method here opens in private mode. Each setter writes one key and commits synchronously,
 * and each getter returns a fixed default when the key is absent.
 */
package com.obneren.shoppingguide.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描    述：应用信息获取的SharedPreferences
 */
public class AppConfigPrefs {

    /**
     * 设置 App 信息状态
     */
    public static void setAppConfigStatus(Context context, int app_config_status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "AppConfigFirst", Context.MODE_PRIVATE).edit();
        editor.putInt("app_config_status", app_config_status);
        // commit() writes to disk before returning, so a read made right after this sees the new
        // value.
        editor.commit();
    }

    public static void setVirtualImei(Context context, String virtual_imei) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "AppConfigFirst", Context.MODE_PRIVATE).edit();
        editor.putString("virtual_imei", virtual_imei);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing has been stored; RequestHelper treats that, like null,
     * as missing and generates a new id.
     */
    public static String getVirtualImei(Context context) {
        return context.getSharedPreferences(
                "AppConfigFirst", Context.MODE_PRIVATE)
                .getString("virtual_imei", "");
    }

    /**
     * 设置 App 检查更新状态
     */
    public static void setCheckUpdateStatus(Context context, int status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "AppConfigFirst", Context.MODE_PRIVATE).edit();
        editor.putInt("app_check_update_status", status);
        editor.commit();
    }

    /**
     * Returns 0 until setCheckUpdateStatus has stored a value.
     */
    public static int getCheckUpdateStatus(Context context) {
        return context.getSharedPreferences(
                "AppConfigFirst", Context.MODE_PRIVATE)
                .getInt("app_check_update_status", 0);
    }

}
