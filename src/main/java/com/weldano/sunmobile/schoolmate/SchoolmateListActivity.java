/*
 * Shows a paged list of schoolmate dynamics loaded through ISchoolmateActionImpl, topped by a user
 * header view, with an inline reply bar at the bottom. requestData fetches the page number held in
 * mIActionImpl.page. onRefresh resets that number to 1 and onLoadMore advances it, and each result
 * is appended to mDynamicList, which the adapter is built on. The adapter gets this activity as
 * its reply callback. updateUI stores the reply target, parent and list index, and the publish
 * button later hands them to saveCommentReply, which adds the reply locally on success. EventBus
 * messages insert a new dynamic at the top or remove one by index, and header background files
 * picked here are deleted in onDestroy.
 */
package com.weldano.sunmobile.schoolmate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.ListHeadView;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateActionImpl;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateListApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.schoolmate.adapter.SchoolmateListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.SchoolPositionMsgEvent;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.KeyBoardUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 校友录列表页面
 */
public class SchoolmateListActivity extends BaseRelativeListActivity implements OnClickReplyCallback {
	/**
	 * Request code for both the detail and publish screens; onActivityResult does not check it and
	 * passes every OK result to SelectPicUtil.
	 */
	public static final int RESULT_STATE_CODE = 401;
	/**
	 * The adapter is built with this list, and the code only changes it in place (clear, addAll,
	 * add, remove) and then notifies the adapter.
	 */
	private List<SchoolmateDynamicEntity> mDynamicList;
	private ISchoolmateActionImpl mIActionImpl;
	private SchoolmateListAdapter mAdapter;
	private ListHeadView mHeadView;

