/*
 * Feeds a ViewPager one AdvertiseSlideFragment per SliderImage, taking the page count straight
 * from the list.
 */
package com.fenvifen.sanjaypatel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvifen.sanjaypatel.fragment.AdvertiseSlideFragment;
import com.fenvifen.sanjaypatel.model.SliderImage;

import java.util.ArrayList;

/**
 * One AdvertiseSlideFragment a slider image, for the auto-scrolling slider of SubjectActivity and
 * ChapterActivity.
 */
public class AutoScrollAdvertisePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<SliderImage> lstSlider;

    public AutoScrollAdvertisePagerAdapter(FragmentManager fm, ArrayList<SliderImage> lstSlider) {
        // With this behaviour only the page on screen is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.lstSlider = lstSlider;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is kept by reference, so a position indexes whatever the list holds when the
        // pager asks for that page.
        return AdvertiseSlideFragment.newInstance(lstSlider.get(position));
    }

    @Override
    public int getCount() {
        return lstSlider.size();
    }
}
