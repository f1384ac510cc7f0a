/*
 * Shows the user's groups as a pull-to-refresh, swipeable list split into categories, and runs
 * top, cancel-top, exit and delete operations on single groups. initData creates the shared
 * category list and the action object, then requestData fetches the groups and fills up to two
 * categories; the first successful fetch builds the adapter on that same list. Swipe-menu titles
 * are mapped to an operation code 1–4, which passes through an optional confirmation popup to
 * operateGroup and then to handlers that edit mCategoryList in place. notifyChanged then switches
 * between the list and the empty view. An event-bus message inserts a newly created group, and a
 * title-bar popup opens the create, discover and approval screens.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupListAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.GroupListApiResponse;
import com.weldano.sunmobile.model.app.group.GroupCategory;
import com.weldano.sunmobile.model.app.group.MemberGroupListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.eventbus.GroupEditMsgEvent;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenu;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuCreator;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 群组功能主页面
 */
public class GroupListActivity extends BaseActivity implements ILoadMoreListener {

    @BindView(R.id.lv_loadmore_swipe)
    SwipeListView mLoadMoreListView;

    @BindView(R.id.include_title_rl)
    RelativeLayout mRlTitle;

    @BindView(R.id.include_title_back)
    TextView mTvTitleBack;

    @BindView(R.id.include_title_name)
    TextView mTvTitleName;

    @BindView(R.id.include_title_iv)
    ImageView mIvTitleRight;

    @BindView(R.id.include_loadmore_ptr)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Null until the first successful list request, and notifyChanged does nothing while it is
     * null.
     */
    private GroupListAdapter mListAdapter;

    private GroupActionImpl mActionImpl;

    /**
     * Built on the first tap of the title icon and reused for every later tap.
     */
    private PopupWindow mGroupPopup;

    /**
     * The adapter is built on this same list object, so handlers change it in place and
     * requestData clears and refills it rather than replacing it.
     */
    private List<GroupCategory> mCategoryList;

    /**
     * Replaced by a new confirmation popup for each swipe-menu action.
     */
    private AppPopupWindow mPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    /**
     * Adds the base class's empty view at full size into the root view, so that showLoading and
     * showContent can swap between it and the refresh layout.
     */
    @Override
    protected void initContentView() {
        initRootView();
        initEmptyView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyView.setLayoutParams(layoutParams);
        ((ViewGroup) mRootView).addView(mEmptyView);

        setContentView(mRootView);
    }

    /**
     * Also used by notifyChanged when the adapter has no rows; the empty view takes the place of
     * the refresh layout.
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

    /**
     * Horizontal moves are kept from starting a pull, so they do not compete with the row swipe
     * menus. The screen starts on the empty view until data arrives.
     */
    @Override
    public void initWidget() {
        initPtrFrameLayout(mPtrFrameLayout);

        setILoadMoreListener(this);

        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        initSwipeMenu();

        showLoading();
    }

