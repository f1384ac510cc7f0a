/*
 * Lists downloaded courses from DownloadTaskManager in a swipe list; swiping a row offers delete,
 * and tapping a row opens StudyInfoActivity. initData builds the swipe menu, then loads the course
 * list and wraps it in a MineDownloadAdapter, so the list must be loaded before the adapter is
 * made. A null or empty list shows the loading state instead of content. OnTaskEndListener, the
 * DownloadTaskEndListaner callback, reloads the list and swaps in a fresh adapter, and onResume
 * redraws the current one.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.download.DownloadTaskEndListaner;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.mine.adapter.MineDownloadAdapter;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenu;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuCreator;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuItem;

import java.util.List;

/**
 * 展示所有缓存列表
 */
public class MineDownloadActivity extends BaseActivityWithTop implements DownloadTaskEndListaner {
    PtrClassicFrameLayout mPtrFrameLayout;
    SwipeListView mLoadMoreListView;
    RelativeLayout mRlTitle;

    private MineDownloadAdapter mAdapter;
    /**
     * Filled by updateAdapter from the download manager; it can be null when the manager returns
     * nothing.
     */
    private List<CourseEntity> mCourseEntityList;

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void initWidget() {
        // Hides the title block inside the activity_group_list layout.
        mRlTitle.setVisibility(View.GONE);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_download);
        initSwipeMenu();
        updateAdapter();
        mAdapter = new MineDownloadAdapter(this, mCourseEntityList);
        mLoadMoreListView.setAdapter(mAdapter);
    }

    private void updateAdapter() {
        mCourseEntityList = DownloadTaskManager.getImpl(this).getCourseList();
        // A null list or zero courses switches to the loading view; otherwise content is shown.
        if (mCourseEntityList == null || mCourseEntityList.size() == 0) {
            showLoading();
        } else {
            showContent();
        }
    }

    private void initSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu, Object data, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // Button width is 88dp, converted to pixels by DisplayUtil.
                deleteItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 88));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                // Opaque red background (255, 59, 48) behind the white delete title.
                menu.addMenuItem(deleteItem, new ColorDrawable(Color.argb(255, 255, 59, 48)));
            }
        };
        mLoadMoreListView.setSwipeEnable(true);
        mLoadMoreListView.setMenuCreator(swipeMenuCreator);
        mLoadMoreListView.setOnMenuItemClickListener(new SwipeListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, Object data, int index) {
                // Removes the row only when the manager reports the task deleted, so a failed
                // delete leaves the list as it was.
                CourseEntity courseEntity = mAdapter.getItem(position);
                boolean result = DownloadTaskManager.getImpl().deleteCourseTask(courseEntity);
                if (result) {
                    mAdapter.removeItem(position);
                }
                mAdapter.getCount();
            }
        });

        mLoadMoreListView.setOnItemClickListener(new SwipeListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the launch while the adapter is missing or empty.
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    Intent intent = new Intent(getApplicationContext(), StudyInfoActivity.class);
                    // Passes the course at the tapped position of mCourseEntityList, with
                    // isDownload set to true.
                    intent.putExtra("Course", mCourseEntityList.get(position));
                    intent.putExtra("isDownload", true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows from the adapter's current data each time the screen comes back.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadTaskManager.getImpl(this);
    }

    @Override
    public void OnTaskEndListener() {
        MyLog.e("OnTaskEndListener");
        // The list view is null after the binding's unbind, so a task-end callback that arrives
        // after that is dropped.
        if (mLoadMoreListView == null)
            return;
        // Reloads from the manager and builds a new adapter around the freshly returned list.
        updateAdapter();
        mAdapter = new MineDownloadAdapter(this, mCourseEntityList);
        mLoadMoreListView.setAdapter(mAdapter);
    }
}
