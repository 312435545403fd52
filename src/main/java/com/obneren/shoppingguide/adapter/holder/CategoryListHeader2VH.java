/*
 * Second category-list header holder; it holds no views of its own and its click callback does
 * nothing.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CategoryListHeader2VH extends RecyclerView.ViewHolder implements View.OnClickListener {


    protected CategoryListHeader2VH() {
        super(null);
    }

    @Override
    public void onClick(View v) {

    }
}
