/*
 * Lets the user compose a question with a description, a coin reward, a catalog and helper users,
 * plus up to nine images, and submit it through IAskAction. On start it fetches the user's coin
 * balance, which later caps the reward. The catalog arrives from AskCatalogActivity as a sticky
 * AskCatalogMsgEvent. Helpers are exchanged with AskUserActivity through the static mAlreadyMap,
 * which is seeded from mSubmitMap before that screen opens and copied back in onRestart, where
 * memberList is rebuilt. Images come from the photo picker, the camera or the preview screen
 * through onActivityResult and are shown in a horizontal RecyclerView.
 */
package com.weldano.sunmobile.ask;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.OnRecyclerItemClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.core.ask.IAskAction;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.AskPreSaveQuestionApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.photopicker.PhotoPicker;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.PublishDynamicAdapter;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.eventbus.AskCatalogMsgEvent;
import com.weldano.sunmobile.utils.eventbus.AskSaveMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提问题
 */
public class AskQuestionActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener {

    LinearLayout askBtChoosetype;
    LinearLayout askBtChooseuser;
    EditText askEtGold;
    TextView askTvCount;
    RecyclerView rvImageInclude;
    EditText includeEditDesc;
    TextView askTvCatalogName;
    TextView askTvWho;
    TextView askTvWhoNum;

    /**
     * 0 means no catalog has been chosen yet, and submit stops while it stays 0; it is set from
     * AskCatalogMsgEvent.
     */
    private int catalogId = 0; //问题分类id
    private String catalogName;
    private LinearLayoutManager mLlManager;
    /**
     * Shared by reference with mAdapter. Its size marks where the add cell sits and how many more
     * images the picker may return, with 9 as the total limit.
     */
    private ArrayList<String> mListData; //存放选择相册图片
    private PublishDynamicAdapter mAdapter;
    private AppPopupWindow mPopupWindow;

    private IAskAction mIAskAction;
    /**
     * Comma-separated user ids rebuilt in onRestart from mSubmitMap; it is empty when no helper is
     * chosen.
     */
    private String memberList; // 已选定的求助人
    /**
     * Stays 0 until preSaveQuestion succeeds, so until then any reward above 0 is refused on
     * submit.
     */
    private int mUserCreditPoint; // 用户拥有的金币数

    /**
     * 选定的已选择的数据
     */
    public static Map<Integer, MineRelationEntity> mAlreadyMap;
    /**
     * 提交时最后选定的数据
     */
    public Map<Integer, MineRelationEntity> mSubmitMap;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_question;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    /**
     * 右边响应功能
     */
    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Checks run in the order description, catalog, reward. Each shows a toast and
                // stops on the first failure, so nothing is sent until all of them pass.
                String desc = includeEditDesc.getText().toString();
                if (StrUtil.isEmpty(desc)) {
                    ToastUtil.showToast(AskQuestionActivity.this, R.string.hint_ask_desc_input_null);
                    return;
                }
                if (catalogId == 0) {
                    ToastUtil.showToast(AskQuestionActivity.this, R.string.ask_question_catalog);
                    return;
                }
                String gold = askEtGold.getText().toString();
                try {
                    // An empty or non-numeric reward throws NumberFormatException, which is caught
                    // below. With a balance of 50, "60" is refused and "30" passes.
                    int num = Integer.parseInt(gold);
                    if (num > mUserCreditPoint) {
                        ToastUtil.showToast(getApplicationContext(), R.string.hint_ask_gold_beyond);
                        return;
                    }
                } catch (Exception e) {
                    MyLog.e(e);
                    ToastUtil.showToast(AskQuestionActivity.this, R.string.ask_question_rewardhint);
                    return;
                }

                showProgressDialog(R.string.alert_submit_ing);
                // The reward is parsed a second time; this cannot throw because the same text
                // already parsed above. A null or empty memberList is sent as "", and
                // FileUtils.getListFile turns the image paths into files.
                mIAskAction.saveQuestion(desc, Integer.parseInt(gold), catalogId, StrUtil.isEmpty(memberList) ? "" : memberList,
                        FileUtils.getListFile(mListData), new IActionCallbackListener<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response, Object... args) {
                                // Posts AskSaveMsgEvent so its subscribers can react to the new
                                // question, then closes this screen.
                                EventBus.getDefault().post(new AskSaveMsgEvent());
                                finish();
                            }

