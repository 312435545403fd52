/*
 * ButterKnife ViewBinder that finds the required image_category_list_header1 view, casts it to
 * ImageView and stores it in the holder's toCategoryDesc field; unbind sets that field back to
 * null.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.datag.apdgr.R;

public class CategoryListHeader1VH$$ViewBinder<T extends CategoryListHeader1VH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_category_list_header1, "field 'toCategoryDesc'");
    target.toCategoryDesc = (ImageView) finder.castView(view, R.id.image_category_list_header1, "field 'toCategoryDesc'");
  }

  @Override public void unbind(T target) {
    target.toCategoryDesc = null;
  }
}
