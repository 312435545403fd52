/*
 * Sets view visibility and click handlers from scroll offsets, a tab index or an item count.
 * updateFloatButton shows a back-to-top button once the previous offset passes 2000. toggleLayouts
 * swaps between a grid and a list container. updateBadge shows a capped count above 10 items, with
 * a click that returns the RecyclerView to its start. A null view argument makes each method do
 * nothing.
 */
package com.obneren.shoppingguide.util;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obneren.shoppingguide.ui.widget.NotifyingScrollView;

public class LayoutUtils {

	/**
	 * 刷新悬浮按钮
	 * 
	 * @param mScrollY--->ScrollView滚动的距离
	 * @param mScrollViewOldY--->ScrollView上一帧滚动的距离
	 * @param mFloatButton--->要刷新的悬浮按钮
	 * @param mScrollView--->ScrollView对象
	 */
	public static void updateFloatButton(int mScrollY, int mScrollViewOldY, final LinearLayout mFloatButton, final NotifyingScrollView mScrollView) {
		// 输出float变量t和oldt
		LogUtil.log("float_t-->" + mScrollY);
		LogUtil.log("float_oldt-->" + mScrollViewOldY);
		//刷新悬浮按钮
		if (mFloatButton != null) {
			// Tests the previous offset, not mScrollY. A scroll from 1990 to 2010 leaves the
			// button hidden, and the next event, with old offset 2010, shows it.
			if (mScrollViewOldY > 2000) {
				mFloatButton.setVisibility(View.VISIBLE);
				// Each visible update installs a new listener; a click scrolls to the top and
				// hides the button at once.
				mFloatButton.setOnClickListener(new View.OnClickListener() {
					@Override
					@SuppressLint("NewApi")
					public void onClick(View v) {
						mScrollView.scrollTo(0, 0);
						mFloatButton.setVisibility(View.GONE);
					}
				});
			} else {
				mFloatButton.setVisibility(View.GONE);
			}
		}
	}

	// 标签页切换菜单布局
	public static void toggleLayouts(int currentTab, final LinearLayout mLinearListView, final LinearLayout mGridLinearLayout) {
		if (mLinearListView != null && mGridLinearLayout != null) {
			// Tab 0 shows the grid and hides the list; any other index, negative ones included,
			// shows the list.
			if (currentTab == 0) {
				mGridLinearLayout.setVisibility(View.VISIBLE);
				mLinearListView.setVisibility(View.GONE);
			} else {
				mLinearListView.setVisibility(View.VISIBLE);
				mGridLinearLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public static void updateBadge(int itemCount, String totalMaxText, final RelativeLayout rlItemNum, final TextView tvItemNum, final TextView tvTotalMax,
			final LinearLayout llItemNum, final RecyclerView mRecyclerView) {
		// All five views must be non-null or nothing changes.
		if (rlItemNum != null && tvItemNum != null && tvTotalMax != null && llItemNum != null && mRecyclerView != null) {
			int itemTotalMax=itemCount;
			if (totalMaxText != null) {
				// The shown count is capped by totalMaxText, e.g. 35 items with "20" shows 20.
				// Text that is not a number throws NumberFormatException. With null text the raw
				// count is used and tvTotalMax gets the null as is.
				itemTotalMax = Math.min(itemCount, Integer.parseInt(totalMaxText));
			}
			// The badge appears only above 10 items; 10 or fewer hides it.
			if (itemCount > 10) {
				rlItemNum.setVisibility(View.VISIBLE);
				tvTotalMax.setText(totalMaxText);
				tvItemNum.setText(itemTotalMax + "");
				llItemNum.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 停止滚动并回到顶部
						mRecyclerView.stopScroll();
						// stopScroll ends any fling first so it does not carry on after the jump
						// to position 0.
						mRecyclerView.scrollToPosition(0);
					}
				});
			} else {
				rlItemNum.setVisibility(View.GONE);
			}
		}
	}
		

}
