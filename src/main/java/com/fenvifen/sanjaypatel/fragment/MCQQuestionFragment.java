/*
 * Shows one multiple-choice question as a page with four option rows and scores a right first tap.
 * The question comes as JSON in the arguments and is parsed in onCreate. onCreateView fills the
 * texts and gives each row a click handler that compares its own letter with the answer. A right
 * first tap turns the row green, adds one to the correct-count kept in SharedConfig and writes the
 * new total into txtCorrect, a view in the host activity. A wrong tap paints the row red and shows
 * the right row in green. show plays the rows' entry animations when the page becomes visible;
 * mIsVisibleToUser tracks that across resume, pause and the visible hint.
 */
package com.fenvifen.sanjaypatel.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.fenvifen.sanjaypatel.R;
import com.fenvifen.sanjaypatel.helper.CommonUtils;
import com.fenvifen.sanjaypatel.helper.SharedConfig;
import com.fenvifen.sanjaypatel.model.MCQQuestion;

public class MCQQuestionFragment extends Fragment {

    /**
     * Set in onCreate from the arguments. Every click handler reads its answer, so it must be set
     * before any row is tapped.
     */
    MCQQuestion mcqQuestion;
    LinearLayout lnrOptionA,lnrOptionB,lnrOptionC,lnrOptionD;
    /**
     * Set by the first tap of either kind and never cleared. Only a right answer on the first tap
     * of this page adds to the count. A later right tap only plays the tone, while a later wrong
     * tap still turns red and replays the correct row's animation.
     */
    boolean isSelected;
    /**
     * Counter view in the host activity. Every question page writes the running total into it.
     */
    TextView txtCorrect;

