/*
 * Keeps the application object as a static global context, assigning it after the base setup and
 * before handing it to the ContextManager singleton.
 */
package com.obneren.shoppingguide;

import android.content.Context;

import com.obneren.shoppingguide.ui.widget.ContextManager;

import org.litepal.LitePalApplication;

public class GuideApplication extends LitePalApplication {
    public static Context context;

    public static Context getContext(){
        return context;
    }

    @Override
    public void onCreate() {
        //全局context处理
        super.onCreate();
        context = this;
        ContextManager.getInstance().init(getContext());
    }
}
