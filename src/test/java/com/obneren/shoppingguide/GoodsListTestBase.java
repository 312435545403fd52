package com.obneren.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.ui.activity.GoodsDetailActivity;
import com.obneren.shoppingguide.ui.activity.IndexActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the goods-list tests: open the screens as the app does, scroll, pull, tap.
 */
public abstract class GoodsListTestBase extends ServerBase {

    /** The home screen with the Intent the splash screen builds. */
    protected static IndexActivity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class);
        intent.putExtra("from_type", 0);
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    /** Taps the home navigation entry with this title and starts the screen it opens. */
    protected static <T extends Activity> T openFromHome(String title, Class<T> screen) throws Exception {
        final IndexActivity home = openHome();
        final List<TextView> entry = new ArrayList<>();
        waitUntil(() -> {
            entry.clear();
            for (View view : views(home.getWindow().getDecorView())) {
                if (view.getId() == R.id.tv_today_news_navigation && title.equals(((TextView) view).getText().toString())) {
                    entry.add((TextView) view);
                }
            }
            return !entry.isEmpty();
        });
        tap(entry.get(0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Clicks the view or the nearest parent that listens for clicks. */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view and all views inside it. */
    protected static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    /** The shown TextView of this text inside root. */
    protected static TextView findText(View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** The page of the given type that the user sees among these fragments. */
    protected static <T extends Fragment> T shownPage(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getUserVisibleHint()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The text of the view with this id in the list item at this adapter position. */
    protected static String itemText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps the list item at this adapter position and returns the goods id the detail screen gets. */
    protected static String tapItem(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("intent_detail_goods_id");
    }

    /**
     * Scrolls the list from its top to its last item (the footer) as a finger would, ending in the idle state
     * (a page the footer asks for may already be added by then).
     */
    protected static void scrollToEnd(final RecyclerView list) throws Exception {
        toTop(list);
        final int last = list.getAdapter().getItemCount() - 1;
        list.smoothScrollToPosition(last);
        waitUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= last);
    }

    private static void toTop(final RecyclerView list) throws Exception {
        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));
    }

    /** Pulls the list inside this pull-to-refresh layout down from its top by a finger's drag. */
    protected static void pull(ViewGroup swipeLayout) throws Exception {
        toTop((RecyclerView) swipeLayout.getChildAt(0));
        long time = SystemClock.uptimeMillis();
        float[] ys = {20, 80, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            swipeLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, actions[i], 100, ys[i], 0));
        }
    }
}
