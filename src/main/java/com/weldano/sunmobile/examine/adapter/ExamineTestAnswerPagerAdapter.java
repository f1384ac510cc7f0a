/*
 * Serves one answer fragment per exam question to a ViewPager and keeps every created or restored
 * fragment in a map keyed by page position. getUserAnswerParam walks that map to copy each
 * fragment's saved answers back onto its question entity and to count answered questions. Pages
 * never created are not in the map and are skipped.
 */
package com.weldano.sunmobile.examine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.weldano.sunmobile.examine.ExamineTestAnswerFragment;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionEntity;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 考试答案页适配器
 *
 */
public class ExamineTestAnswerPagerAdapter extends FragmentPagerAdapter {

    /** 考试题目实体 */
    private List<ExamineQuestionEntity> mExamineTestAnswer ;

    /** 题目总数量 */
    private int mTestTotalCount ;

    /** 存储的Fragment */
    private Map<Integer, ExamineTestAnswerFragment> mFragmentMap;

    private boolean isShowAnswer; //是否显示答案

    private boolean isTest;

    private boolean isSurvey;


    private List<Fragment> fragments;

    public ExamineTestAnswerPagerAdapter(FragmentManager fm, List<ExamineQuestionEntity> examineTestAnswerList,
            boolean isShowAnswer, boolean isTest, boolean isSurvey) {
        super(fm);
        this.mFragmentMap  = new HashMap<>();
        this.mExamineTestAnswer = examineTestAnswerList;
        this.isShowAnswer = isShowAnswer;
        this.isTest = isTest;
        this.isSurvey = isSurvey;
    }

    @Override
    public int getCount() {
        return mExamineTestAnswer.size();
    }

    @Override
    public Fragment getItem(int position) {
        //如果Fragment 还在map中，则直接取出
        if (mFragmentMap.containsKey(position)) {
            return mFragmentMap.get(position);
        }
        ExamineTestAnswerFragment fragment = ExamineTestAnswerFragment.newInstance(mExamineTestAnswer.get(position),isShowAnswer, isTest, isSurvey);
        mFragmentMap.put(position, fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        //恢复的Fragment不经过getItem，这里同步到map中
        if (item instanceof ExamineTestAnswerFragment) {
            mFragmentMap.put(position, (ExamineTestAnswerFragment) item);
        }
        return item;
    }

    /**
     * 设置用户的考试选项，返回已回答的题目数
     */
    public int getUserAnswerParam(){
        int position = 0;
        ExamineTestAnswerFragment answerFragment;
        Set<Integer> keys = mFragmentMap.keySet();
        // The flag set through setQuestionCorrect serves here as "answered", not as "correct".
        for (int key : keys){
            answerFragment = mFragmentMap.get(key);
            ArrayList<Object> userAnswer = answerFragment.getSaveUserAnswer();
            ExamineQuestionEntity testAnswerEntity = mExamineTestAnswer.get(key);
            // A question counts once if any answer entry has non-empty text, so answers [12], ['',
            // ''] and [] over three pages return 1. A non-empty list of only blank entries is
            // stored but leaves the flag unchanged, while an empty list sets it false.
            if (userAnswer != null && userAnswer.size() > 0){
                for (Object o : userAnswer) {
                    if (!StrUtil.isEmpty(o.toString())) {
                        testAnswerEntity.setQuestionCorrect(true);//已回答
                        position += 1;
                        break;
                    }
                }
                testAnswerEntity.setUserAnswer(userAnswer);
            }else {
                testAnswerEntity.setQuestionCorrect(false);//未回答
            }
            // The map key, a zero-based page position, is recorded as the question's number.
            testAnswerEntity.setNumberTest(key);//考试编号
        }
        return position;
    }
}
