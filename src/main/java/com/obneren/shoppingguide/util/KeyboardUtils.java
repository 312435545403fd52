/*
 * Shows or hides the soft keyboard for an EditText through InputMethodManager, either at once or
 * 10 ms later on a Timer thread.
 */
package com.obneren.shoppingguide.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {
	public static void hideKeyboard(EditText search_et)
	{
		InputMethodManager imm = (InputMethodManager)search_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		if(imm.isActive()){
			// The field's window token ties the hide request to the window that holds it.
			imm.hideSoftInputFromWindow(search_et.getApplicationWindowToken(), 0);
		}
	}
	// mark为1时弹出键盘，否则隐藏键盘
	public static void toggleKeyboardDelayed(final EditText edit,final int mark)
	{
		// Each call makes its own Timer and schedules one task 10 ms later. The task cancels the
		// timer when it runs, so the timer thread ends after that single use.
		final Timer inputTimer = new Timer();
		TimerTask inputTimerTask = new TimerTask() {

			@Override
			public void run() {
				inputTimer.cancel();
				InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (mark == 1)
				{
					// SHOW_FORCED keeps the keyboard up until it is hidden explicitly. Both
					// branches run on the Timer's thread, not the UI thread.
					imm.showSoftInput(edit,InputMethodManager.SHOW_FORCED);
				}
				else
				{
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(edit.getApplicationWindowToken(), 0);
					}
				}
			}
		};
		inputTimer.schedule(inputTimerTask, 10);
	}
}
