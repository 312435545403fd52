/*
 * Load-more footer row for a RecyclerView. The constructor binds a progress bar and a prompt text,
 * then fixes the row to full width and a height of 40 dp converted by DensityUtils.dpToPx.
 * setLoadState switches which of the two views is shown and what the prompt says.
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

public class FooterViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_load_prompt)
    TextView tv_load_prompt;

    private Activity activity;
    private Context context;

    public FooterViewHolder(View itemView, Activity activity) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // A non-null activity is required, since its application context is taken here and used
        // for the dp conversion.
        this.context= this.activity.getApplicationContext();

        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(context, 40.0)));
    }

    public void setLoadState(int state) {

        // States -1 and 0 both show the spinner with "Loading...". State 1 shows the spinner with
        // "Pull up to load more" and is the only case that makes itemView visible. State 2 shows
        // "No more to load" and 4 shows "Load failed", both without the spinner. States 3 and 5
        // hide both views and leave the old text in place. Any other value matches no case and
        // leaves the footer as it was.
        switch (state) {
            case -1:

                tv_load_prompt.setText("正在加载...");
                progress.setVisibility(View.VISIBLE);
                tv_load_prompt.setVisibility(View.VISIBLE);

                break;

            case 0:

                tv_load_prompt.setText("正在加载...");
                progress.setVisibility(View.VISIBLE);
                tv_load_prompt.setVisibility(View.VISIBLE);

                break;

            case 1:

                progress.setVisibility(View.VISIBLE);
                tv_load_prompt.setVisibility(View.VISIBLE);
                tv_load_prompt.setText("上拉加载更多");
                itemView.setVisibility(View.VISIBLE);
                break;

            case 2:

                progress.setVisibility(View.GONE);
                tv_load_prompt.setVisibility(View.VISIBLE);
                tv_load_prompt.setText("已无更多加载");

                break;

            case 4:

                progress.setVisibility(View.GONE);
                tv_load_prompt.setVisibility(View.VISIBLE);
                tv_load_prompt.setText("加载失败");
                break;

            case 3:

                progress.setVisibility(View.GONE);
                tv_load_prompt.setVisibility(View.GONE);

                break;

            case 5:
                progress.setVisibility(View.GONE);
                tv_load_prompt.setVisibility(View.GONE);
                break;
        }

    }
}
