/*
 * Shows a group's members in an indexed sticky list split into host, admin and plain-member
 * sections, and lets the host and admins manage them. The group ID and viewer role come from the
 * launching intent; initData builds the three lists, fetches them through GroupActionImpl and
 * renders them with bindData. Swipe menus, built per row from the viewer's role, lead to kicking a
 * member after a confirmation popup or to toggling admin status, and each successful server call
 * edits the shared lists and re-renders. The top-bar button hands all three lists to a batch
 * screen whose returned lists replace them, and finish reports the net change in member count to
 * the caller.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupMemberAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MemberApiResponse;
import com.weldano.sunmobile.model.app.group.ContactMemberEntity;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexEntity;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexHeaderEntity;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexableStickyListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenu;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuCreator;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivityWithTop {
    @BindView(R.id.lv_loadmore_member)
    IndexableStickyListView mLoadMoreListView;

    /**
     * Request code for the batch-management screen; onActivityResult acts only on results that
     * carry it.
     */
    public static final int RESULT_STATE_CODE = 902;

    private GroupMemberAdapter mAdapter;

    private GroupActionImpl mActionImpl;

    /**
     * -1 means the intent carried no ID, and getData then makes no request.
     */
    private int mGroupId = -1;

    /**
     * The viewer's own role; "ADMIN" and "HARMAST" unlock the top-bar button and the swipe menus,
     * and any other value leaves both off.
     */
    private String mRole;

    /**
     * 群主
     */
    private IndexHeaderEntity<ContactMemberEntity> mHostHeader;
    /**
     * Backs the host section through mHostHeader; onActivityResult may swap in a new list object,
     * after which the header is rebuilt over it.
     */
    private ArrayList<ContactMemberEntity> mHostList;
    /**
     * 管理员
     */
    private IndexHeaderEntity<ContactMemberEntity> mAdminHeader;
    private ArrayList<ContactMemberEntity> mAdminList;
    /**
     * 普通成员
     */
    private ArrayList<ContactMemberEntity> mMemberList;

    /**
     * Stays null for roles other than ADMIN and HARMAST, so initData installs no swipe menu for
     * them.
     */
    private SwipeMenuCreator mMenuCreator;

    /**
     * Number of successful kicks in this session.
     */
    private int mDeleteMemberNumber = 0;
    /**
     * Number of members when the list was loaded; finish() reports the change from it.
     */
    private int mLoadedNumber = 0;
    /**
     * Created on first use and reused for every kick confirmation.
     */
    private AppPopupWindow mPopupWindow;

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        mGroupId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        // The role arrives under the generic type key, not a dedicated one.
        mRole = intent.getStringExtra(AppConstants.ACTIVITY_TYPE);

        setTopBarTitle(R.string.group_member);
        // Only the host and admins get the top-bar entry to the batch-management screen.
        if ("ADMIN".equals(mRole) || "HARMAST".equals(mRole)) {
            setTopRight1Visible(true);
            setTopRight1Text(R.string.group_admin);
        }
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                Intent intent = new Intent(getApplicationContext(),
                        GroupDelMemberActivity.class);
                // The extras keys are reused for other purposes: the title key carries the host
                // list, the type key the admin list and the content key the plain members.
                // onActivityResult reads the lists back under the same keys.
                intent.putExtra(AppConstants.ACTIVITY_TITLE, mHostList);
                intent.putExtra(AppConstants.ACTIVITY_TYPE, mAdminList);
                intent.putExtra("role", mRole);
                intent.putExtra(AppConstants.ACTIVITY_CONTENT, mMemberList);
                intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
                startActivityForResult(intent, RESULT_STATE_CODE);
            }
        };
    }

    @Override
    public void initData() {
        mActionImpl = new GroupActionImpl(getApplicationContext());

        mMemberList = new ArrayList<>();
        mHostList = new ArrayList<>();
        mAdminList = new ArrayList<>();
        mHostHeader = new IndexHeaderEntity<>(
                "主", getString(R.string.group_host_member), mHostList);
        mAdminHeader = new IndexHeaderEntity<>(
                "管", getString(R.string.group_admin_member), mAdminList);
        mAdapter = new GroupMemberAdapter(this);
        mLoadMoreListView.setAdapter(mAdapter);
        mLoadMoreListView.setInterceptSpecial(true);

        getData();

        createMenu();
        //添加菜单创建器
        if (null != mMenuCreator) {
            mLoadMoreListView.setMenuCreator(mMenuCreator);
        }

        //滑动菜单点击的事件监听
        mLoadMoreListView.setOnMenuItemClickListener(new SwipeListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, Object obj, int index) {
                if (obj instanceof ContactMemberEntity) {
                    final ContactMemberEntity contactMemberEntity = (ContactMemberEntity) obj;
                    // Index 0 is always kick-out: a one-item menu exists only for ADMIN viewers
                    // and holds kick-out, and the HARMAST menu adds kick-out first and the admin
                    // toggle second.
                    if (menu.getMenuItems().size() == 1 || index == 0) {
                        showOperatePopupWindow(contactMemberEntity);
                    } else {
                        setAdmin(contactMemberEntity);
                    }
                }
            }
        });

        mLoadMoreListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, IndexEntity data) {
                // Every row is cast to ContactMemberEntity, and the profile screen is opened for
                // that member's user ID.
                ContactMemberEntity memberEntity = (ContactMemberEntity) data;
                IntentJumpUtil.jumpPersonInfoIntent(GroupMemberActivity.this, memberEntity.getMemberListEntity().getUserId());
            }
        });
    }

    private void showOperatePopupWindow(final ContactMemberEntity contactMemberEntity) {
        if (null == mPopupWindow) {
            mPopupWindow = new AppPopupWindow();
        }
        // The listener is replaced on each call so that confirming deletes the member of the row
        // just swiped, not the one from an earlier popup.
        mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View view) {
                mPopupWindow.dismiss();
            }

            @Override
            public void onSureClick(View view, String... str) {
                deleteMember(contactMemberEntity);
            }
        });
        mPopupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_member);
    }

    private void setAdmin(final ContactMemberEntity contactMemberEntity) {
        if (null != contactMemberEntity) {
            final MemberListEntity entity = contactMemberEntity.getMemberListEntity();
            // The same server call is used in both directions. On code 0 the entry moves by its
            // current role, for example a MEMBER becomes ADMIN and is appended to mAdminList. The
            // role is rewritten only when the remove finds the entry, so a row missing from its
            // list is never added to the other one. Failures are ignored and leave the lists
            // unchanged.
            mActionImpl.setGroupAdmin(mGroupId, entity.getUserId(), new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    if (apiResponse.getCode() == 0) {
                        if ("MEMBER".equals(entity.getGroupRole())) {
                            if (mMemberList.remove(contactMemberEntity)) {
                                entity.setGroupRole("ADMIN");
                                mAdminList.add(contactMemberEntity);
                            }
                        } else {
                            if (mAdminList.remove(contactMemberEntity)) {
                                entity.setGroupRole("MEMBER");
                                mMemberList.add(contactMemberEntity);
                            }
                        }
                        bindData();
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    private void deleteMember(final ContactMemberEntity contactMemberEntity) {
        if (null != contactMemberEntity) {
            final MemberListEntity entity = contactMemberEntity.getMemberListEntity();
            // The user ID is sent as a string. On code 0 the entry is dropped from the list its
            // role points to, and any role other than MEMBER is looked for in the admin list.
            mActionImpl.deleteGroupMember(mGroupId, Integer.toString(entity.getUserId()), new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    if (apiResponse.getCode() == 0) {
                        if ("MEMBER".equals(entity.getGroupRole())) {
                            mMemberList.remove(contactMemberEntity);
                        } else {
                            mAdminList.remove(contactMemberEntity);
                        }
                        // Counts only kicks made here; removals done on the batch screen are not
                        // added.
                        mDeleteMemberNumber++;
                        bindData();
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    private void createMenu() {
        // Admins may kick only plain members: rows for ADMIN or HARMAST members get no items, and
        // every other row gets one kick-out item.
        if ("ADMIN".equals(mRole)) {
            mMenuCreator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu, Object obj, int position) {
                    boolean hide = true;
                    if (obj instanceof ContactMemberEntity) {
                        MemberListEntity entity = ((ContactMemberEntity) obj).getMemberListEntity();
                        if ("ADMIN".equals(entity.getGroupRole()) || "HARMAST".equals(entity.getGroupRole())) {
                            hide = false;
                        }
                    }
                    if (hide) {
                        String str = getString(R.string.group_kick_out);
                        createDeleteMenu(menu, str);
                    }
                }
            };
        } else if ("HARMAST".equals(mRole)) {
            // The host gets two items on admin and plain-member rows, kick-out first and then the
            // role toggle; a row for the host itself returns early with no items.
            mMenuCreator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu, Object obj, int position) {
                    String firstStr = "";
                    String secondStr = "";
                    if (obj instanceof ContactMemberEntity) {
                        MemberListEntity entity = ((ContactMemberEntity) obj).getMemberListEntity();
                        if ("ADMIN".equals(entity.getGroupRole())) {
                            firstStr = getString(R.string.group_cancel_admin);
                            secondStr = getString(R.string.group_kick_out);
                        } else if ("MEMBER".equals(entity.getGroupRole())) {
                            firstStr = getString(R.string.group_set_admin);
                            secondStr = getString(R.string.group_kick_out);
                        } else {
                            return;
                        }
                    }
                    // This item holds secondStr, the kick-out title, and is added first so the
                    // click handler finds it at index 0.
                    SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                    openItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 98));
                    openItem.setTitle(secondStr);
                    openItem.setTitleSize(17);
                    openItem.setTitleColor(Color.WHITE);
                    openItem.setBackground(R.drawable.shape_swipe_gray);
                    menu.addMenuItem(openItem, new ColorDrawable(ColorArgbConstants.COLOR_C7C7CC));
                    createDeleteMenu(menu, firstStr);
                }
            };
        }
    }

    /**
     * Appends one item 98dp wide with a white size-17 title. It shows whatever title it is given,
     * which is the role toggle in the HARMAST menu, and differs from the kick-out item there only
     * in the color passed to addMenuItem.
     */
    private void createDeleteMenu(SwipeMenu menu, String firstStr) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 98));
        deleteItem.setTitle(firstStr);
        deleteItem.setTitleSize(17);
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setBackground(R.drawable.shape_swipe_gray);
        menu.addMenuItem(deleteItem, new ColorDrawable(ColorArgbConstants.COLOR_FF3B30));
    }

    private void getData() {
        // Without a group ID the list stays empty.
        if (mGroupId == -1) return;
        mActionImpl.getMemberList(mGroupId, new IApiCallbackListener<MemberApiResponse>() {
            @Override
            public void onSuccess(MemberApiResponse apiResponse) {
                // Results are appended to the existing lists rather than replacing them, so a
                // second call would duplicate rows; initData calls this once. Null or empty
                // sections are skipped.
                List<MemberListEntity> harmastList = apiResponse.getHarmastList();
                if (null != harmastList && harmastList.size() > 0) {
                    for (MemberListEntity memberListEntity : harmastList) {
                        ContactMemberEntity contactMemberEntity =
                                new ContactMemberEntity(memberListEntity.getUserName(), memberListEntity);
                        mHostList.add(contactMemberEntity);
                    }
                }
                List<MemberListEntity> adminList = apiResponse.getAdminList();
                if (null != adminList && adminList.size() > 0) {
                    for (MemberListEntity memberListEntity : adminList) {
                        ContactMemberEntity contactMemberEntity =
                                new ContactMemberEntity(memberListEntity.getUserName(), memberListEntity);
                        mAdminList.add(contactMemberEntity);
                    }
                }
                List<MemberListEntity> memberList = apiResponse.getMemberList();
                if (null != memberList && memberList.size() > 0) {
                    for (MemberListEntity memberListEntity : memberList) {
                        ContactMemberEntity contactMemberEntity =
                                new ContactMemberEntity(memberListEntity.getUserName(), memberListEntity);
                        mMemberList.add(contactMemberEntity);
                    }
                }
                // Baseline for finish: with 1 host, 2 admins and 5 members it is 8, and after two
                // kicks finish reports 6 - 8 = -2.
                mLoadedNumber = mHostList.size() + mAdminList.size() + mMemberList.size();
                bindData();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, only the request code and that data is present. Each
        // list is replaced only when its extra came back as an ArrayList.
        if (requestCode == RESULT_STATE_CODE && null != data) {
            Serializable accountD = data.getSerializableExtra(AppConstants.ACTIVITY_TITLE);
            if (accountD instanceof ArrayList) {
                mHostList = (ArrayList<ContactMemberEntity>) accountD;
            }
            Serializable accountT = data.getSerializableExtra(AppConstants.ACTIVITY_TYPE);
            if (accountT instanceof ArrayList) {
                mAdminList = (ArrayList<ContactMemberEntity>) accountT;
            }
            Serializable accountMember = data.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
            if (accountMember instanceof ArrayList) {
                mMemberList = (ArrayList<ContactMemberEntity>) accountMember;
            }
            // The old headers were built over the previous list objects, so both are rebuilt over
            // the current lists before re-rendering.
            mHostHeader = new IndexHeaderEntity<>("主", getString(R.string.group_host_member), mHostList);
            mAdminHeader = new IndexHeaderEntity<>("管", getString(R.string.group_admin_member), mAdminList);
            bindData();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Result code 901 carries the change of the member count (kicks and batch removals, as a
        // negative number) under the content key. It is set on every finish, including back navigation.
        intent.putExtra(AppConstants.ACTIVITY_CONTENT, mHostList.size() + mAdminList.size() + mMemberList.size() - mLoadedNumber);
        // setResult has to come before super.finish for the caller to receive the result.
        setResult(901, intent);
        super.finish();
    }

    private void bindData() {
        // The admin section is left out when it has no entries, while the host section is always
        // passed.
        if (mAdminList.size() > 0) {
            mLoadMoreListView.bindDatas(mMemberList, mHostHeader, mAdminHeader);
        } else {
            mLoadMoreListView.bindDatas(mMemberList, mHostHeader);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }
}
