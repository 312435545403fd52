/*
 * Keeps a static list of live activities. The base activities add themselves at the end of
 * onCreate and remove themselves in onDestroy. finishAllExceptIndex walks the list and finishes
 * each activity that is not an IndexActivity.
 */
package com.obneren.shoppingguide.ui.activity.base;

import android.app.Activity;

import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理应用打开activity的堆栈
 */
public class ActivityStack {

    // 保存activity的堆栈
    public static List<Activity> activities = new ArrayList<>();

    /**
     * 移除所有activity，首页IndexActivity除外
     */
    public static void finishAllExceptIndex() {
        // finish() only schedules destruction, so removeActivity runs later from onDestroy and the
        // list is not changed while this loop iterates.
        for (Activity activity : activities) {
            if(!activity.isFinishing()){
                LogUtil.log("FI_AC", activity + "");
                if(!(activity instanceof IndexActivity)){
                    activity.finish();
                }
            }
        }
    }

    /**
     * 添加一个activity
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
        LogUtil.log("ADD_AC", activity + "");
    }

    /**
     * 移除一个activity，在它的ondestroy方法调用
     *
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        LogUtil.log("RE_AC", activity + "");
    }
}