    /**
     * txtCorrect is set straight on the instance; only the question is stored in the arguments
     * Bundle. A page the system makes again (after a rotation) finds it in its activity instead.
     */
    public static MCQQuestionFragment newInstance(MCQQuestion mcqQuestion, TextView txtCorrect) {
        MCQQuestionFragment fragmentFirst = new MCQQuestionFragment();
        Bundle args = new Bundle();
        args.putString("data", new Gson().toJson(mcqQuestion));
        fragmentFirst.setArguments(args);
        fragmentFirst.txtCorrect = txtCorrect;
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mcqQuestion = new Gson().fromJson(getArguments().getString("data"), MCQQuestion.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.row_mcq_option, container, false);

        TextView txtQuestion = v.findViewById(R.id.txtQuestion);
        TextView txtOptionA = v.findViewById(R.id.txtOptionA);
        TextView txtOptionB = v.findViewById(R.id.txtOptionB);
        TextView txtOptionC = v.findViewById(R.id.txtOptionC);
        TextView txtOptionD = v.findViewById(R.id.txtOptionD);
        lnrOptionA = v.findViewById(R.id.lnrOptionA);
        lnrOptionB = v.findViewById(R.id.lnrOptionB);
        lnrOptionC = v.findViewById(R.id.lnrOptionC);
        lnrOptionD = v.findViewById(R.id.lnrOptionD);
        // A page rebuilt by the system has no txtCorrect from newInstance, so it looks the counter
        // up in its activity by id. This needs the fragment to be attached when its view is made.
        if (txtCorrect == null) {
            txtCorrect = getActivity().findViewById(R.id.txtCorrectAnswer);
        }

        txtQuestion.setText(mcqQuestion.getQuestion());
        txtOptionA.setText(mcqQuestion.getOptionA());
        txtOptionB.setText(mcqQuestion.getOptionB());
        txtOptionC.setText(mcqQuestion.getOptionC());
        txtOptionD.setText(mcqQuestion.getOptionD());
        // All four handlers follow the same pattern, each with its own letter. The answer is
        // upper-cased before comparing, so a stored "a" matches option A. For example, with answer
        // "c", a tap on A plays the wrong tone, paints A red, fails the B test and paints C green.
        lnrOptionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mcqQuestion.getAnswer().toUpperCase().equals("A")){

                    CommonUtils.playTone(getActivity(), R.raw.right);
                    // The tone plays before this check, so a repeated right tap still sounds but
                    // scores nothing and changes no colour.
                    if(!isSelected){

                        lnrOptionA.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionA.startAnimation(startAnimation);
                        // Read, add one, write back. The total lives in the shared SharedConfig
                        // instance, not in this page, so all question pages add to the same count.
                        // For example, a stored 4 becomes 5 and 5 is shown.
                        SharedConfig.getInstance(getActivity()).setCorrectMcq(SharedConfig.getInstance(getActivity()).getCorrectMcq()+1);
                        txtCorrect.setText(String.valueOf(SharedConfig.getInstance(getActivity()).getCorrectMcq()));
                        isSelected = true;
                    }
                }else{
                    // A wrong tap also counts as the page's first choice, which blocks any later
                    // score here. The count itself is not changed.
                    CommonUtils.playTone(getActivity(), R.raw.wrong);
                    isSelected = true;
                    lnrOptionA.setBackgroundColor(Color.RED);
                    Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wrong_answer);
                    lnrOptionA.startAnimation(startAnimation);
                    // At most one of the other three letters can match. An answer outside A to D
                    // leaves no row green.
                    if(mcqQuestion.getAnswer().toUpperCase().equals("B")){
                        lnrOptionB.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionB.startAnimation(startAnimation1);
                    }else
                    if(mcqQuestion.getAnswer().toUpperCase().equals("C")){
                        lnrOptionC.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionC.startAnimation(startAnimation1);
                    }else
                    if(mcqQuestion.getAnswer().toUpperCase().equals("D")){
                        lnrOptionD.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionD.startAnimation(startAnimation1);
                    }
                }
            }
        });

        // Same steps as the A handler with B as this row's letter; the wrong branch tests A, C and
        // D in turn.
        lnrOptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mcqQuestion.getAnswer().toUpperCase().equals("B")){
                    CommonUtils.playTone(getActivity(), R.raw.right);
                    if(!isSelected){
                        lnrOptionB.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionB.startAnimation(startAnimation);
                        SharedConfig.getInstance(getActivity()).setCorrectMcq(SharedConfig.getInstance(getActivity()).getCorrectMcq()+1);
                        txtCorrect.setText(String.valueOf(SharedConfig.getInstance(getActivity()).getCorrectMcq()));
                        isSelected =true;
                    }
                }else{
                    CommonUtils.playTone(getActivity(), R.raw.wrong);
                    isSelected =true;
                    lnrOptionB.setBackgroundColor(Color.RED);
                    Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wrong_answer);
                    lnrOptionB.startAnimation(startAnimation);

                    if(mcqQuestion.getAnswer().toUpperCase().equals("A")){
                        lnrOptionA.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionA.startAnimation(startAnimation1);
                    }else
                    if(mcqQuestion.getAnswer().toUpperCase().equals("C")){
                        lnrOptionC.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionC.startAnimation(startAnimation1);
                    }else
                    if(mcqQuestion.getAnswer().toUpperCase().equals("D")){
                        lnrOptionD.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionD.startAnimation(startAnimation1);
                    }
                }
            }
        });

        // Same steps with C as this row's letter; the wrong branch tests A, B and D.
        lnrOptionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mcqQuestion.getAnswer().toUpperCase().equals("C")){
                    CommonUtils.playTone(getActivity(), R.raw.right);

                    if(!isSelected){
                        lnrOptionC.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionC.startAnimation(startAnimation);
                        SharedConfig.getInstance(getActivity()).setCorrectMcq(SharedConfig.getInstance(getActivity()).getCorrectMcq()+1);
                        txtCorrect.setText(String.valueOf(SharedConfig.getInstance(getActivity()).getCorrectMcq()));
                        isSelected = true;
                    }
                }else{
                    CommonUtils.playTone(getActivity(), R.raw.wrong);
                    isSelected = true;
                    lnrOptionC.setBackgroundColor(Color.RED);
                    Animation startAnimation2 = AnimationUtils.loadAnimation(getContext(), R.anim.wrong_answer);
                    lnrOptionC.startAnimation(startAnimation2);

                    if(mcqQuestion.getAnswer().toUpperCase().equals("A")){
                        lnrOptionA.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionA.startAnimation(startAnimation1);
                    }else
                    if(mcqQuestion.getAnswer().toUpperCase().equals("B")){
                        lnrOptionB.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionB.startAnimation(startAnimation1);
                    }else
                    if(mcqQuestion.getAnswer().toUpperCase().equals("D")){
                        lnrOptionD.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionD.startAnimation(startAnimation1);
                    }
                }
            }
        });

        // Same steps with D as this row's letter; the wrong branch tests A, B and C.
        lnrOptionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mcqQuestion.getAnswer().toUpperCase().equals("D")){
                    CommonUtils.playTone(getActivity(), R.raw.right);

                    if(!isSelected){
                        lnrOptionD.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionD.startAnimation(startAnimation);
                        SharedConfig.getInstance(getActivity()).setCorrectMcq(SharedConfig.getInstance(getActivity()).getCorrectMcq()+1);
                        txtCorrect.setText(String.valueOf(SharedConfig.getInstance(getActivity()).getCorrectMcq()));
                        isSelected =true;
                    }
                }else{
                    CommonUtils.playTone(getActivity(), R.raw.wrong);
                    isSelected = true;
                    lnrOptionD.setBackgroundColor(Color.RED);
                    Animation startAnimation2 = AnimationUtils.loadAnimation(getContext(), R.anim.wrong_answer);
                    lnrOptionD.startAnimation(startAnimation2);

                    if(mcqQuestion.getAnswer().toUpperCase().equals("A")){
                        lnrOptionA.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionA.startAnimation(startAnimation1);
                    }else
                    if(mcqQuestion.getAnswer().toUpperCase().equals("B")){
                        lnrOptionB.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionB.startAnimation(startAnimation1);
                    }else
                    if(mcqQuestion.getAnswer().toUpperCase().equals("C")){
                        lnrOptionC.setBackgroundColor(getResources().getColor(R.color.green_mcq));
                        Animation startAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.correct_answer);
                        lnrOptionC.startAnimation(startAnimation1);
                    }
                }
            }
        });
        return v;
    }

    /**
     * Records whether the page was last treated as visible. Resume, pause and the visible hint
     * each compare against it, so one change does not run show twice.
     */
    boolean mIsVisibleToUser;
    /**
     * Staggers the four rows with one animation resource each. The row fields are set in
     * onCreateView, so it must run after the view exists.
     */
    public void show() {
        Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
        lnrOptionA.startAnimation(startAnimation);

        Animation startAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top_one);
        lnrOptionB.startAnimation(startAnimation1);

        Animation startAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top_two);
        lnrOptionC.startAnimation(startAnimation2);

        Animation startAnimation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_bottom_three);
        lnrOptionD.startAnimation(startAnimation3);

    }

    public void hide() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that already had the visible hint before it was resumed.
        // setUserVisibleHint does nothing while the page is not resumed, so the animation starts
        // here instead.
        if (!mIsVisibleToUser && getUserVisibleHint()) {
            // Do same work as in setUserVisibleHint(true)
            mIsVisibleToUser = true;
            show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so the flag is false again after a pause and the next resume can
        // animate the rows once more.
        if (mIsVisibleToUser && getUserVisibleHint()) {
            // Do same work as in setUserVisibleHint(false)
            mIsVisibleToUser = false;
            hide();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // Acts only once the page is resumed, when its views exist, and only when the hint really
        // changes. For example, swiping to this page sends true, the flag flips from false and
        // show runs.
        if (isResumed() && mIsVisibleToUser != isVisibleToUser) {
            mIsVisibleToUser = isVisibleToUser;
            if (isVisibleToUser) {
                show();
            } else {
                hide();
            }
        }
    }

    /**
     * Returns the tracked flag, not getUserVisibleHint. It is false while the page is paused, even
     * if the hint is still true.
     */
    public boolean isVisibleToUser() {
        return mIsVisibleToUser;
    }

}
