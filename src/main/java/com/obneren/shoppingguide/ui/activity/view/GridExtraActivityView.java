/*
 * Grid screen contract that adds a count text view and one extra layout to GridActivityView.
 */
package com.obneren.shoppingguide.ui.activity.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.obneren.shoppingguide.ui.activity.view.grid.GridActivityView;

public interface GridExtraActivityView extends GridActivityView{

    public TextView getCountView();

    public LinearLayout getExtraLayout();
}
