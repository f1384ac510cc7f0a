/*
 * Lets the user write a group topic with up to nine images and publish it. mListData holds the
 * local image paths, and the adapter, click handler, spacing decoration, picker count and result
 * handler all share it. Tapping the slot after the last image opens a popup whose buttons start
 * the camera helper or PhotoPicker; other taps open PhotoPreview. onActivityResult merges the
 * returned paths into the list. Publishing turns the paths into Files and sends them with the
 * trimmed text through GroupActionImpl.saveTopic, then posts the created topic on EventBus when
 * the response code is 0.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.OnRecyclerItemClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.GroupTopicApiResponse;
import com.weldano.sunmobile.photopicker.PhotoPicker;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.PublishDynamicAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户发布群话题
 */
public class GroupEditTopicActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener {

    @BindView(R.id.rv_image_include)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content_topic)
    EditText mEtContentTopic;

    private PublishDynamicAdapter mAdapter;
    /**
     * Local image paths in display order; the same list instance is handed to the adapter and the
     * preview.
     */
    private ArrayList<String> mListData;

    private GroupActionImpl mActionImpl;

    private AppPopupWindow mPopupWindow;

    //文件集合
    private List<File> mImageFileMap;

    private LinearLayoutManager mLlManager;

    //圈子id
    private int mGroupId = -1;

    //返回码
    public static final int RESULT_STATE_CODE = 904;

    @Override
    public void initWidget() {
        // The value is -1 when the intent has no ACTIVITY_ID, and it is sent to saveTopic as it
        // stands.
        mGroupId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        //限制输入字符数
        mEtContentTopic.addTextChangedListener(new StringTextWatcher(mEtContentTopic, getResources().getInteger(R.integer.input_length_200))
                .setHint(getString(R.string.hint_topic_content_beyond)));
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.group_publish_topic);
        setTopRight1Text(R.string.group_publish);
        setTopRight1Visible(true);

        mListData = new ArrayList<>();
        mActionImpl=new GroupActionImpl(getApplicationContext());
        // The horizontal orientation lays the images out in one scrolling row.
        mLlManager = new LinearLayoutManager(this);
        mLlManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.common_measure_5dp);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(dimensionPixelSize));
        mRecyclerView.setLayoutManager(mLlManager);
        mAdapter = new PublishDynamicAdapter(mListData, this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(this, new OnRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size is the slot one past the last path. With 3
                // paths, a tap at 3 opens the add popup, and taps at 0 to 2 preview that image.
                // Once 9 paths exist, the add popup is no longer offered.
                if (position == mListData.size() && mListData.size() < 9) {
                    // The popup is built on first use and then reused, with this activity
                    // receiving its button callbacks.
                    if (mPopupWindow == null) {
                        mPopupWindow = new AppPopupWindow();
                        mPopupWindow.setListener(GroupEditTopicActivity.this);
                    }
                    mPopupWindow.showSelectPopup(GroupEditTopicActivity.this);
                } else {
                    // The preview gets the whole list and starts at the tapped index; its result
                    // comes back under PhotoPreview.REQUEST_CODE.
                    PhotoPreview.builder()
                            .setPhotos(mListData)
                            .setCurrentItem(position)
                            .start(GroupEditTopicActivity.this, PhotoPreview.REQUEST_CODE);
                }
            }
        }));
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
               saveTopic();
            }
        };
    }

    private void saveTopic(){
        final String contentDynamic = mEtContentTopic.getText().toString().trim();
        if (StrUtil.isEmpty(contentDynamic)) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_topic_content_null);
        } else {
            //发布话题
            if(mListData!=null && mListData.size()>0){
                mImageFileMap = new ArrayList<>();
                for (String str : mListData) {
                    mImageFileMap.add(new File(str));
                }
            }

            showProgressDialog(R.string.alert_load_upLoading);
            // An empty string is passed as the second argument; the progress dialog shown above is
            // dismissed in both callbacks.
            mActionImpl.saveTopic(mGroupId,"",contentDynamic,mImageFileMap,new IApiCallbackListener<GroupTopicApiResponse>() {
                @Override
                public void onSuccess(final GroupTopicApiResponse response) {
                    // The dialog is dismissed on any result; the screen closes only on code 0.
                    dismissDialog();
                    if (response.getCode() == 0) {
                        // The new topic entity is posted on EventBus so subscribers receive it; no
                        // activity result is set.
                        EventBus.getDefault().post(response.getTopicEntity());
                        finish();
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    dismissDialog();
                    // errMsg is shown directly as the toast text.
                    ToastUtil.showToast(getApplicationContext(), errMsg);
                }
            });
        }
    }

    @Override
    public void onCancelClick(View view) {
        SelectPicUtil.getByCamera(this);
    }

    @Override
    public void onSureClick(View view, String... name) {
        // The picker may add only the free slots. With 4 paths, setPhotoCount(5) keeps the total
        // at 9. The camera is hidden and preview is off inside the picker.
        int size = mListData.size();
        PhotoPicker.builder()
                .setPhotoCount(9 - size)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPicker.REQUEST_CODE is handled here as the picker's result and
        // PhotoPreview.REQUEST_CODE as the preview's; both return paths under "SELECTED_PHOTOS".
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // A preview result holds the full edited list, so the old paths are cleared before it
            // is added. A picker result holds only the new picks and is appended.
            if (requestCode == PhotoPreview.REQUEST_CODE) {
                mListData.clear();
            }
            ArrayList<String> photos = null;
            if (data != null) {
                photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null) {
                mListData.addAll(photos);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 102) {
            String picUrl = SelectPicUtil.filePath;
            File file = new File(picUrl);
            if (file.exists()) {
                mListData.add(picUrl);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_publish_topic;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    //除最后一项外，给每项右侧留出间距
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            // Positions 0 to size-1 are the images and get right spacing; the slot after them gets
            // none. With 2 images, positions 0 and 1 get space and position 2 does not.
            if (parent.getChildPosition(view) <= mListData.size() - 1) {
                outRect.right = space;
            }
        }
    }
}
