package com.obneren.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.View;

/**
 * Forecast list cell (one goods per row): the goods row of item_recycler_search_goods_list.
 */
public class ForecastGoodsListLinearVH extends GoodsListItemVH {

    /**
     * Adds nothing to GoodsListItemVH; the row layout must carry the same view ids.
     */
    public ForecastGoodsListLinearVH(View itemView, Context context) {
        super(itemView, context);
    }
}
