/*
 * Stores the today_classify_status int in the private TodayClassifyHelper preferences file; the
 * setter commits synchronously, and the getter returns 0 until a status is written.
 */
package com.obneren.shoppingguide.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描    述：今日分类信息
 */
public class TodayClassifyPrefs {

    public static void setTodayClassifyStatus(Context context, int status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "TodayClassifyHelper", Context.MODE_PRIVATE).edit();
        editor.putInt("today_classify_status", status);
        editor.commit();
    }

    public static int getTodayClassifyStatus(Context context) {
        return context.getSharedPreferences(
                "TodayClassifyHelper", Context.MODE_PRIVATE)
                .getInt("today_classify_status", 0);
    }


}
