/*
 * Grid screen contract that adds a footer text view and a footer layout to GridActivityView.
 */
package com.obneren.shoppingguide.ui.activity.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.obneren.shoppingguide.ui.activity.view.grid.GridActivityView;

public interface GridFooterActivityView extends GridActivityView{

    public TextView getFooterText();

    public LinearLayout getFooterLayout4();
}
