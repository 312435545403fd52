package com.obneren.shoppingguide.ui.activity.view;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.obneren.shoppingguide.ui.widget.CleanableEditText;

/**
 * View contract for a search screen, exposing the plain text field and the clearable search box.
 */
public interface SearchActivityView {
    public Activity getActivity();

    public TextView getCountView();

    public EditText getEditText();

    public CleanableEditText getEmailView();
}
