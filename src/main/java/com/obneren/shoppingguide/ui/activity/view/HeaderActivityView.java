package com.obneren.shoppingguide.ui.activity.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View contract for the start page: title, countdown, start-page image and skip layout.
 */
public interface HeaderActivityView {

    public Activity getActivity();

    public TextView getTitleView();

    public TextView getCountdownText();

    public ImageView getStartPageImage();

    public LinearLayout getSkipLayout();

}