                            @Override
                            public void onFailure(String errorEvent, String message) {
                                showErrorDialog(R.string.alert_submit_faile);
                            }
                        });
            }
        };
    }

    /**
     * 提问页面
     */
    @Override
    public void initWidget() {
        setTopBarTitle(R.string.ask_question_title);
        setTopRight1Text(R.string.ask_quesiton_submit);

        askBtChoosetype.setOnClickListener(this);
        askBtChooseuser.setOnClickListener(this);

        includeEditDesc.setHint(R.string.hint_ask_desc_input);

        mLlManager = new LinearLayoutManager(this);
        // The images form a single horizontal strip.
        mLlManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int space = getResources().getDimensionPixelSize(R.dimen.common_measure_5dp);
        rvImageInclude.addItemDecoration(new SpaceItemDecoration(space));
        rvImageInclude.setLayoutManager(mLlManager);
        rvImageInclude.addOnItemTouchListener(new OnRecyclerItemClickListener(this,
                new OnRecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The cell at index mListData.size() acts as the add cell, but only while
                        // fewer than 9 images are chosen. With 3 images, tapping position 3 opens
                        // the source popup and positions 0 to 2 open the preview. The popup is
                        // built once and then reused.
                        if (position == mListData.size() && mListData.size() < 9) {
                            if (mPopupWindow == null) {
                                mPopupWindow = new AppPopupWindow();
                                mPopupWindow.setListener(AskQuestionActivity.this);
                            }
                            mPopupWindow.showSelectPopup(AskQuestionActivity.this);
                        } else {
                            // The preview returns under PhotoPreview.REQUEST_CODE, and
                            // onActivityResult then replaces the whole list with the paths it
                            // returns.
                            PhotoPreview.builder()
                                    .setPhotos(mListData)
                                    .setCurrentItem(position)
                                    .start(AskQuestionActivity.this, PhotoPreview.REQUEST_CODE);
                        }
                    }
                }));

        // The watcher receives the description field, a length limit read from resources, and the
        // hint to use when that limit is passed.
        StringTextWatcher stringTextWatcher = new StringTextWatcher(includeEditDesc, getResources().getInteger(R.integer.input_length_200));
        stringTextWatcher.setHint(getString(R.string.hint_ask_desc_beyond));
        includeEditDesc.addTextChangedListener(stringTextWatcher);
    }

    @Override
    public void initData() {
        // Registering here delivers any sticky catalog event right away, on the main thread.
        registerEventBus();
        // The static map gets a new empty instance each time this screen starts. AskUserActivity
        // copies it when it opens, so this must have run first.
        mAlreadyMap = new ArrayMap<>();
        mSubmitMap = new ArrayMap<>();
        // Shows a balance of 0 until requestData fills in the real value.
        askTvCount.setText(String.format(getString(R.string.ask_question_goldcount), 0));
        mListData = new ArrayList<>();
        // The adapter holds mListData itself, so later edits to the list appear after
        // notifyDataSetChanged.
        mAdapter = new PublishDynamicAdapter(mListData, this);
        rvImageInclude.setAdapter(mAdapter);

        mIAskAction = new AskActionImpl(this);

        requestData();
    }
    /**
     * 请求当前用户的余额，并做默认设置
     */
    private void requestData() {
        mIAskAction.preSaveQuestion( new IActionCallbackListener<AskPreSaveQuestionApiResponse>(){
            @Override
            public void onSuccess(AskPreSaveQuestionApiResponse response, Object... args) {
                // Only code 0 updates the balance; other codes and failures leave it at 0.
                if(response.getCode() == 0){
                    mUserCreditPoint = response.getUserCreditPoint();
                    askTvCount.setText(String.format(getString(R.string.ask_question_goldcount), mUserCreditPoint));
                }
            }
            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });


    }

    @Override
    public void onWidgetClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ask_bt_choosetype:
                intent = new Intent(this, AskCatalogActivity.class);
                // The current choice is passed along so the catalog screen can show it. The new
                // choice comes back as AskCatalogMsgEvent, not as an activity result.
                intent.putExtra("catalogId",catalogId);
                intent.putExtra("catalogName",catalogName);
                startActivity(intent);
                break;
            case R.id.ask_bt_chooseuser:
                // Resets the shared map to the last confirmed selection, so picks left unconfirmed
                // on an earlier visit do not reappear.
                mAlreadyMap.clear();
                mAlreadyMap.putAll(mSubmitMap);
                intent = new Intent(this, AskUserActivity.class);
                intent.putExtra("memberList",memberList);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPicker.REQUEST_CODE: 相册选择返回, PhotoPreview.REQUEST_CODE: 预览返回, 102: 拍照返回
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // Picker results are appended to the current list. Preview results replace it, since
            // the user may have removed images there.
            if (requestCode == PhotoPreview.REQUEST_CODE) {
                mListData.clear();
            }
            ArrayList<String> paths = null;
            if (data != null) {
                paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (paths != null) {
                mListData.addAll(paths);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 102) {
            // This branch runs for request code 102 whatever the result code. The file's existence
            // at SelectPicUtil.filePath decides whether an image is added.
            String filePath = SelectPicUtil.filePath;
            File file = new File(filePath);
            if (file.exists()) {
                mListData.add(filePath);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCancelClick(View v) {
        // This popup callback starts the camera, whose result is handled by the 102 branch of
        // onActivityResult.
        SelectPicUtil.getByCamera(this);
    }

    @Override
    public void onSureClick(View v, String... content) {
        // The picker may return only what remains of 9. With 4 images already chosen, it may
        // return at most 5.
        int size = mListData.size();
        PhotoPicker.builder()
                .setPhotoCount(9 - size)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .start(this);
    }

    /**
     * Adds right-hand spacing to image cells only, leaving the add cell at index mListData.size()
     * without it. With 2 images, positions 0 and 1 get the space and position 2 does not.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) <= mListData.size()-1) {
                outRect.right = space;
            }
        }
    }

    /**
     * Being sticky, it still receives an event posted before registration. Running on the main
     * thread lets it set the TextView directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAskCatalogMsgEventMain(AskCatalogMsgEvent event){
        catalogId = event.getCatalogId();
        catalogName = event.getCatalogName();
        askTvCatalogName.setText(catalogName);
    }

    @Override
    protected void onDestroy() {
        // Nulls the static map once this screen is gone; initData creates a new one on the next
        // start.
        mAlreadyMap = null;
        super.onDestroy();
    }

    /**
     * 在这里做一次数据反填
     */
    @Override
    protected void onRestart() {
        // Runs when returning from AskUserActivity; the shared map, even when empty, replaces the
        // previous selection.
        super.onRestart();
        // 把之前没有取消的数据加过来
        if(mAlreadyMap != null) {
            mSubmitMap.clear();
            mSubmitMap.putAll(mAlreadyMap);
        }
        Iterator<Integer> iterator = mSubmitMap.keySet().iterator();
        StringBuilder sName = new StringBuilder();
        StringBuilder sId = new StringBuilder();
        int num = mSubmitMap.size();
        // Joins ids with "," and names with "、", putting a separator only between entries. Users 5
        // and 8 give memberList "5,8". An empty map yields empty strings and a count of 0.
        for(int i=0;iterator.hasNext();i++) {
            Integer key = iterator.next();
            MineRelationEntity entity = mSubmitMap.get(key);
            sId.append(entity.getUserId());
            sName.append(entity.getUserName());
            if(i < num-1) {
                sId.append(",");
                sName.append("、");
            }
        }
        memberList = sId.toString();
        askTvWho.setText(sName.toString());
        // The helper count shown is the size of mSubmitMap.
        askTvWhoNum.setText(getResources().getString(R.string.ask_choice_num, num));
    }

}
