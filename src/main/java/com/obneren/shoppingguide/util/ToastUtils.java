/*
 * Forwards text with Toast.LENGTH_SHORT to ContextManager's shared instance.
 */
package com.obneren.shoppingguide.util;

import android.widget.Toast;

import com.obneren.shoppingguide.ui.widget.ContextManager;

public class ToastUtils {
	public ToastUtils() {

	}

	/**
	 * 显示(短时间)Toast
	 * 
	 * @param text
	 */
	public static void showToast(String text) {
		ContextManager.getInstance().showMessage(text, Toast.LENGTH_SHORT);
	}
}
