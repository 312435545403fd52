/*
 * Fills the fragment's ButterKnife-bound view fields from a layout and releases them again. bind
 * runs against the source view, which is the fragment's root view when it is called through
 * ButterKnife.bind(this, view). It fills twelve fields in order, and unbind nulls the same twelve
 * so the fragment stops holding the destroyed view tree. The two methods must stay in step: a
 * field added to one belongs in the other.
 */
package com.obneren.shoppingguide.ui.fragment.index;

import android.view.View;

import butterknife.ButterKnife;

import com.datag.apdgr.R;

public class IndexTodayNewsFragment$$ViewBinder<T extends com.obneren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks a view up by id and then casts it to the field's declared type.
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure, so a layout missing any of these ids stops binding at that step.
    view = finder.findRequiredView(source, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
    target.imageTitleTodayLogo = finder.castView(view, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
    view = finder.findRequiredView(source, R.id.linear_title_today_search, "field 'linearTitleTodaySearch'");
    target.linearTitleTodaySearch = finder.castView(view, R.id.linear_title_today_search, "field 'linearTitleTodaySearch'");
    view = finder.findRequiredView(source, R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'");
    target.linearIndexTitleLogo = finder.castView(view, R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'");
    view = finder.findRequiredView(source, R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'");
    target.tvTitleTodayHotSearchDesc = finder.castView(view, R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'");
    view = finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'");
    target.linearTodayDeploy = finder.castView(view, R.id.linear_today_deploy, "field 'linearTodayDeploy'");
    view = finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'");
    target.linearTab = finder.castView(view, R.id.linear_tab, "field 'linearTab'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    // The viewpager id fills the field viewPagerTodayNew, so here the field name and the id
    // differ.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPagerTodayNew'");
    target.viewPagerTodayNew = finder.castView(view, R.id.viewpager, "field 'viewPagerTodayNew'");
    view = finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.imageErrorReminder = finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
    view = finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.tvErrorReminder = finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
    view = finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
    target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
    view = finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
    target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops references to views that are being torn down. After this the
    // fragment's getters for these fields return null until bind runs again.
    target.imageTitleTodayLogo = null;
    target.linearTitleTodaySearch = null;
    target.linearIndexTitleLogo = null;
    target.tvTitleTodayHotSearchDesc = null;
    target.linearTodayDeploy = null;
    target.linearTab = null;
    target.tab = null;
    target.viewPagerTodayNew = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
  }
}
