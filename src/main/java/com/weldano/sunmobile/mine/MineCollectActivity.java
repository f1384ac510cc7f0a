/*
 * Shows the user's saved items under three tabs (courses, questions, notes), each tab a fragment
 * that is split further by tag. ButterKnife binds the views in showContent, and this must happen
 * before initWidget sets the listeners. initData loads the fragment tags from a string array and
 * requests the tag list; only a reply with code 0 fills mTagList, prepends an "all" tag and shows
 * the course tab. Tab switching goes through showFragment, which reuses fragments found by tag and
 * hides the previous one, while mCheckView and mCheckLine track the selected title and its
 * underline.
 */
package com.weldano.sunmobile.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.mine.frag.MineCollectAskFragment;
import com.weldano.sunmobile.mine.frag.MineCollectCourseFragment;
import com.weldano.sunmobile.mine.frag.MineCollectNoteFragment;
import com.weldano.sunmobile.mine.frag.TabTagFragment;
import com.weldano.sunmobile.model.api.TagApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class MineCollectActivity extends BaseActivity {

    public final static int RESULT_STATE_CODE = 210;
    TextView mTvTitleBack;
    TextView mTvTitleCourse;
    TextView mTvTitleQuestion;
    TextView mTvTitleNote;
    View mTvCourseLine;
    View mTvQuestionLine;
    View mTvNoteLine;
    ImageView mIvTitleSearch;
    private AppActionImpl mActionImpl;
    /**
     * Fragment tags by tab index, loaded from R.array.mine_collect_rl; showFragment ignores any
     * index at or past its length.
     */
    private String[] mFragmentTag;
    /**
     * Title view currently selected; clicks on it are ignored.
     */
    private View mCheckView;
    private View mCheckLine;
    /**
     * Tag list shared by every tab fragment; once a successful reply arrives, entry 0 is the
     * locally added all tag.
     */
    private List<TagEntity> mTagList;
    /**
     * Index of the tab fragment now shown; the next switch uses it to find the fragment to hide.
     */
    private int mCheckedIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_collect;
    }

    @Override
    protected void initContentView() {
        setContentView(getLayoutId());
    }

    @Override
    public void showContent() {
        // Binds the fields through MineCollectActivity_ViewBinding; initWidget relies on this
        // having run first.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        mTvTitleBack.setOnClickListener(this);
        mTvTitleCourse.setOnClickListener(this);
        mTvTitleQuestion.setOnClickListener(this);
        mTvTitleNote.setOnClickListener(this);
        mIvTitleSearch.setOnClickListener(this);
    }


    @Override
    public void initData() {
        mFragmentTag = this.getResources().getStringArray(R.array.mine_collect_rl);
        mActionImpl = new AppActionImpl(getApplicationContext());
        mTagList = new ArrayList<>();
        // Course is the default tab, so its title and underline start as the checked pair.
        mCheckView = mTvTitleCourse;
        mCheckLine = mTvCourseLine;

        getTagListData();
    }

    private void getTagListData() {
        mActionImpl.getTagList(new IApiCallbackListener<TagApiResponse>() {
            @Override
            public void onSuccess(TagApiResponse apiResponse) {
                // A non-zero code leaves the screen without any tab fragment, and so does
                // onFailure, which is empty.
                if (apiResponse.getCode() == 0) {
                    List<TagEntity> tagList = apiResponse.getTagList();
                    if (tagList != null && tagList.size() > 0)
                        mTagList.addAll(tagList);
                    // Added after the server tags so it lands first: a reply of [A, B] gives [all
                    // (id 0), A, B].
                    mTagList.add(0, new TagEntity(0, getString(R.string.mine_all)));
                    // Shown only at this point, so the course fragment gets the tag list after it
                    // has been filled.
                    showFragment(0);
                    mTvTitleCourse.setSelected(true);
                }
            }

            @Override
            public void onFailure(String errorCode, String msgDesc) {

            }
        });
    }

    /**
     * 切换Fragment
     */
    private void showFragment(int position) {
        // Checks only the upper bound; callers in this class pass 0 to 2.
        if (position >= mFragmentTag.length)
            return;
        Fragment currFragment, lastFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currFragment = fragmentManager.findFragmentByTag(mFragmentTag[position]);

        // Only positions 0 to 2 build a fragment; any other position leaves currFragment null and
        // only hides the previous one.
        if (currFragment == null) {
            switch (position) {
                case 0:
                    currFragment = new CourseFragment().addSiftList(mTagList);
                    break;
                case 1:
                    currFragment = new AskFragment().addSiftList(mTagList);
                    break;
                case 2:
                    currFragment = new NoteFragment().addSiftList(mTagList);
                    break;
            }
        }
        // When the index is unchanged nothing is hidden, for example the first showFragment(0)
        // while mCheckedIndex is still 0.
        if (mCheckedIndex != position) {
            lastFragment = fragmentManager.findFragmentByTag(mFragmentTag[mCheckedIndex]);
            if (lastFragment != null && lastFragment.isAdded()) {
                fragmentTransaction.hide(lastFragment);
            }
        }
        // A fragment that is already added is shown again with its state kept; a new one is added
        // under its tag so later lookups find it.
        if (currFragment != null) {
            if (currFragment.isAdded()) {
                fragmentTransaction.show(currFragment);
            } else {
                fragmentTransaction.add(R.id.include_content_fl, currFragment, mFragmentTag[position]);
            }
        }
        // Running pending transactions at once applies the add before the next switch looks the
        // fragment up by tag; commitAllowingStateLoss also goes through after state is saved, at
        // the risk of that change being lost.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        // Updated last so the hide step above used the old index. For example, with tab 0 showing,
        // showFragment(1) hides tag 0, adds a new AskFragment, then sets the index to 1.
        mCheckedIndex = position;
    }

    @Override
    public void onWidgetClick(View view) {
        // Taps on the title that is already checked do nothing.
        if (mCheckView == view)
            return;
        switch (view.getId()) {
            case R.id.include_title_back:
                finish();
                // Returns here so the back button never becomes the checked view.
                return;
            case R.id.mine_collect_course_tv:
                showFragment(0);
                // Each tab case hides the old underline, then shows its own and keeps it as
                // mCheckLine.
                mCheckLine.setVisibility(View.INVISIBLE);
                mCheckLine = mTvCourseLine;
                mCheckLine.setVisibility(View.VISIBLE);
                break;
            case R.id.mine_collect_question_tv:
                showFragment(1);
                mCheckLine.setVisibility(View.INVISIBLE);
                mCheckLine = mTvQuestionLine;
                mCheckLine.setVisibility(View.VISIBLE);
                break;
            case R.id.mine_collect_note_tv:
                showFragment(2);
                mCheckLine.setVisibility(View.INVISIBLE);
                mCheckLine = mTvNoteLine;
                mCheckLine.setVisibility(View.VISIBLE);
                break;
            case R.id.include_title_iv:

                break;
            default:
                return;
        }
        // Moves the selected state from the previous title to the clicked view.
        view.setSelected(true);
        mCheckView.setSelected(false);
        mCheckView = view;
    }

    /**
     * Each public static subclass tells TabTagFragment which child fragment to build for a tag;
     * being public and static lets the framework recreate it from its class.
     */
    public static class CourseFragment extends TabTagFragment {

        @Override
        public Fragment getTagFragment(int tagId, TagEntity tag) {
            return MineCollectCourseFragment.newInstance(tag);
        }
    }

    public static class AskFragment extends TabTagFragment {

        @Override
        public Fragment getTagFragment(int tagId, TagEntity tag) {
            return MineCollectAskFragment.newInstance(tag);
        }
    }

    public static class NoteFragment extends TabTagFragment {

        @Override
        public Fragment getTagFragment(int tagId, TagEntity tag) {
            return MineCollectNoteFragment.newInstance(tag);
        }
    }
}
