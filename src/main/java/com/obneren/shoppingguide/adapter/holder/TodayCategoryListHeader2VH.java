/*
 * Holds the header row of a RecyclerView list whose ordering RadioGroup sits inside a
 * LinearLayout. The constructor binds the item view, keeps the activity and its application
 * context, and looks up both views by id. showOrderBar makes that layout visible and looks the
 * RadioGroup up again, so callers reading the public field get the group now in the item view.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.datag.apdgr.R;

public class TodayCategoryListHeader2VH extends RecyclerView.ViewHolder {

    /**
     * 带回排序栏目
     */
    public RadioGroup orderRadioGroup;

    private Context appContext;

    private Activity activity;

    /**
     * 顶部排序LinerLayout
     */
    private LinearLayout orderLayout;

    /**
     * 构造方法
     *
     * @param itemView Item View
     */
    public TodayCategoryListHeader2VH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        // The layout must contain both ids; if linear_order is missing, orderLayout stays null and
        // showOrderBar fails when it sets the visibility.
        this.orderRadioGroup = (RadioGroup) itemView.findViewById(R.id.rgp_goods_list_order_by);
        this.orderLayout = (LinearLayout) itemView.findViewById(R.id.linear_order);
    }

    /**
     * 显示排序栏
     */
    public void showOrderBar() {
        orderLayout.setVisibility(View.VISIBLE);
        // Reassigning the field here means callers read the group only after the bar is shown,
        // even if the field was changed after construction.
        this.orderRadioGroup = (RadioGroup) itemView.findViewById(R.id.rgp_goods_list_order_by);
    }


}
