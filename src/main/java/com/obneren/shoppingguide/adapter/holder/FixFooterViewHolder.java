/*
 * Footer row holder that binds a prompt text and a progress bar. Unlike FooterViewHolder, it asks
 * DensityUtils.dpToPx for a 0 dp row height, so the row spans the full width but is sized to take
 * no vertical space.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.util.DensityUtils;

public class FixFooterViewHolder extends RecyclerView.ViewHolder {

    public static int initialStatus = 1;

    @Bind(R.id.tv_load_prompt)
    TextView tv_load_prompt;
    @Bind(R.id.progress)
    ProgressBar progress;

    private Context context;
    private Activity activity;

    public FixFooterViewHolder(View itemView, Activity activity) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // The activity must be non-null. Only its application context is kept, and it is used for
        // the size conversion.
        this.context = this.activity.getApplicationContext();

        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(context, 0.0)));
    }
}
