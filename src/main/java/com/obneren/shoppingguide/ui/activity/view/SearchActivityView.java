package com.obneren.shoppingguide.ui.activity.view;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.obneren.shoppingguide.ui.widget.CleanableEditText;

/**
 * View contract for the feedback screen: content field, email box and character count.
 */
public interface SearchActivityView {
    public Activity getActivity();

    public TextView getCountView();

    public EditText getEditText();

    public CleanableEditText getEmailView();
}
