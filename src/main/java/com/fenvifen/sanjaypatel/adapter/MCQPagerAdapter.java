/*
 * Supplies a ViewPager with one question page per MCQQuestion in the given list, building each
 * page's fragment from its list position and handing every page the same txtCorrect view. The page
 * count is the list's size at the moment the pager asks.
 */
package com.fenvifen.sanjaypatel.adapter;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvifen.sanjaypatel.fragment.MCQQuestionFragment;
import com.fenvifen.sanjaypatel.model.MCQQuestion;

import java.util.List;

/**
 * One MCQQuestionFragment a question. The pager keeps the user-visible-hint behaviour, because
 * MCQQuestionFragment plays its entrance animation from setUserVisibleHint.
 */
public class MCQPagerAdapter extends FragmentStatePagerAdapter {

    private List<MCQQuestion> lstMCQ;
    TextView txtCorrect;

    public MCQPagerAdapter(FragmentManager fm, List<MCQQuestion> lstMCQ, TextView txtCorrect) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.lstMCQ = lstMCQ;
        this.txtCorrect = txtCorrect;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built whenever the pager asks for a position.
        // FragmentStatePagerAdapter keeps the saved state of pages it has removed.
        return MCQQuestionFragment.newInstance(lstMCQ.get(position), txtCorrect);
    }

    @Override
    public int getCount() {
        return lstMCQ.size();
    }
}
