/*
 * Stores the post_app_info_status int in the private PostAppInfoHelper preferences file, with a
 * synchronous commit on write and a default of 0 on read when the key is absent.
 */
package com.obneren.shoppingguide.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PostAppInfoPrefs {


    public static void setPostAppInfoStatus(Context context, int status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "PostAppInfoHelper", Context.MODE_PRIVATE).edit();
        editor.putInt("post_app_info_status", status);
        editor.commit();
    }

    public static int getPostAppInfoStatus(Context context) {
        return context.getSharedPreferences(
                "PostAppInfoHelper", Context.MODE_PRIVATE)
                .getInt("post_app_info_status", 0);
    }

}
