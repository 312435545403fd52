/*
 * Holds storage paths that are fixed when the class loads. Both dtk paths sit under the external
 * storage root and end in a slash, so file names can be appended directly.
 */
package com.obneren.shoppingguide.constant;

import android.os.Environment;

import com.obneren.shoppingguide.util.AppInfoUtil;

public class StoragePaths {

    public static final String appDir = AppInfoUtil.getAppDir();

    public static final String dtkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dtk/";

    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dtk/download/";
}