    /**
     * Builds a two-item swipe menu per row and routes menu taps and row taps.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu, Object object, int position) {
                // Titles stay empty when the row is not a group entity or when its role is none of
                // the three checked, and an empty title later maps to code 0, which does nothing.
                // For example, alreadyTop 0 with role "ADMIN" gives the titles group_top and
                // group_exit.
                String topTitle = "";
                String bottomTitle = "";
                if (object instanceof MemberGroupListEntity) {
                    MemberGroupListEntity entity = (MemberGroupListEntity) object;
                    topTitle = entity.getAlreadyTop() == 0 ? getString(R.string.group_top) : getString(R.string.group_cancel_top);
                    if ("HARMAST".equals(entity.getGroupRole())) {
                        bottomTitle = getString(R.string.group_delete);
                    } else if ("ADMIN".equals(entity.getGroupRole())
                            || "MEMBER".equals(entity.getGroupRole())) {
                        bottomTitle = getString(R.string.group_exit);
                    }
                }
                // The left item is 108dp wide and the right one 88dp; their colours come from the
                // drawables passed to addMenuItem below.
                SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                item1.setWidth(DisplayUtil.dip2px(getApplicationContext(), 108f));
                item1.setTitle(topTitle);
                item1.setTitleSize(17);
                item1.setTitleColor(Color.WHITE);
                item1.setBackground(R.drawable.shape_swipe_gray);

                SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
                item2.setWidth(DisplayUtil.dip2px(getApplicationContext(), 88f));
                item2.setTitle(bottomTitle);
                item2.setTitleSize(17);
                item2.setTitleColor(Color.WHITE);
                item1.setBackground(R.drawable.shape_swipe_gray);

                menu.addMenuItem(item1, new ColorDrawable(ColorArgbConstants.COLOR_C7C7CC));
                menu.addMenuItem(item2, new ColorDrawable(ColorArgbConstants.COLOR_FF3B30));
            }
        };
        mLoadMoreListView.setSwipeEnable(true);
        mLoadMoreListView.setMenuCreator(creator);

        mLoadMoreListView.setOnMenuItemClickListener(new SwipeListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int positionItem, SwipeMenu menu, Object object, int index) {
                if (object instanceof MemberGroupListEntity) {
                    final int operateType;
                    final MemberGroupListEntity entity = (MemberGroupListEntity) object;
                    final String title = menu.getMenuItem(index).getTitle();
                    if (getString(R.string.group_top).equals(title)) {
                        operateType = 1;
                    } else if (getString(R.string.group_cancel_top).equals(title)) {
                        operateType = 2;
                    } else if (getString(R.string.group_exit).equals(title)) {
                        operateType = 3;
                    } else if (getString(R.string.group_delete).equals(title)) {
                        operateType = 4;
                    } else {
                        operateType = 0;
                    }
                    showOperatePopupWindow(entity, operateType, positionItem);
                }
            }
        });

        // Rows whose adapter item is not a MemberGroupListEntity are ignored. Others open the
        // detail screen with the group id and role.
        mLoadMoreListView.setOnItemClickListener(new SwipeListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = mListAdapter.getItem(position);
                if (obj != null && obj instanceof MemberGroupListEntity) {
                    MemberGroupListEntity entity = (MemberGroupListEntity) obj;
                    Intent detailIntent = new Intent(getApplicationContext(), GroupDetailActivity.class);
                    detailIntent.putExtra(AppConstants.ACTIVITY_ID, entity.getGroupId());
                    detailIntent.putExtra(AppConstants.ACTIVITY_TYPE, entity.getGroupRole());
                    startActivity(detailIntent);
                }
            }
        });
    }

    /**
     * Exit (3) and delete (4) first ask for confirmation, and only the sure button runs the
     * operation. Codes 1, 2 and 0 go straight to operateGroup.
     */
    private void showOperatePopupWindow(final MemberGroupListEntity entity, final int operateType, final int positionItem) {
        mPopupWindow = new AppPopupWindow();
        mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View view) {
                mPopupWindow.dismiss();
            }

