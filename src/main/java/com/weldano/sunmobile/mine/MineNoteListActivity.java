/*
 * Shows the user's notes in a pull-to-refresh, paged list with swipe-to-delete, and opens the edit
 * and detail screens. requestData fetches the page held in mActionImpl.page; page 1 replaces
 * mList, later pages append, and notifyDataSetChanged toggles between the empty view and the list
 * by adapter count. Swiping a row offers delete behind a confirmation popup. Results from the edit
 * screen (new note) and the detail screen (changed note) are applied to mList in place instead of
 * reloading. The search icon opens SearchModuleActivity in note search mode.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.mine.adapter.MineNoteAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MineNoteApiResponse;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenu;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuCreator;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 笔记列表
 */
public class MineNoteListActivity extends BaseActivityWithTop implements SwipeListView.OnItemClickListener, ILoadMoreListener {
    /**
     * These three views are assigned by MineNoteListActivity_ViewBinding and are null before
     * binding.
     */
    PtrClassicFrameLayout mPtrFrameLayout;
    SwipeListView mLoadMoreListView;
    EditText mEtNewNote;

    /**
     * 笔记列表请求数据和分页处理
     */
    private IMineActionImpl mActionImpl;
    /**
     * 列表数据
     */
    private List<MineNoteEntity> mList;
    private MineNoteAdapter mAdapter;

