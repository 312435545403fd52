/*
 * Starts a goods detail screen, passing the goods id and picture as intent extras under fixed
 * keys. openGoodsDetail always targets GoodsDetailActivity and also sends the detail type.
 * openGoodsDetailByType chooses between GoodsDetailActivity and GoodsDetailActivityCopy by a
 * string tag and sends no type.
 */
package com.obneren.shoppingguide.util;

import android.app.Activity;
import android.content.Intent;

import com.obneren.shoppingguide.ui.activity.GoodsDetailActivity;
import com.obneren.shoppingguide.ui.activity.GoodsDetailActivityCopy;

public class GoodsDetailUtils {

	/**
	 * 跳转到详情页面
	 * 
	 * @param activity
	 * @param goodsId
	 *            商品ID
	 * @param goodsPic
	 *            商品图片
	 * @param goodsIntType
	 *            详情类型
	 */
	public static void openGoodsDetail(Activity activity, String goodsId, String goodsPic, int goodsIntType) {
		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		// Any activity reading these extras must use the same key strings.
		intent.putExtra("intent_detail_goods_id", goodsId);
		intent.putExtra("intent_detail_goods_pic", goodsPic);
		intent.putExtra("intent_detail_type", goodsIntType);
		activity.startActivity(intent);
	}

	public static void openGoodsDetailByType(String goodsIntString, Activity activity, String goodsId, String goodsPic) {

		// The tag "intent_detail_copy" opens GoodsDetailActivity and "intent_detail_base" opens
		// GoodsDetailActivityCopy. Any other tag starts nothing, and a null tag throws
		// NullPointerException on equals.
		if (goodsIntString.equals("intent_detail_copy")) {

			Intent intent = new Intent(activity, GoodsDetailActivity.class);
			intent.putExtra("intent_detail_goods_id", goodsId);
			intent.putExtra("intent_detail_goods_pic", goodsPic);
			activity.startActivity(intent);

		} else if (goodsIntString.equals("intent_detail_base")) {

			Intent intent = new Intent(activity, GoodsDetailActivityCopy.class);
			intent.putExtra("intent_detail_goods_id", goodsId);
			intent.putExtra("intent_detail_goods_pic", goodsPic);
			activity.startActivity(intent);

		}
	}

}
