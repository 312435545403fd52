/*
 * Persists one int, layout_manager_model, in the private RecyclerLayoutManager preferences file;
 * the setter commits synchronously, and the getter returns 50002 when nothing has been stored yet.
 */
package com.obneren.shoppingguide.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class LayoutManagerPrefs {


    public static void setLayoutManagerModel(Context context, int layout_manager_model) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "RecyclerLayoutManager", Context.MODE_PRIVATE).edit();
        editor.putInt("layout_manager_model", layout_manager_model);
        editor.commit();
    }

    public static int getLayoutManagerModel(Context context) {
        return context.getSharedPreferences(
                "RecyclerLayoutManager", Context.MODE_PRIVATE)
                .getInt("layout_manager_model", 50002);
    }

}
