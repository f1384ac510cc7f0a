/*
 * Screen for attaching a tag to the collected item whose id comes in ACTIVITY_ID. It loads the tag
 * list once, and both typing a name and tapping a listed tag go through saveTag, which shows a
 * progress dialog, toasts any server message and finishes on code 0. The delete icon on each row
 * calls deleteTag, which removes that entry from mTagList locally once the server accepts.
 */
package com.weldano.sunmobile.main;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.TagApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏标签：给一条收藏（ACTIVITY_ID = collectId）打上已有标签或新标签，也可删除标签
 */
public class PublicTagActivity extends BaseActivityWithTop implements AdapterView.OnItemClickListener {

    private EditText mEtTagName;
    private ListView mLvTag;

    private AppActionImpl mActionImpl;
    /**
     * Shared by reference with mAdapter; changes here show after notifyDataSetChanged.
     */
    private List<TagEntity> mTagList;
    private TagAdapter mAdapter;
    /**
     * 0 when the extra is missing; still sent with saveTag.
     */
    private int mCollectId;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_public_tag;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.dialog_collect_tag);
        mEtTagName = (EditText) mRootView.findViewById(R.id.et_tag_name);
        mLvTag = (ListView) mRootView.findViewById(R.id.lv_tag_list);
        mRootView.findViewById(R.id.tv_tag_add).setOnClickListener(this);
        mLvTag.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mCollectId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, 0);
        mActionImpl = new AppActionImpl(this);
        mTagList = new ArrayList<>();
        mAdapter = new TagAdapter(this, mTagList);
        mLvTag.setAdapter(mAdapter);
        requestTagList();
    }

    private void requestTagList() {
        mActionImpl.getTagList(new IApiCallbackListener<TagApiResponse>() {
            @Override
            public void onSuccess(TagApiResponse response) {
                // Code 0 replaces the whole list; any other code or a failure leaves the current
                // rows.
                if (response.getCode() == 0) {
                    mTagList.clear();
                    List<TagEntity> list = response.getTagList();
                    if (list != null) {
                        mTagList.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.tv_tag_add) {
            saveTag(mEtTagName.getText().toString().trim());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list end are ignored.
        if (position < mTagList.size()) {
            // An existing tag is saved by its name, the same call as typing it.
            saveTag(mTagList.get(position).getTagName());
        }
    }

    /**
     * 给当前收藏加标签，成功后关闭
     */
    private void saveTag(String tagName) {
        // Typed text is trimmed first, so whitespace-only input shows the empty hint.
        if (StrUtil.isEmpty(tagName)) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_include_null);
            return;
        }
        // Both callbacks dismiss this dialog.
        showProgressDialog(R.string.alert_submit_ing);
        mActionImpl.saveTag(tagName, mCollectId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissDialog();
                // The server's description is shown whatever the code, so both success and refusal
                // messages reach the user.
                if (!StrUtil.isEmpty(response.getCodeDesc())) {
                    ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                }
                if (response.getCode() == 0) {
                    // Only code 0 closes the screen; otherwise it stays for another try.
                    finish();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissDialog();
            }
        });
    }

    private void deleteTag(final TagEntity tag) {
        mActionImpl.deleteTag(tag.getTagId(), new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.getCode() == 0) {
                    // Removes the same TagEntity the row was bound to, so no reload is needed;
                    // failures and other codes change nothing.
                    mTagList.remove(tag);
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_delete_success);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Inner, not static, so row delete clicks can call the activity's deleteTag.
     */
    private class TagAdapter extends BaseListAdapter<TagEntity> {

        TagAdapter(Context context, List<TagEntity> list) {
            super(context, list);
        }

        @Override
        protected int getLayout() {
            return R.layout.main_adp_tag;
        }

        @Override
        protected BaseListAdapter.ViewHolder getViewHolder(View view) {
            return new TagViewHolder(view);
        }

        @Override
        protected void initializeViews(final TagEntity tag, BaseListAdapter.ViewHolder holder, int position) {
            TagViewHolder viewHolder = (TagViewHolder) holder;
            viewHolder.tvTagName.setText(tag.getTagName());
            // Set on each bind because rows are reused, so the icon always deletes the tag
            // currently shown.
            viewHolder.ivTagDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteTag(tag);
                }
            });
        }
    }

    /**
     * Holds the name and delete icon views so reused rows skip findViewById.
     */
    static class TagViewHolder extends BaseListAdapter.ViewHolder {
        TextView tvTagName;
        ImageView ivTagDelete;

        TagViewHolder(View view) {
            tvTagName = (TextView) view.findViewById(R.id.tv_tag_name);
            ivTagDelete = (ImageView) view.findViewById(R.id.iv_tag_delete);
        }
    }
}
