/*
 * Backs a GridView of category names, one text cell per title. The cell at currentItem is shown in
 * the primary color and every other cell in dark text. currentItem is set only in the constructor,
 * so this adapter never changes which cell is highlighted.
 */
package com.obneren.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.datag.apdgr.R;

import java.util.List;

/**
 * 今日上新分类面板（GridView）：每格一个分类名，当前页的分类用主色标出
 */
public class TodayTabAdapter extends BaseAdapter {

    private Context context;
    private List<String> titles;
    private int currentItem;

    public TodayTabAdapter(Context context, List<String> titles, int currentItem) {
        this.context = context;
        this.titles = titles;
        this.currentItem = currentItem;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, which assumes the root of item_today_tab is a TextView.
        TextView tabName = (TextView) convertView;
        if (tabName == null) {
            tabName = (TextView) LayoutInflater.from(context).inflate(R.layout.item_today_tab, parent, false);
        }
        // Text and color are both set on every call, so a recycled cell does not keep another
        // position's highlight.
        tabName.setText(titles.get(position));
        // 当前页的分类
        tabName.setTextColor(ContextCompat.getColor(context,
                position == currentItem ? R.color.colorPrimary : R.color.text_dark));
        return tabName;
    }
}
