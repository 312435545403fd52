/*
 * A ScrollView that forwards each scroll change to at most one listener. It passes only the
 * vertical offsets and drops the horizontal ones. The listener is set with
 * setOnScrollChangedListener and can be replaced, or cleared with null, at any time.
 */
package com.obneren.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时通知监听者的ScrollView（用于刷新悬浮按钮，见LayoutUtils.updateFloatButton）
 */
public class NotifyingScrollView extends ScrollView {

    /**
     * 滚动监听
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollY, int oldScrollY);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling triggers no callback.
        if (onScrollChangedListener != null) {
            // t and oldt are the new and the previous scrollY, in pixels.
            onScrollChangedListener.onScrollChanged(t, oldt);
        }
    }
}