            @Override
            public void onSureClick(View view, String... texts) {
                operateGroup(entity, operateType, positionItem);
            }
        });
        if (operateType == 3) {
            mPopupWindow.showJudgeTextPopupContent(getWindow(), R.string.dialog_exit_group_t, R.string.dialog_exit_group);
        } else if (operateType == 4) {
            mPopupWindow.showJudgeTextPopupContent(getWindow(), R.string.dialog_delete_group_t, R.string.dialog_delete_group);
        } else {
            operateGroup(entity, operateType, positionItem);
        }
    }

    /**
     * 对群组进行操作
     */
    private void operateGroup(final MemberGroupListEntity entity, final int operateType, final int positionItem) {
        // Only codes 1–4 reach the server; 0 returns at once without showing a progress dialog.
        if (operateType > 0 && operateType < 5) {
            showProgressDialog(R.string.alert_load_ing);
            mActionImpl.operateGroup(entity.getGroupId(), operateType, new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse response) {
                    // A non-zero code or a failure only closes the dialog and leaves the list as
                    // it was. On code 0, 1 and 2 reorder within the category, while 3 and 4 show
                    // their own toast and then remove the row.
                    if (response.getCode() == 0) {
                        if (operateType == 1) {
                            topHandler(entity, positionItem);
                            ToastUtil.showToast(getApplication().getApplicationContext(), R.string.hint_success_top);
                        } else if (operateType == 2) {
                            cancelTopHandler(entity, positionItem);
                            ToastUtil.showToast(getApplication().getApplicationContext(), R.string.hint_success_cancel_top);
                        } else if (operateType == 3 || operateType == 4) {
                            if (operateType == 3) {
                                ToastUtil.showToast(getApplication().getApplicationContext(), R.string.hint_success_exit);
                            } else {
                                ToastUtil.showToast(getApplication().getApplicationContext(), R.string.hint_success_delete);
                            }
                            removeHandler(entity, positionItem);
                            mListAdapter.notifyDataSetChanged();
                        }
                        // Runs after every successful change; if a removal emptied the adapter,
                        // this switches to the empty view.
                        notifyChanged();
                    }
                    dismissDialog();
                }

                @Override
                public void onFailure(String status, String errorMsg) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Adds the new group with role "HARMAST" and not on top to the owned-groups category. That
     * category is recognised only by its display name at index 0. For example, if only the joined
     * category exists, a new owned category is inserted before it holding just this entity.
     */
    @Subscribe
    public void onEventMainThread(GroupEditMsgEvent groupMsgEvent) {
        if (groupMsgEvent == null) {
            return;
        }
        showContent();
        String ownedName = getString(R.string.group_mine_admin);
        GroupCategory category;
        if (mCategoryList.size() > 0) {
            category = mCategoryList.get(0);
            if (!ownedName.equals(category.getmCategoryName())) {
                category = new GroupCategory(getString(R.string.group_mine_admin));
                mCategoryList.add(0, category);
            }
        } else {
            category = new GroupCategory(getString(R.string.group_mine_admin));
            mCategoryList.add(0, category);
        }
        MemberGroupListEntity entity = new MemberGroupListEntity();
        entity.setAlreadyTop(0);
        entity.setGroupId(groupMsgEvent.getGroupId());
        entity.setOpeningDegree(groupMsgEvent.getOpeningDegree());
        entity.setGroupImg(groupMsgEvent.getGroupImg());
        entity.setTitle(groupMsgEvent.getTitle());
        entity.setGroupRole("HARMAST");
        category.addItem(entity);
        notifyChanged();
    }

    /**
     * Maps the flat list position to a category index through the adapter; -1 means no category,
     * and then nothing changes. The reordering itself is done by the category.
     */
    private void topHandler(MemberGroupListEntity entity, int positionItem) {
        int position = mListAdapter.getTypeCategoryItem(positionItem);
        if (mCategoryList != null && mListAdapter.getTypeCategoryItem(positionItem) != -1) {
            GroupCategory category = mCategoryList.get(position);
            category.topHandler(entity);
        }
    }

    private void cancelTopHandler(MemberGroupListEntity entity, int positionItem) {
        int position = mListAdapter.getTypeCategoryItem(positionItem);
        if (mCategoryList != null && mListAdapter.getTypeCategoryItem(positionItem) != -1) {
            GroupCategory category = mCategoryList.get(position);
            category.cancelTopHandler(entity);
        }
    }

    /**
     * The index is taken from the adapter before anything is removed, so it matches mCategoryList
     * as currently shown.
     */
    private void removeHandler(MemberGroupListEntity entity, int positionItem) {
        int position = mListAdapter.getTypeCategoryItem(positionItem);
        if (mCategoryList != null && mListAdapter.getTypeCategoryItem(positionItem) != -1) {
            GroupCategory category = mCategoryList.get(position);
            if (category != null) {
                //当前分类下的item个数不超过2时，直接移除分类
                if (category.getItemCount() <= 2) {
                    mCategoryList.remove(position);
                } else {
                    category.removeHandler(entity);
                }
            }
        }
    }

    /**
     * The category list and action object must exist before requestData runs and before the
     * adapter is built on that list.
     */
    @Override
    public void initData() {
        registerEventBus();

        mTvTitleBack.setText(getString(R.string.main_back));
        mTvTitleName.setText(getString(R.string.group));
        mIvTitleRight.setVisibility(View.VISIBLE);
        mIvTitleRight.setImageResource(R.drawable.group_top_more);

        mTvTitleBack.setOnClickListener(this);
        mIvTitleRight.setOnClickListener(this);

        mCategoryList = new ArrayList<>();

        mActionImpl = new GroupActionImpl(getApplicationContext());

        requestData();
    }

    /**
     * On code 0 the list is rebuilt from scratch: the owned category comes first and the joined
     * category second, each added only when its list is non-empty, giving 0, 1 or 2 categories. A
     * non-zero code keeps the old contents. refreshComplete runs on both success and failure so
     * the pull indicator always stops.
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getGroupList(new IApiCallbackListener<GroupListApiResponse>() {
            @Override
            public void onSuccess(GroupListApiResponse response) {
                dismissDialog();
                if (response.getCode() == 0) {
                    mCategoryList.clear();
                    List<MemberGroupListEntity> mineAdminList = response.getAdminGroupList();
                    if (mineAdminList != null && mineAdminList.size() > 0) {
                        GroupCategory mineAdmin = new GroupCategory(getString(R.string.group_mine_admin));
                        mineAdmin.addItem(mineAdminList);
                        mCategoryList.add(mineAdmin);
                    }
                    List<MemberGroupListEntity> mineJoinList = response.getMemberGroupList();
                    if (mineJoinList != null && mineJoinList.size() > 0) {
                        GroupCategory mineJoin = new GroupCategory(getString(R.string.group_mine_join));
                        mineJoin.addItem(mineJoinList);
                        mCategoryList.add(mineJoin);
                    }
                    // The adapter is created once and reused by later refreshes, because it holds
                    // the same list that was just refilled.
                    if (mListAdapter == null) {
                        mListAdapter = new GroupListAdapter(GroupListActivity.this, mCategoryList);
                        mLoadMoreListView.setAdapter(mListAdapter);
                    }
                    notifyChanged();
                }
                refreshComplete();
            }

            @Override
            public void onFailure(String status, String errorMsg) {
                dismissDialog();
                refreshComplete();
            }
        });
    }

    /**
     * Handles title-bar clicks and the popup entries; each popup entry starts its screen and then
     * closes the popup.
     */
    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.include_title_back:
                finish();
                break;
            case R.id.include_title_iv:
                showPopupWindow();
                break;
            case R.id.tv_popup_create:
                startActivity(new Intent(getApplicationContext(), GroupInfoEditActivity.class));
                dismissPopup();
                break;
            case R.id.tv_popup_discover:
                startActivity(new Intent(getApplicationContext(), GroupDiscoverActivity.class));
                dismissPopup();
                break;
            case R.id.tv_popup_shenpi:
                startActivity(new Intent(getApplicationContext(), GroupApprovalActivity.class));
                dismissPopup();
                break;
            default:
                break;
        }
    }

    private void dismissPopup() {
        if (mGroupPopup != null && mGroupPopup.isShowing()) {
            mGroupPopup.dismiss();
        }
    }

    /**
     * Built on first use: the ViewHolder binds the popup's views and attaches this activity as
     * their click listener. The popup is focusable, with a background drawable set.
     */
    private void showPopupWindow() {
        if (mGroupPopup == null) {
            View view = getLayoutInflater().inflate(R.layout.group_list_popup, null);
            new ViewHolder(view, this);
            mGroupPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mGroupPopup.setFocusable(true);
            mGroupPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // The vertical offset is the top of the visible display frame plus the title bar height,
        // so the popup opens just under the title bar, inset by the 12dp dimension from the end
        // edge. For example, a frame top of 72px and a title of 144px give 216px.
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int rightPositionOffset = getResources().getDimensionPixelOffset(R.dimen.common_measure_12dp);
        int topPositionOffset = rectangle.top + mRlTitle.getHeight();
        mGroupPopup.showAtLocation(mIvTitleRight, Gravity.TOP | Gravity.END, rightPositionOffset, topPositionOffset);
    }

    /**
     * Holds the popup's three clickable entries and the divider; each constructor call binds a
     * fresh set of views.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_popup_create)
        TextView tvPopupCreate;
        @BindView(R.id.tv_popup_discover)
        TextView tvPopupDiscover;
        @BindView(R.id.v_popup_line)
        View vPopupLine;
        @BindView(R.id.tv_popup_shenpi)
        TextView tvPopupShenpi;

        public ViewHolder(View view, View.OnClickListener listener) {
            ButterKnife.bind(this, view);
            tvPopupCreate.setOnClickListener(listener);
            tvPopupDiscover.setOnClickListener(listener);
            tvPopupShenpi.setOnClickListener(listener);
        }

    }

    /**
     * Pull-to-refresh reloads the whole list.
     */
    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * There is no paging, so a load-more request simply ends straight away.
     */
    @Override
    public void onLoadMore() {
        refreshComplete();
    }

    /**
     * Ends both the base class's refresh state and the refresh layout's indicator; the null check
     * covers a layout that is not bound.
     */
    @Override
    public void refreshComplete() {
        super.refreshComplete();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the event-bus subscription made in initData.
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Does nothing until the adapter exists. An adapter with no rows shows the empty view;
     * otherwise the list is shown and redrawn.
     */
    private void notifyChanged() {
        if (mListAdapter != null) {
            if (mListAdapter.getCount() > 0) {
                showContent();
                mListAdapter.notifyDataSetChanged();
            } else {
                showLoading();
            }
        }
    }
}
