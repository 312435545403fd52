/*
 * Adds spacing around RecyclerView items, converting a dp value to pixels on every call. In a
 * grid, each item gets a bottom gap plus left and right insets that add up to the same total in
 * every column, while items spanning a full row get no inset. Any other layout manager gets only
 * the bottom gap.
 */
package com.obneren.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private int space;

	/**
	 * @param type 列表样式（10001 今日上新，10006 价格区间...）：间距按列表的LayoutManager计算，
	 *             网格中占满整行的条目（头部、底部）不加间距
	 * @param space 间距(dp)
	 */
	public SpaceItemDecoration(int type, int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The conversion runs on each call, using the parent's context.
		int spacePx = DensityUtils.dpToPx(parent.getContext(), space);
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
			GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
			// Items that fill the whole row return without setting any inset.
			if (params.getSpanSize() == spanCount) {
				return;
			}
			int column = params.getSpanIndex();
			// 每列左右间距之和相同，各列宽度一致
			outRect.left = spacePx - column * spacePx / spanCount;
			outRect.right = (column + 1) * spacePx / spanCount;
			outRect.bottom = spacePx;
		} else {
			outRect.bottom = spacePx;
		}
	}
}
