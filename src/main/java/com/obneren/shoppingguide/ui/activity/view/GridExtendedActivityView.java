package com.obneren.shoppingguide.ui.activity.view;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obneren.shoppingguide.ui.activity.view.grid.GridActivityView;

/**
 * Grid screen with a go-home button, an empty notice, footer text and a second list with its own
 * footer.
 */
public interface GridExtendedActivityView extends GridActivityView {
    public Button getGoHomeButton();

    public TextView getFooterText();

    public TextView getForecastEmptyText();

    /**
     * Second list; its footer comes from getFooterLayout2.
     */
    public RecyclerView getRecyclerView2();

    public LinearLayout getFooterLayout2();

    public RelativeLayout getForecastEmptyLayout();
}
