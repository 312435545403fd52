/*
 * Builds a dropdown menu for the goods detail title bar from a list of MorePopBean entries. Each
 * visible entry becomes one TextView row. A tap on a row first closes the popup and then sends the
 * entry to onItemClick, which picks a screen or action by its item type. The popup keeps the
 * activity and the anchor layout: the activity is needed for inflating views and starting screens,
 * and the anchor for placing the menu with show().
 */
package com.obneren.shoppingguide.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.model.MorePopBean;
import com.obneren.shoppingguide.ui.activity.BrowseGoodsActivity;
import com.obneren.shoppingguide.ui.activity.GoodsSearchActivity;
import com.obneren.shoppingguide.ui.activity.IndexActivity;
import com.obneren.shoppingguide.ui.activity.WebViewActivity;
import com.obneren.shoppingguide.ui.activity.base.ActivityStack;
import com.obneren.shoppingguide.util.DensityUtils;
import com.obneren.shoppingguide.util.ShareUtil;

import java.util.List;

/**
 * 商品详情页的“更多”菜单，显示在标题栏下方右侧。
 * itemType：1 首页，2 搜索，3 浏览记录，4 客服服务（打开clickUrl），5 分享（分享clickUrl）；只显示isVisible为1的条目
 */
public class MorePopupWindow extends PopupWindow {

    private Activity activity;
    private LinearLayout anchor;

    public MorePopupWindow(Activity activity, LinearLayout anchor, List<MorePopBean> items) {
        // The content view is inflated without a parent so it can become the popup's root. The
        // popup is 140 dp wide and as tall as its rows, and it is focusable.
        super(activity.getLayoutInflater().inflate(R.layout.popup_more, null),
                DensityUtils.dpToPx(activity, 140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.anchor = anchor;
        // 有背景时点击外部和返回键可关闭
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);

        LinearLayout container = (LinearLayout) getContentView();
        for (final MorePopBean item : items) {
            // Only entries with isVisible exactly 1 get a row, so 0 or any other value hides the
            // entry.
            if (item.getIsVisible() != 1) {
                continue;
            }
            TextView itemView = (TextView) activity.getLayoutInflater().inflate(R.layout.item_popup_more, container, false);
            itemView.setText(item.getItemName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the action runs, so it is already closed when
                    // a new screen starts.
                    dismiss();
                    onItemClick(item);
                }
            });
            container.addView(itemView);
        }
    }

    /**
     * 显示在标题栏下方，靠右
     */
    public void show() {
        // The x offset lines up the popup's right edge with the anchor's right edge. For example,
        // an anchor 1080 px wide and a popup 420 px wide give an offset of 660.
        showAsDropDown(anchor, anchor.getWidth() - getWidth(), 0);
    }

    private void onItemClick(MorePopBean item) {
        // An item type other than 1 to 5 does nothing, although the popup has already closed.
        switch (item.getItemType()) {
            case 1://首页
                // The other activities are finished first, and CLEAR_TOP then brings an
                // IndexActivity that is already in the stack to the front instead of stacking a
                // new one.
                ActivityStack.finishAllExceptIndex();
                Intent home = new Intent(activity, IndexActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.putExtra("from_type", 3);
                IndexActivity.click1(null);
                activity.startActivity(home);
                break;
            case 2://搜索
                activity.startActivity(new Intent(activity, GoodsSearchActivity.class));
                break;
            case 3://浏览记录
                activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
                break;
            case 4://客服服务
                Intent service = new Intent(activity, WebViewActivity.class);
                service.putExtra("WebViewaddress", item.getClickUrl());
                service.putExtra("intentType", 30000);
                activity.startActivity(service);
                break;
            case 5://分享
                ShareUtil.share(activity, item.getClickUrl());
                break;
        }
    }
}
