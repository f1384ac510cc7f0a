/*
 * Screen for answering a question with text plus up to nine images. Selected image paths are kept
 * in mListData, which is shared by the horizontal preview list adapter, its item spacing and the
 * final submit. Tapping the trailing add tile opens a popup that leads to either the camera or the
 * album picker. Results come back through onActivityResult and update mListData. Tapping an image
 * opens a deletable preview whose result replaces the list. On confirm, the text and image files
 * go to IAskAction.saveAnswer, and success broadcasts AskInfoRefreshMsgEvent and closes the
 * screen.
 */
package com.weldano.sunmobile.ask;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.OnRecyclerItemClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.core.ask.IAskAction;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.photopicker.PhotoPicker;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.PublishDynamicAdapter;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.eventbus.AskInfoRefreshMsgEvent;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 回答问题
 *
 */

public class AskAnswerActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener {

    @BindView(R.id.rv_image_include)
    RecyclerView rvImageInclude;
    @BindView(R.id.include_edit_desc)
    EditText includeEditDesc;

    private PublishDynamicAdapter mAdapter;

    private AppPopupWindow mPopupWindow;

    /**
     * Ordered local paths of the selected images. The click and picker checks keep it at no more
     * than 9 entries.
     */
    private ArrayList<String> mListData;
    private LinearLayoutManager mLlManager;//横向布局

    /**
     * Read from the "knwnQuestionId" extra, defaulting to 0. It is passed unchanged to saveAnswer.
     */
    private int knwnQuestionId;
    private IAskAction mIAskAction;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_answer;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        setTopBarBackText(R.string.popup_cancel);
        setTopBarTitle(R.string.ask_answer_title);
        setTopRight1Text(R.string.main_sure);

        includeEditDesc.setHint(R.string.hint_ask_answer_input);
        /**
         * 图片选择列表
         */
        mLlManager = new LinearLayoutManager(this);
        mLlManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int marginDecoration = getResources().getDimensionPixelSize(R.dimen.common_measure_5dp);
        rvImageInclude.addItemDecoration(new SpaceItemDecoration(marginDecoration));
        rvImageInclude.setLayoutManager(mLlManager);

        rvImageInclude.addOnItemTouchListener(new OnRecyclerItemClickListener(this, new OnRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position equal to the list size is the tile after the last image. With 3 images,
                // position 3 opens the popup, and positions 0 to 2 open the preview at that image.
                // Once 9 images are chosen, the popup is never shown from here. The popup is
                // created on first use and reused afterwards.
                if ((position == mListData.size()) && mListData.size() < 9) {
                    //点击"+"号添加图片
                    if (mPopupWindow == null) {
                        mPopupWindow = new AppPopupWindow();
                        mPopupWindow.setListener(AskAnswerActivity.this);
                    }
                    mPopupWindow.showSelectPopup(AskAnswerActivity.this);
                } else {
                    //预览已选图片，可删除
                    PhotoPreview.builder()
                            .setShowDeleteButton(true)
                            .setPhotos(mListData)
                            .setCurrentItem(position)
                            .start(AskAnswerActivity.this, PhotoPreview.REQUEST_CODE);
                }
            }
        }));

        StringTextWatcher watcher = new StringTextWatcher(includeEditDesc, getResources().getInteger(R.integer.input_length_500));
        watcher.setHint(getString(R.string.hint_ask_answer_beyond));
        includeEditDesc.addTextChangedListener(watcher);
    }

    @Override
    public void initData() {
        knwnQuestionId = getIntent().getIntExtra("knwnQuestionId", 0);

        mListData = new ArrayList<>();
        mAdapter = new PublishDynamicAdapter(mListData, this);
        /**
         * 初始化数据到列表
         */
        rvImageInclude.setAdapter(mAdapter);

        mIAskAction = new AskActionImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //相册选择或预览返回的照片
        if (resultCode == RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (requestCode == PhotoPreview.REQUEST_CODE) {
                mListData.clear();
            }
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null) {
                mListData.addAll(photos);
                //更新数据
                mAdapter.notifyDataSetChanged();
            }
        }
        //相机拍摄照
        else if (requestCode == 102) {
            String fileStr = SelectPicUtil.filePath;
            if (new File(fileStr).exists()) {
                mListData.add(fileStr);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCancelClick(View view) {
        SelectPicUtil.getByCamera(this);
    }

    @Override
    public void onSureClick(View view, String... info) {
        // The album may add only the free slots. With 4 images chosen, the picker allows 5, so the
        // total stays at 9 or fewer.
        int size = mListData.size();
        /**
         * 相册以九宫格的形式显示，每一次最多只能选择9-selected.length张,不可预览
         */
        PhotoPicker.builder()
                .setPhotoCount(9 - size)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 图片列表item间距离
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only positions that hold an image get right spacing. With 3 images, positions 0 to 2
            // are offset and the add tile at position 3 is not.
            if (parent.getChildPosition(view) <= mListData.size() - 1) {
                outRect.right = space;
            }
        }
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                //发送回答
                String desc = includeEditDesc.getText().toString();
                if (StrUtil.isEmpty(desc)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_include_null);
                } else {
                    showProgressDialog(R.string.alert_submit_ing);

                    mIAskAction.saveAnswer(knwnQuestionId, desc, FileUtils.getListFile(mListData), new IActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse data, Object... ext) {
                            EventBus.getDefault().post(new AskInfoRefreshMsgEvent());
                            finish();
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                            showErrorDialog(R.string.alert_answer_faile);
                        }

                    });
                }
            }
        };
    }

    @Override
    public void onWidgetClick(View view) {

    }

}
