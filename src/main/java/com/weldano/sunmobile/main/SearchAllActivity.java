/*
 * Search screen: a title control picks a category from a popup, and the keyboard's search action
 * loads that category's result list fragment into the content frame. The popup's options use this
 * activity as click listener, and onWidgetClick handles their ids alongside cancel and title,
 * setting searchType, relabelling the title and closing the popup. On search the keyboard hides
 * and, for non-empty text, changeShowFragment builds the fragment for the current searchType and
 * replaces whatever the frame held. The arrow beside the title points up while the popup is open
 * and down otherwise.
 */
package com.weldano.sunmobile.main;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.AskListFragment;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.mine.frag.MineAttentionFragment;
import com.weldano.sunmobile.mine.frag.MineNoteListFragment;
import com.weldano.sunmobile.study.StudyCourseListFragment;
import com.weldano.sunmobile.train.TrainClassListFragment;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

public class SearchAllActivity extends BaseActivity {

    @BindView(R.id.search_tv_cancel)
    TextView searchTvCancel;
    @BindView(R.id.search_tv_title)
    TextView searchTvTitle;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.include_content_fl)
    FrameLayout includeContentFl;

    /**
     * Built lazily on first open and kept for reuse, so its views and listeners are set up once.
     */
    private PopupWindow mGroupPopup;
    /**
     * Category labels; indexes 0 to 4 feed the title and the five popup options, so the array
     * needs at least five entries.
     */
    private String[] keyArr;
    /**
     * Category for the next search; it starts at 0 and is set only when a popup option is picked.
     */
    private int searchType = 0;
    /**
     * Last fragment built by changeShowFragment; it keeps its value between searches.
     */
    private Fragment mContentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_searchall;
    }

    @Override
    protected void initContentView() {
        // Only the layout is set here; the annotated views are bound in showContent by
        // ButterKnife.bind.
        setContentView(getLayoutId());
    }

    @Override
    public void initData() {

    }

    @Override
    public void showContent() {
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        keyArr = getResources().getStringArray(R.array.search_key_arr);
        searchTvTitle.setText(keyArr[0]);
        // Starts with the down arrow because the popup is closed.
        changeTitlePull(false);
        searchTvTitle.setOnClickListener(this);
        searchTvCancel.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Only the search action is consumed by returning true; any other action returns
                // false and gets its default handling.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    }
                    // Empty text is ignored: the keyboard still hides but the frame keeps its
                    // current list.
                    if (!StrUtil.isEmpty(v.getText().toString()))
                        changeShowFragment(searchType, v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Chooses the up arrow when the popup is open and the down arrow otherwise, sized through
     * AutoUtils scaling so it tracks the screen size.
     */
    private void changeTitlePull(boolean isOpenPull) {
        int drawable = isOpenPull ? R.drawable.main_turnup : R.drawable.main_turndown;
        DrawableUtil.setControlsDrawable(this, searchTvTitle, drawable, AutoUtils.getPercentHeightSize(AutoUtils
                .getPercentWidthSize(14)), AutoUtils.getPercentHeightSize(AutoUtils.getPercentWidthSize(8)), 5,
                AutoUtils.getPercentWidthSize(AutoUtils.getPercentWidthSize(10)));
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv_cancel:
                finish();
                break;
            case R.id.search_tv_title:
                // The arrow turns up before the popup shows; the popup's dismiss listener turns it
                // back down.
                changeTitlePull(true);
                showPopupWindow();
                break;
            case R.id.tv_popup_course:
                // Picking an option only changes the category and title; the list already shown
                // stays until the next search action.
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[0]);
                searchType = AppConstants.INTENT_SEARCH_STUDY;
                if (mGroupPopup != null && mGroupPopup.isShowing())
                    mGroupPopup.dismiss();
                break;
            case R.id.tv_popup_question:
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[1]);
                searchType = AppConstants.INTENT_SEARCH_ASK;
                if (mGroupPopup != null && mGroupPopup.isShowing())
                    mGroupPopup.dismiss();
                break;
            case R.id.tv_popup_person:
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[2]);
                searchType = AppConstants.INTENT_SEARCH_PERSON;
                if (mGroupPopup != null && mGroupPopup.isShowing())
                    mGroupPopup.dismiss();
                break;
            case R.id.tv_popup_train:
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[3]);
                searchType = AppConstants.INTENT_SEARCH_TRAIN;
                if (mGroupPopup != null && mGroupPopup.isShowing())
                    mGroupPopup.dismiss();
                break;
            case R.id.tv_popup_note:
                changeTitlePull(false);
                searchTvTitle.setText(keyArr[4]);
                searchType = AppConstants.INTENT_SEARCH_NOTE;
                if (mGroupPopup != null && mGroupPopup.isShowing())
                    mGroupPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a category to its list fragment with key as the search term. An unmatched type leaves
     * mContentFragment unchanged, so a previous fragment, if any, is committed again; with none
     * yet, nothing happens.
     */
    private void changeShowFragment(int searchType, String key) {
        switch (searchType) {
            case AppConstants.INTENT_SEARCH_STUDY:
                mContentFragment = StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_SEARCH, key, true);
                break;
            case AppConstants.INTENT_SEARCH_ASK:
                mContentFragment = AskListFragment.newInstance("ASK_TYPE_SEARCH", key);
                break;
            case AppConstants.INTENT_SEARCH_PERSON:
                mContentFragment = MineAttentionFragment.newInstance(key, "STRANGE");
                break;
            case AppConstants.INTENT_SEARCH_TRAIN:
                mContentFragment = TrainClassListFragment.newInstance(key);
                break;
            case AppConstants.INTENT_SEARCH_NOTE:
                mContentFragment = MineNoteListFragment.newInstance(key);
                break;
            default:
                break;
        }
        if (null != mContentFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transction = fm.beginTransaction();
            // replace removes any fragment already in the frame, so only the latest result list is
            // shown.
            transction.replace(R.id.include_content_fl, mContentFragment);
            transction.show(mContentFragment);
            transction.commit();
        }
    }

    private void showPopupWindow() {
        // The first call inflates and configures the popup; later calls only reposition and show
        // it.
        if (mGroupPopup == null) {
            View popupWindow_view = getLayoutInflater().inflate(
                    R.layout.main_pop_search, null);
            // The holder is not kept: its constructor binds the views, sets their labels and
            // attaches the listener, and the views retain all of that.
            new ViewHolder(popupWindow_view, keyArr, this);
            mGroupPopup = new PopupWindow(popupWindow_view, ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT, true);
            mGroupPopup.setFocusable(true); // 设置PopupWindow可获得焦点
            // With focus and a background drawable set, a touch outside the popup or the back key
            // dismisses it.
            mGroupPopup.setBackgroundDrawable(new BitmapDrawable());
            mGroupPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    changeTitlePull(false);
                }
            });
        }
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // showAtLocation takes window coordinates, so the top of the visible frame, the status bar
        // height, is added to the offset.
        int statusBarHeight = frame.top;
        // Places the popup 30dp from the left, just below searchLl plus a small scaled gap; for
        // example a 50px status bar and a 100px search row give y = 150 plus the gap.
        mGroupPopup.showAtLocation(searchLl, Gravity.TOP | Gravity.LEFT, getResources().getDimensionPixelOffset(R.dimen
                .common_measure_30dp), statusBarHeight + searchLl.getHeight() + AutoUtils
                .getPercentHeightSize(AutoUtils.getPercentWidthSize(20)));
    }

    /**
     * Holds the popup's five option views; ButterKnife.bind(this, view) fills them from the
     * inflated popup layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_popup_course)
        TextView tvPopupCourse;
        @BindView(R.id.tv_popup_question)
        TextView tvPopupQuestion;
        @BindView(R.id.tv_popup_person)
        TextView tvPopupPerson;
        @BindView(R.id.tv_popup_train)
        TextView tvPopupTrain;
        @BindView(R.id.tv_popup_note)
        TextView tvPopupNote;

        /**
         * keyArr entries 0 to 4 label the options in the same order onWidgetClick uses for the
         * title text, and listener receives each option's clicks.
         */
        ViewHolder(View view, String[] keyArr, View.OnClickListener listener) {
            ButterKnife.bind(this, view);
            tvPopupCourse.setText(keyArr[0]);
            tvPopupQuestion.setText(keyArr[1]);
            tvPopupPerson.setText(keyArr[2]);
            tvPopupTrain.setText(keyArr[3]);
            tvPopupNote.setText(keyArr[4]);
            tvPopupCourse.setOnClickListener(listener);
            tvPopupQuestion.setOnClickListener(listener);
            tvPopupPerson.setOnClickListener(listener);
            tvPopupTrain.setOnClickListener(listener);
            tvPopupTrain.setOnClickListener(listener);
            tvPopupNote.setOnClickListener(listener);
        }
    }

}