    /**
     * 删除确认弹框
     */
    private AppPopupWindow mAppPopupWindow;
    /**
     * Index into mList of the row whose delete item was tapped last; read when the popup's confirm
     * button is pressed.
     */
    private int mDeletePosition;

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                Intent retrieval = new Intent(MineNoteListActivity.this, SearchModuleActivity.class);
                retrieval.putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_NOTE);
                startActivity(retrieval);
            }
        };
    }

    /**
     * Builds the content so mEmptyView sits as the first child of the root view, with LinearLayout
     * params of zero height and weight 1, next to the refresh layout that showLoading and
     * showContent toggle against it.
     */
    @Override
    protected void initContentView() {
        initTopBar();
        if (getLayoutId() != 0) {
            initRootView();
            initEmptyView();
            mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1));
            ((ViewGroup) mRootView).addView(mEmptyView, 0);
            mTopContentView.addView(mRootView);
        }
    }

    /**
     * Also serves as the empty state: it shows mEmptyView and hides the whole refresh layout, and
     * notifyDataSetChanged calls it whenever the adapter has no rows.
     */
    @Override
    public void showLoading() {
        mEmptyView.setVisibility(View.VISIBLE);
        mPtrFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mPtrFrameLayout.setVisibility(View.VISIBLE);
    }

    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu, Object data, int type) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 88));
                // Each row's swipe menu gets a single 88dp-wide red delete item, so the index
                // passed to onMenuItemClick can only be 0 and is not checked.
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem, new ColorDrawable(Color.argb(0xff, 0xFF, 0x3B, 0x30)));
            }
        };
        // set creator
        mLoadMoreListView.setSwipeEnable(true);
        mLoadMoreListView.setMenuCreator(creator);
        // listen for menu item clicks
        mLoadMoreListView.setOnMenuItemClickListener(new SwipeListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, Object data, int index) {
                // One popup is reused; its listener deletes the row of the latest swipe.
                mDeletePosition = position;
                if (mAppPopupWindow == null) {
                    mAppPopupWindow = new AppPopupWindow();
                    mAppPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View v) {
                            mAppPopupWindow.dismiss();
                        }

                        @Override
                        public void onSureClick(View v, String... top) {
                            deleteNote(mDeletePosition);
                        }
                    });
                }
                mAppPopupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_note_title, R.string.dialog_delete_note);
            }
        });
    }

    /**
     * position is fixed when the request starts, and the row is removed from mList only when the
     * server answers with code 0.
     */
    private void deleteNote(final int position) {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.deleteNote(mList.get(position).getNoteId(), new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String code, String message) {
                dismissDialog();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_note;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        initPtrFrameLayout(mPtrFrameLayout);
        //设置关联
        setILoadMoreListener(this);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // Start in the empty state; the first response that yields rows switches to the list.
        showLoading();
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_note_title);
        setTopRight1Img(R.drawable.main_search_gray, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
        initSwipeMenu();
        mLoadMoreListView.setDividerHeight(0);
        mLoadMoreListView.setBackgroundColor(getResources().getColor(R.color.color_F6F6F6));
        mActionImpl = new IMineActionImpl(getApplicationContext());

        mList = new ArrayList<>();
        mAdapter = new MineNoteAdapter(getApplicationContext(), mList);
        mLoadMoreListView.setAdapter(mAdapter);
        requestData();
        // The new-note field cannot take focus, so tapping it does not open the keyboard; the
        // click goes to this activity, whose onWidgetClick opens the editor.
        mEtNewNote.setFocusable(false);
        mEtNewNote.setOnClickListener(this);
        mLoadMoreListView.setOnItemClickListener(this);
    }

    /**
     * 笔记列表信息
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        // mActionImpl.page selects the page: onRefresh sets it to 1 and onLoadMore increments it
        // before this call.
        mActionImpl.getNoteList("", new IApiCallbackListener<MineNoteApiResponse>() {
            @Override
            public void onSuccess(MineNoteApiResponse apiResponse) {
                refreshComplete();
                if (apiResponse.getCode() == 0) {
                    // Page 1 means a refresh, so old rows are cleared only after the new page has
                    // arrived; a failed refresh keeps the old list visible.
                    if (mActionImpl.page == 1) {
                        mList.clear();
                    }
                    List<MineNoteEntity> noteList = apiResponse.getNoteList();
                    // A null or empty page leaves mList unchanged but notifyDataSetChanged still
                    // runs, so an empty first page shows the empty view.
                    if (noteList != null && noteList.size() > 0) {
                        mList.addAll(noteList);
                    }
                    notifyDataSetChanged();
                }
                dismissDialog();
            }

            // On failure the progress dialog is dismissed here, as on success.
            @Override
            public void onFailure(String code, String message) {
                refreshComplete();
                // Page 1 is never decremented, so it cannot fall to 0; for example, when loading
                // page 3 fails, page goes back to 2.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
        // Opens the editor for a standalone "ESSAY" note with id 0 and target 0;
        // EDIT_ESSAY_NEW_NOTE_CODE comes back as the result code, which is how onActivityResult
        // recognises a new note.
        if (v.getId() == R.id.et_new_note) {
            //笔记新建
            MineNoteEditActivity.jumpNoteEdit(this, 0, null, null, 0, "ESSAY", MineNoteEditActivity.EDIT_ESSAY_NEW_NOTE_CODE, getString(R.string.mine_new_note_title));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            if (resultCode == MineNoteEditActivity.EDIT_ESSAY_NEW_NOTE_CODE) {
                MineNoteEntity entity = new MineNoteEntity();
                updateUiResult(entity, intent);
                // A new note is put at the top of the local list without fetching the list again.
                mList.add(0, entity);
                notifyDataSetChanged();
            } else if (resultCode == MineNoteDetailActivity.RESULT_STATE_CODE) {
                //更新当前信息
                int position = intent.getIntExtra("position", -1);
                if (position < mList.size() && position >= 0) {
                    MineNoteEntity noteEntity = mList.get(position);
                    updateUiResult(noteEntity, intent);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 更新自己新增笔记
     * <p/>
     * 更新当前笔记
     *
     * @param entity
     */
    private void updateUiResult(MineNoteEntity entity, Intent intent) {
        entity.setNoteId(intent.getIntExtra("noteId", 0));
        entity.setTitle(intent.getStringExtra("noteTitle"));
        entity.setContent(intent.getStringExtra("noteContent"));
        // The create date is set to the current device time on every update, an edited existing
        // note included; zanTotal falls back to 0 when the extra is absent, which is always the
        // case for results from MineNoteEditActivity.
        entity.setCreateDate(DateUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        entity.setNoteType(intent.getStringExtra("noteType"));
        entity.setZanTotal(intent.getIntExtra("zanTotal", 0));
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes requestData replace the list instead of appending to it.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. If the request fails, the page number is rolled
        // back, so a failed load retries that page next time.
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        // mPtrFrameLayout is null before binding and after unbind, hence the check.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen gets the note id, the row position to return, and isAuthor true,
        // because every note listed here belongs to the user.
        if (null != mAdapter && mAdapter.getCount() > 0) {
            Intent intent = new Intent(getApplicationContext(), MineNoteDetailActivity.class);
            intent.putExtra("noteId", mList.get(position).getNoteId());
            intent.putExtra("position", position);
            intent.putExtra("isAuthor", true);
            startActivityForResult(intent, MineNoteDetailActivity.RESULT_STATE_CODE);
        }
    }


    /**
     * The adapter is notified only when it reports at least one row; with a count of 0 the empty
     * view is shown instead.
     */
    private void notifyDataSetChanged() {
        if (mAdapter != null) {
            if (mAdapter.getCount() > 0) {
                showContent();
                mAdapter.notifyDataSetChanged();
            } else {
                showLoading();
            }
        }
    }
}
