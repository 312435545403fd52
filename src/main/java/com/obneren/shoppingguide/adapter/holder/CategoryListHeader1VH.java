/*
 * RecyclerView holder for a category list header that declares one ButterKnife-bound ImageView,
 * toCategoryDesc, and a click callback with an empty body.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.datag.apdgr.R;

public class CategoryListHeader1VH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.image_category_list_header1)
    ImageView toCategoryDesc;

    protected CategoryListHeader1VH() {
        super(null);
    }
    @Override
    public void onClick(View v) {
    }
}
