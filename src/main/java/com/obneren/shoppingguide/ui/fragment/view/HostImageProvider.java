package com.obneren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 页面说明：提供宿主Activity和ImageView
 */

public interface HostImageProvider {

    /**
     * 获取宿主Activity
     */
    Activity getHostActivity();

    /**
     * 获取ImageView
     */
    ImageView getImageView();
}