	private AppPopupWindow mCameraPopup;
	/**
	 * Paths of header background images set during this session, created on first use and deleted
	 * one by one in onDestroy.
	 */
	private List<String> mFilePath;
	LinearLayout mLlReply;
	EditText mEtContentReply;
	TextView mTvPublishReply;
	View mVLineReply;
	/***
	 *子回复用的参数
	 */
	private int mTargetId;//回复目标Id
	/**
	 * 0 means a top-level comment on the dynamic; updateUI sets it to the tapped reply's id for
	 * COMMENT_REPLY and REPLY.
	 */
	private int parentId = 0;//父评论id
	/**
	 * Read when the activity object is constructed, so AppConstants.loginUserEntity must already
	 * be set by then; updateUI overwrites it.
	 */
	private int parentUserId = AppConstants.loginUserEntity.getUserId();//被评论人Id（表示对谁评论）
	/**
	 * Index into mDynamicList of the dynamic being replied to, set by updateUI and read when the
	 * reply is published.
	 */
	private int position = 0;//分享的位置
	/**
	 * Becomes the "be-replied" name and id on the reply entry that is added locally after a
	 * successful save.
	 */
	private UserEntity mBeiReplyUser = AppConstants.loginUserEntity;//成功获取到回复数据后添加到子成员中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//启动时隐藏软键盘，并在键盘弹出时调整布局
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The soft-input mode is set before the base onCreate runs, so it is already in effect
		// when the base class builds the screen.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setTitleView() {
		mTVTitleBack.setText(getResources().getString(R.string.main_back));
		mTVTitleName.setText(getResources().getString(R.string.schoolmate));
		mIVTitleImg.setVisibility(View.VISIBLE);
		mIVTitleImg.setImageResource(R.drawable.schoolmate_add_pic);
	}

	@Override
	protected void initEvent() {
		mTVTitleBack.setOnClickListener(this);
		mIVTitleImg.setOnClickListener(this);
		mTvPublishReply.setOnClickListener(this);
		mLoadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards an empty list before indexing into it.
				if (mDynamicList.size() > 0) {
					// List positions include header rows, so the header count is subtracted; with
					// one header, tapped row 1 maps to mDynamicList index 0.
					int mPosition= position-mLoadMoreListView.getHeaderViewsCount();
					Intent mIntent = new Intent(SchoolmateListActivity.this, SchoolmateDetailActivity.class);
					SchoolmateDynamicEntity entity = mDynamicList.get(mPosition);
					mIntent.putExtra(AppConstants.ACTIVITY_CONTENT,entity);
					// The detail screen receives the data index, not the raw list position.
					mIntent.putExtra("position",mPosition);
					startActivityForResult(mIntent,RESULT_STATE_CODE);
				}
			}
		});
	}

	@Override
	public void initData() {
		mDynamicList = new ArrayList<>();
		mIActionImpl = new ISchoolmateActionImpl(getApplicationContext());
		requestData();
		// The watcher is given the reply field, the integer resource input_length_200 and the
		// beyond-limit hint.
		StringTextWatcher textWatcher = new StringTextWatcher(mEtContentReply, getResources().getInteger(R.integer.input_length_200));
		textWatcher.setHint(getResources().getString(R.string.hint_comment_reply_beyond));
		mEtContentReply.addTextChangedListener(textWatcher);
	}

	/*
	 * web请求数据
	 */
	private void requestData() {
		// The dialog is dismissed on both success and failure, whatever the response code.
		showProgressDialog(R.string.alert_load_ing);
		mIActionImpl.getSchoolmateList(new IApiCallbackListener<SchoolmateListApiResponse>() {
			@Override
			public void onSuccess(SchoolmateListApiResponse response) {
				refreshComplete();
				if (response.getCode() == 0) {
					// A page-1 response replaces the list, so a refresh does not duplicate items.
					if (mIActionImpl.page == 1) {
						mDynamicList.clear();
						// Adapter and header are created once, and only when the response carries
						// a user with a non-zero id; until then mAdapter stays null, notifyChanged
						// does nothing, yet items still collect in mDynamicList.
						if (mAdapter == null&&response.getUserEntity().getUserId()!=0) {
							mAdapter = new SchoolmateListAdapter(SchoolmateListActivity.this, mDynamicList, mIActionImpl);
							mAdapter.setReplyCallback(SchoolmateListActivity.this);
							mHeadView = new ListHeadView(SchoolmateListActivity.this, SchoolmateListActivity.this, response.getUserEntity());
							addHeadViewWithList(mHeadView.getHeadView(), mAdapter);
							// The header is added as not selectable, so it does not act as a data
							// row.
							mLoadMoreListView.addHeaderView(mHeadView.getHeadView(), null, false);
							mLoadMoreListView.setAdapter(mAdapter);
						}
					}
					List<SchoolmateDynamicEntity> dynamicList = response.getDynamicList();
					if (dynamicList != null && dynamicList.size() > 0) {
						mDynamicList.addAll(dynamicList);
					}
					// Called even when the page is empty, so the content or loading state is
					// recomputed on every success.
					notifyChanged();
				}
				dismissDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				refreshComplete();
				// A failed load-more rolls the page back, e.g. page 3 returns to 2; a failed page
				// 1 stays at 1.
				if (mIActionImpl.page > 1) {
					mIActionImpl.page -= 1;
				}
				dismissDialog();
			}
		});
	}

	@Override
	public void onWidgetClick(View view) {
		Intent intentX;
		switch (view.getId()) {
			case R.id.include_title_back:
				finish();
				break;
			case R.id.civ_head_img:
				Intent allIntent = new Intent(getApplicationContext(), SchoolmateShareActivity.class);
				allIntent.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.schoolmate_share));
				// The share screen is opened for the logged-in user's id.
				allIntent.putExtra(AppConstants.ACTIVITY_ID, AppConstants.loginUserEntity.getUserId());
				startActivity(allIntent);
				break;
			case R.id.include_title_iv:
				intentX = new Intent(getApplicationContext(), SchoolmatePublishDynamicActivity.class);
				startActivityForResult(intentX, RESULT_STATE_CODE);
				break;
			case R.id.iv_schoolmate_bj:
				// The popup is created on first use and reused afterwards.
				if (mCameraPopup == null) {
					mCameraPopup = new AppPopupWindow();
				}
				mCameraPopup.showCameraPopup(this);
				break;
			case R.id.tv_publish_reply:
				String sendContent = mEtContentReply.getText().toString().trim();
				// The text is trimmed first, so input made only of whitespace is not sent.
				if (!StrUtil.isEmpty(sendContent)) {
					saveCommentReply(sendContent, position);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Every OK result, whatever its request code, goes to SelectPicUtil with a "16:9"
			// ratio; only a non-null bitmap while the header exists goes further.
			Bitmap bitmap = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, "16:9");
			if (bitmap != null && mHeadView != null) {
				if (mFilePath == null) {
					mFilePath = new ArrayList<>();
				}
				// The path is read from SelectPicUtil's static filePath right after the call and
				// recorded so onDestroy can delete it.
				String mFile = SelectPicUtil.filePath;
				mFilePath.add(mFile);
				ViewUtils.saveBackgroundImg(mHeadView.getHeadViewHolder().getIvSchoolmateBj(), mFile, bitmap);
			}
		}
	}

	/**
	 * @param sendContent
	 * @param p
	 * @Description 保存评论数据
	 */
	private void saveCommentReply(final String sendContent, final int p) {
		// Replies need a target and a parent user other than -1 and non-empty text; otherwise
		// nothing happens and the bar stays open.
		if (mTargetId != -1 && !StrUtil.isEmpty(sendContent) && parentUserId != -1) {
			// The reply bar is hidden and cleared before the request goes out. A failed request
			// shows the bar again with the typed text restored.
			mLlReply.setVisibility(View.GONE);
			mVLineReply.setVisibility(View.GONE);
			mEtContentReply.setText("");
			mEtContentReply.clearFocus();
			KeyBoardUtils.closeKeybord(mEtContentReply, getApplication());
			AppActionImpl appAction = new AppActionImpl(getApplicationContext());
			// Sends the share id, 0, the parent comment id, the parent user id (0 when replying to
			// oneself) and the type "D".
			appAction.saveCommentReply(mTargetId, 0, parentId, parentUserId, "D", sendContent, new IApiCallbackListener<CommentApiResponse>() {
				@Override
				public void onSuccess(CommentApiResponse entity) {
					// Only a zero code with a non-zero comment id updates the list; any other
					// success leaves the bar hidden and its text cleared.
					if (entity.getCode() == 0) {
						if (entity.getCommentId() != 0) {
							// p is the index captured when publish was pressed, not the current
							// value of the position field.
							SchoolmateDynamicEntity schoolmateDynamicEntity = mDynamicList.get(p);
							List<CommentReplyEntity> replyEntityList = schoolmateDynamicEntity.getReplyList();
							// A dynamic with no replies gets a new list, which is attached back to
							// it by setReplyList below.
							if (replyEntityList == null) {
								replyEntityList = new ArrayList<>();
							}
							CommentReplyEntity replyEntity = new CommentReplyEntity();
							// The comment total grows by one for each reply added locally.
							schoolmateDynamicEntity.setCommentTotal(schoolmateDynamicEntity.getCommentTotal() + 1);
							replyEntity.setReplyUserName(AppConstants.loginUserEntity.getUserName());
							replyEntity.setReplyContent(sendContent);
							// The local entry is written as authored by the logged-in user, with
							// the server's comment time and id.
							replyEntity.setIsAuthor(1);
							replyEntity.setCreateDate(entity.getCommentTime());
							replyEntity.setBeReplyUserName(mBeiReplyUser.getUserName());
							replyEntity.setBeReplyUserId(mBeiReplyUser.getUserId());
							replyEntity.setReplyId(entity.getCommentId());
							replyEntityList.add(replyEntity);
							schoolmateDynamicEntity.setReplyList(replyEntityList);
							//更新UI操作
							mAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onFailure(String errorEvent, String message) {
					// On failure the bar is shown again with the sent text put back so it can be
					// resent.
					mLlReply.setVisibility(View.VISIBLE);
					mVLineReply.setVisibility(View.VISIBLE);
					mEtContentReply.setText(sendContent);
				}
			});
		}
	}

	@Override
	public void updateUI(String hintText, int position, int replyId, UserEntity beReplyUser, CommentType type) {
		mLlReply.setVisibility(View.VISIBLE);
		mVLineReply.setVisibility(View.VISIBLE);
		mEtContentReply.setHint(hintText);
		mEtContentReply.requestFocus();
		KeyBoardUtils.openKeybord(mEtContentReply, getApplication());
		// Reset first so that any type other than COMMENT_REPLY or REPLY replies at top level with
		// parentId 0.
		parentId = 0;
		switch (type) {
			case COMMENT_REPLY:
				parentId = replyId;
				break;
			case REPLY:
				parentId = replyId;
				break;
		}
		// Replying to oneself sends 0 as the parent user; e.g. a logged-in id of 12 and a replied
		// user of 12 gives 0, and a replied user of 30 gives 30.
		parentUserId = beReplyUser.getUserId() == AppConstants.loginUserEntity.getUserId() ? 0 : beReplyUser.getUserId();
		// position must be a valid index into mDynamicList; the share id of that dynamic becomes
		// the reply target.
		mTargetId = mDynamicList.get(position).getShareId();
		this.position = position;
		this.mBeiReplyUser = beReplyUser;
	}


	//添加动态-接收EventBus信号
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addDynamic(SchoolmateDynamicEntity dynamicEntity) {
		// Events that arrive before initData has created the list are ignored.
		if (mDynamicList != null) {
			// The new dynamic goes to index 0, so every existing item moves down by one.
			mDynamicList.add(0, dynamicEntity);
			notifyChanged();
		}
	}

	//删除动态-接收EventBus信号
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void removeDynamic(SchoolPositionMsgEvent schoolPositionMsgEvent) {
		// Only an index below the list size is removed.
		if (mDynamicList != null && mDynamicList.size() > 0 && mDynamicList.size() > schoolPositionMsgEvent.getPosition()) {
			mDynamicList.remove(schoolPositionMsgEvent.getPosition());
			notifyChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes every header background file recorded by onActivityResult.
		if (mFilePath != null) {
			for (String path : mFilePath) {
				FileUtils.delFile(path, getApplicationContext());
			}

		}
	}

	/*
	 * 刷新列表Adapter
	 */
	private void notifyChanged() {
		// Nothing happens until the adapter exists; then an empty adapter shows the loading state
		// and a non-empty one shows content.
		if (mAdapter != null) {
			if (mAdapter.getCount() > 0) {
				showContent();
				mAdapter.notifyDataSetChanged();
			} else {
				showLoading();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Page 1 makes requestData clear the list before adding the response.
		mIActionImpl.page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. A failed request rolls it back, so the
		// next load-more asks for that page again.
		mIActionImpl.page += 1;
		requestData();
	}
}
