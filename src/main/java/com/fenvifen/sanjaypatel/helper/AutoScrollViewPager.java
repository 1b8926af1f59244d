package com.fenvifen.sanjaypatel.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every interval milliseconds once startAutoScroll has
 * run. With cycle on, the page after the last is the first. With SLIDE_BORDER_MODE_CYCLE, a swipe
 * past the first page goes to the last and a swipe past the last goes to the first. A touch
 * pauses the timer until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final String TAG = "AutoScrollViewPager";
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    private long interval = 1500;
    private boolean isCycle = true;
    private int slideBorderMode;
    private boolean isAutoScroll;

    private float downX;
    private int downItem;
    private final int touchSlop;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            scheduleNext();
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        scheduleNext();
    }

    /**
     * Takes effect at once, also when the timer is already running.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        if (isAutoScroll) {
            scheduleNext();
        }
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void scheduleNext() {
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    private void scrollOnce() {
        try {
            PagerAdapter adapter = getAdapter();
            if (adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = getCurrentItem() + 1;
            if (next < adapter.getCount()) {
                setCurrentItem(next, true);
            } else if (isCycle) {
                setCurrentItem(0, false);
            }
        } catch (Exception e) {
            Log.e(TAG, "scrollOnce", e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(scrollRunnable);
            downX = ev.getX();
            downItem = getCurrentItem();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_UP && slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                wrapAtBorder(ev.getX() - downX);
            }
            if (isAutoScroll) {
                scheduleNext();
            }
        }
        return handled;
    }

    /**
     * dx is the finger's travel, positive to the right. A drag to the right on the first page, or
     * to the left on the last, that left the pager where it was wraps round to the other end.
     */
    private void wrapAtBorder(float dx) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1 || getCurrentItem() != downItem) {
            return;
        }
        int last = adapter.getCount() - 1;
        if (downItem == 0 && dx > touchSlop) {
            setCurrentItem(last, false);
        } else if (downItem == last && -dx > touchSlop) {
            setCurrentItem(0, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            scheduleNext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
