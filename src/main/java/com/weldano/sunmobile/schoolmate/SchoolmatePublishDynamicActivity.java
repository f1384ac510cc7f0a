/*
 * Screen for writing a new dynamic with up to nine images, shown in a horizontal RecyclerView
 * backed by mListData. Images come from the photo picker (appended), the camera path in
 * SelectPicUtil under request 102 (appended), or the preview screen (replaces the list). The
 * top-right button uploads the text and images through AppActionImpl.saveShare with type "D". On
 * success it builds a SchoolmateDynamicEntity locally, posts it on EventBus for
 * SchoolmateListActivity.addDynamic and closes. mListData is read by the adapter, the item click
 * handler and SpaceItemDecoration.
 */
package com.weldano.sunmobile.schoolmate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.OnRecyclerItemClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ShareApiResponse;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.photopicker.PhotoPicker;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.PublishDynamicAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SchoolmatePublishDynamicActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener{
	EditText mEtPublishContent;
	RecyclerView mRecyclerView;

	private ArrayList<String> mListData;
	private PublishDynamicAdapter mAdapter;
	private LinearLayoutManager mLlManager;
	private AppPopupWindow mPopupWindow;

	@Override
	protected int getLayoutId() {
		return R.layout.schoolmate_act_publish_dynamic;
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_right;
	}

	@Override
	public void initWidget() {
		setTopBarTitle(R.string.schoolmate_dynamic_title);
		setTopRight1Visible(true);
		setTopRight1Text(R.string.schoolmate_publish);
		mLlManager = new LinearLayoutManager(this);
		// Images scroll sideways in a single row.
		mLlManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		int spacing = getResources().getDimensionPixelSize(R.dimen.common_measure_5dp);
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
		mRecyclerView.setLayoutManager(mLlManager);
		// The watcher gets the content field, the integer resource input_length_200 and the
		// beyond-limit hint.
		StringTextWatcher textWatcher = new StringTextWatcher(mEtPublishContent, getResources().getInteger(R.integer.input_length_200));
		textWatcher.setHint(getString(R.string.hint_dynamic_beyond));
		mEtPublishContent.addTextChangedListener(textWatcher);
	}

	/**
	 * @Description 发表说说接口
	 */
	@Override
	protected ITopClickListener getTopRight1Listener() {
		return new ITopClickListener() {
			@Override
			public void onTopClickListener() {
				final String content = mEtPublishContent.getText().toString().trim();
				// Trimmed text must be non-empty; images alone cannot be published.
				if (StrUtil.isEmpty(content)) {
					ToastUtil.showToast(getApplicationContext(), getString(R.string.hint_include_null));
					return;
				} else {
					showProgressDialog(R.string.alert_load_upLoading);
					AppActionImpl appAction = new AppActionImpl(getApplicationContext());
					// The local image paths are turned into a file list for upload; the list may
					// be empty when no images were chosen.
					appAction.saveShare(content, "D", FileUtils.getListFile(mListData), 0, new IApiCallbackListener<ShareApiResponse>() {
						@Override
						public void onSuccess(ShareApiResponse entity) {
							// With a non-zero code the screen stays open and only the dialog is
							// closed.
							if (entity.getCode() == 0) {
								SchoolmateDynamicEntity dynamicEntity = new SchoolmateDynamicEntity();
								dynamicEntity.setContent(content);
								dynamicEntity.setShareId(entity.getShareId());
								// The entity carries the local paths, not server addresses, and a
								// creation time taken from the device clock.
								dynamicEntity.setShareImgList(mListData);
								dynamicEntity.setTargetType("D");
								dynamicEntity.setIsAuthor(1);
								dynamicEntity.setCreateDate(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
								dynamicEntity.setUserEntity(AppConstants.loginUserEntity);
								//EventBus发送消息
								EventBus.getDefault().post(dynamicEntity);
								//结束当前Activity
								finish();
							}
							// Runs after finish() too, so the dialog is always closed.
							dismissDialog();
						}
						@Override
						public void onFailure(String errorCode, String errorMsg) {
							dismissDialog();
						}
					});
				}
			}
		};
	}

	/**
	 * @Description 初始化数据
	 */
	@Override
	public void initData() {
		mListData = new ArrayList<>();
		mAdapter = new PublishDynamicAdapter(mListData, this);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(this, new OnRecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A tap at the index equal to the image count opens the source popup while fewer
				// than nine are chosen; e.g. with 3 images a tap at index 3 opens it, and any
				// other tap opens the preview at that index.
				if (position == mListData.size() && mListData.size() < 9) {
					if (mPopupWindow == null) {
						// The popup is created once with this activity as listener, so its buttons
						// call onCancelClick and onSureClick.
						mPopupWindow = new AppPopupWindow();
						mPopupWindow.setListener(SchoolmatePublishDynamicActivity.this);
					}
					mPopupWindow.showSelectPopup(SchoolmatePublishDynamicActivity.this);
				} else {
					// Request code PhotoPreview.REQUEST_CODE marks a return from preview. Its result
					// replaces the whole list.
					PhotoPreview.builder().setPhotos(mListData).setCurrentItem(position).start(SchoolmatePublishDynamicActivity.this, PhotoPreview.REQUEST_CODE);
				}
			}
		}));
	}

	/**
	 * @param requestCode      请求code
	 * @param responseCode     响应code
	 * @param responseIntent 响应的意图
	 * @Description Activity返回的数据和图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent responseIntent) {
		super.onActivityResult(requestCode, responseCode, responseIntent);
		// PhotoPicker.REQUEST_CODE appends the picked photos. PhotoPreview.REQUEST_CODE clears the
		// list first, so the returned list becomes the full selection.
		if (responseCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
			if (requestCode == PhotoPreview.REQUEST_CODE) {
				mListData.clear();
			}
			ArrayList<String> returnExtra = null;
			if (responseIntent != null) {
				// The photos come back under the "SELECTED_PHOTOS" extra; a missing intent or
				// extra adds nothing, but a preview result still leaves the list cleared.
				returnExtra = responseIntent.getStringArrayListExtra("SELECTED_PHOTOS");
			}
			if (returnExtra != null) {
				mListData.addAll(returnExtra);
				mAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 102) {
			// Request 102 is handled without checking the response code; the path from
			// SelectPicUtil is added only if that file exists.
			String file = SelectPicUtil.filePath;
			File mFile = new File(file);
			if (mFile.exists()) {
				mListData.add(file);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onWidgetClick(View v) {
	}

	/**
	 * @param view 当前视图
	 * @Description PopupWindow对应方法(点击拍摄)
	 */
	@Override
	public void onCancelClick(View view) {
		// onActivityResult reads camera results from SelectPicUtil.filePath under request code
		// 102.
		SelectPicUtil.getByCamera(this);
	}

	/**
	 * @param view 当前视图
	 * @param type 类型
	 * @Description PopupWindow对应方法(点击照片库)
	 */
	@Override
	public void onSureClick(View view, String... type) {
		int chosenNum = mListData.size();
		// The picker is limited to the remaining slots, e.g. 4 chosen allows 5 more, with camera
		// and preview turned off.
		PhotoPicker.builder().setPhotoCount(9 - chosenNum).setShowCamera(false).setPreviewEnabled(false).start(this);
	}

	/**
	 * Adds right-hand spacing after each image cell; any index at or past the image count gets
	 * none.
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Index in the adapter, compared with the current image count so the spacing follows
			// the list as it changes.
			int position = parent.getChildPosition(view);
			if (position <= mListData.size() - 1) {
				outRect.right = space;
			}
		}
	}
}
