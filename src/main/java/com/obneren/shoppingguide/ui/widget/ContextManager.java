package com.obneren.shoppingguide.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 保存应用的Context，并用它显示Toast
 */
public class ContextManager {

    private static ContextManager instance;
    private Context context;

    private ContextManager() {
    }

    public static synchronized ContextManager getInstance() {
        if (instance == null) {
            instance = new ContextManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 显示Toast
     *
     * @param text     内容
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG
     */
    public void showMessage(String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
