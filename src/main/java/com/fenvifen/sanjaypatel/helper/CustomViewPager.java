package com.fenvifen.sanjaypatel.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose touch swiping can be turned off. While disabled, drags reach the pages'
 * own views but never move the pager; setCurrentItem still changes the page.
 */
public class CustomViewPager extends ViewPager {

    private boolean isScrollDisabled;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableScroll(boolean disable) {
        isScrollDisabled = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isScrollDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isScrollDisabled && super.onTouchEvent(ev);
    }
}
