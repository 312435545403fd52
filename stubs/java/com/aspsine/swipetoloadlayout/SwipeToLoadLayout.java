// Stand-in for SwipeToLoadLayout (library not served): a FrameLayout around its scrolling child
// (the first child, id swipe_target in the app's layouts). Pulling the child down while it is at
// its top starts a refresh: a progress indicator shows and the OnRefreshListener is called;
// setRefreshing(false) hides the indicator again.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeToLoadLayout extends FrameLayout {
    private final int touchSlop;
    /**
     * How far the finger must pull down to start a refresh.
     */
    private final int refreshDistance;
    private View target;
    private ProgressBar refreshHeader;
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This stub always takes child 0 as the target and adds its own ProgressBar as child 1,
        // which the tests read as the indicator; the library looks them up by the ids swipe_target
        // and swipe_refresh_header.
        target = getChildAt(0);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = size / 4;
        refreshHeader = new ProgressBar(getContext());
        refreshHeader.setVisibility(GONE);
        addView(refreshHeader, params);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * Shows (true) or hides (false) the refreshing indicator.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshHeader != null) {
            refreshHeader.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    private boolean canPull() {
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Take the gesture over once it is a downward pull on a child already at its top.
                if (canPull() && event.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The child did not take the touch: follow it here while a pull is possible.
                downY = event.getY();
                pulling = canPull();
                return pulling;
            case MotionEvent.ACTION_MOVE:
                return pulling;
            case MotionEvent.ACTION_UP:
                if (pulling && canPull() && event.getY() - downY > refreshDistance) {
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
                pulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
            default:
                return pulling;
        }
    }
}
