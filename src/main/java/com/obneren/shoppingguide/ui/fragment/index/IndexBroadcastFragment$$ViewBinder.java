/*
 * Binds ten views of an IndexBroadcastFragment for ButterKnife. bind looks each one up by resource
 * id in the source and stores it in the matching target field, and unbind clears those same
 * fields. The fragment's ButterKnife.bind and ButterKnife.unbind calls drive the two methods, so
 * bind runs when the view is created and unbind when it is destroyed.
 */
package com.obneren.shoppingguide.ui.fragment.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.ui.widget.AvaterCircleImageView;

public class IndexBroadcastFragment$$ViewBinder<T extends IndexBroadcastFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description if
   * the id is missing from source, so every id here must exist in the layout. castView then
   * converts the found View to the field's declared type and names the same field if the type does
   * not fit.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // viewCutLine is declared as a plain View, so the found view is assigned without a castView
    // step.
    target.viewCutLine = (View) finder.findRequiredView(source, R.id.view_cut_line, "field 'viewCutLine'");
    target.imageBac = finder.castView((View) finder.findRequiredView(source, R.id.image_bac, "field 'imageBac'"), R.id.image_bac, "field 'imageBac'");
    target.tvBac = finder.castView((View) finder.findRequiredView(source, R.id.tv_bac, "field 'tvBac'"), R.id.tv_bac, "field 'tvBac'");
    target.itemFreeNextWeekRecyclerGoodsPic = finder.castView((View) finder.findRequiredView(source, R.id.item_free_next_week_recycler_goods_pic, "field 'itemFreeNextWeekRecyclerGoodsPic'"), R.id.item_free_next_week_recycler_goods_pic, "field 'itemFreeNextWeekRecyclerGoodsPic'");
    target.linearFreeNextWeekToTaobaoDetail = finder.castView((View) finder.findRequiredView(source, R.id.linear_free_next_week_to_taobao_detail, "field 'linearFreeNextWeekToTaobaoDetail'"), R.id.linear_free_next_week_to_taobao_detail, "field 'linearFreeNextWeekToTaobaoDetail'");
    target.itemFreeNextWeekRecyclerGoodsName = finder.castView((View) finder.findRequiredView(source, R.id.item_free_next_week_recycler_goods_name, "field 'itemFreeNextWeekRecyclerGoodsName'"), R.id.item_free_next_week_recycler_goods_name, "field 'itemFreeNextWeekRecyclerGoodsName'");
    target.itemFreeNextWeekRecyclerGoodsVoteRank = finder.castView((View) finder.findRequiredView(source, R.id.item_free_next_week_recycler_goods_vote_rank, "field 'itemFreeNextWeekRecyclerGoodsVoteRank'"), R.id.item_free_next_week_recycler_goods_vote_rank, "field 'itemFreeNextWeekRecyclerGoodsVoteRank'");
    target.tvItemDdqOriginPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_ddq_origin_price, "field 'tvItemDdqOriginPrice'"), R.id.tv_item_ddq_origin_price, "field 'tvItemDdqOriginPrice'");
    target.barProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.bar_ProgressBar, "field 'barProgressBar'"), R.id.bar_ProgressBar, "field 'barProgressBar'");
    target.settingImgUserAvater = finder.castView((View) finder.findRequiredView(source, R.id.setting_img_user_avater, "field 'settingImgUserAvater'"), R.id.setting_img_user_avater, "field 'settingImgUserAvater'");
  }

  /**
   * Sets every bound field back to null so the fragment keeps no references to a destroyed view
   * hierarchy; this field list has to stay in step with bind's.
   */
  @Override public void unbind(T target) {
    target.viewCutLine = null;
    target.imageBac = null;
    target.tvBac = null;
    target.itemFreeNextWeekRecyclerGoodsPic = null;
    target.linearFreeNextWeekToTaobaoDetail = null;
    target.itemFreeNextWeekRecyclerGoodsName = null;
    target.itemFreeNextWeekRecyclerGoodsVoteRank = null;
    target.tvItemDdqOriginPrice = null;
    target.barProgressBar = null;
    target.settingImgUserAvater = null;
  }
}
