/*
 * Supplies one page for a ConvenientBanner carousel. createView inflates the page layout and keeps
 * its ImageView, and UpdateUI then fills that view for a given position and bean. createView must
 * run before UpdateUI, and setListener must be called before any tap, because the click handler
 * calls the listener directly.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.model.TodayNewBannerBean;
import com.obneren.shoppingguide.util.ImageUrlUtils;

public class TodayNewBannerHolder implements Holder<TodayNewBannerBean> {
    private ImageView banner;
    private View rootView;
    private OnBannerItemClickListener listener;

    @Override
    public View createView(Context context) {
        // With a null parent the inflated root gets no layout params from a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_banner_new, null);
        banner = (ImageView) rootView.findViewById(R.id.img_new_banner);
        return rootView;
    }

    @Override
    public void UpdateUI(final Context context, final int position, TodayNewBannerBean bean) {
        // A new click handler replaces the old one on each UpdateUI call, so a reused page reports
        // its latest position.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when UpdateUI runs, so a listener
                // set later is still the one called.
                listener.onItemClick(v, position);
            }
        });
        // The image address comes from ImageUrlUtils, built from the bean's image field and the
        // fixed argument 40003, and crossFade fades it in once it loads.
        Glide.with(context)
                .load(ImageUrlUtils.buildImageUrl(bean.getImage(), 40003))
                .crossFade()
                .into(banner);
    }

    public void setListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(View view, int position);
    }
}
