/*
 * ButterKnife ViewBinder that looks up the required tv_load_prompt TextView and progress
 * ProgressBar in the footer row, stores them in FixFooterViewHolder's fields, and nulls both in
 * unbind. A missing id or a wrong view type makes bind throw.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.datag.apdgr.R;

public class FixFooterViewHolder$$ViewBinder<T extends FixFooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_load_prompt, "field 'tv_load_prompt'");
    target.tv_load_prompt = (TextView) finder.castView(view, R.id.tv_load_prompt, "field 'tv_load_prompt'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.tv_load_prompt = null;
    target.progress = null;
  }
}
