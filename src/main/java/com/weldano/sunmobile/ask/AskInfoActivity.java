/*
 * Shows one knowledge-base question with its answer list and lets the user answer, add a
 * follow-up, like, delete, pick a best answer, share and collect. initWidget builds the adapter
 * around the empty knowAnswerList, and initData reads the question from the intent extras and
 * starts requestData. On the first page requestData rebuilds the header and the list, and later
 * pages append answers. isAuthur and isQuestionSolved, computed in initQuestionEntity, decide
 * which controls the header, the bottom bar and the adapter show. Answer-row actions come back
 * through three IResultBackListener instances, which call the server and then patch knowAnswerList
 * in place before notifying the adapter.
 */
package com.weldano.sunmobile.ask;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.adapter.AskInfoAdapter;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.ask.KnowAnswerEntity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionDetailEntity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.AskDelMsgEvent;
import com.weldano.sunmobile.utils.eventbus.AskInfoRefreshMsgEvent;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskInfoActivity extends BaseActivityWithTopList{

    private KnowQuestionEntity mKnowQuestion;//知识库问题实体
    /**
     * Built once in initWidget over knowAnswerList; the solved and author flags are pushed into it
     * each time the question entity is refreshed.
     */
    private AskInfoAdapter mAskInfoAdapter;
    /**
     * The same list instance the adapter reads, so it is cleared and filled in place rather than
     * replaced; positions passed back by the row listeners index into it.
     */
    private List<KnowAnswerEntity> knowAnswerList;
    /**
     * Set by initQuestionEntity: isAuthur when the detail's isAuthor is 1, and isQuestionSolved
     * when the detail status is "SOLVED" or the question's status is "FAQ".
     */
    private boolean isAuthur = false,isQuestionSolved = false;
    private AskActionImpl mAskAction;
    private AppActionImpl mIAppAction;
    /**
     * Detail copy from the intent or the server; its alreadyShare value, 1 or 0, drives the share
     * icon and the share toggle.
     */
    private KnowQuestionDetailEntity mKnowQuestionEntity;
    /**
     * Created on the first initQuestionHeadView call; the null check there keeps the header from
     * being added to the list twice.
     */
    private ViewHolder mHeadViewHolder;

    /**
     * Holds the views of the ask_info_head header row, which ButterKnife binds when the holder is
     * constructed.
     */
    static class ViewHolder{
        @BindView(R.id.ask_civ_head)
        CircleImageView askCivHead;//头像
        @BindView(R.id.ask_tv_name)
        TextView askTvName;//用户名
        @BindView(R.id.ask_tv_time)
        TextView askTvTime;//时间
        @BindView(R.id.ask_iv_goldicon)
        ImageView askIvGoldicon;//悬赏积分图标
        @BindView(R.id.ask_tv_rewardnum)
        TextView askTvRewardnum;//悬赏积分数量
        @BindView(R.id.ask_tv_reward)
        TextView askTvReward;
        @BindView(R.id.ask_tv_context)
        TextView askTvContext;//问题内容
        @BindView(R.id.ask_nsgv_img)
        NoScrollGridView askNsgvImg;//图片列表
        @BindView(R.id.ask_tv_addtext)
        TextView askTvAddtext;//追问内容与时间
        @BindView(R.id.ask_ll_content)
        LinearLayout askLlContent;//追问内容
        @BindView(R.id.ask_bt_addquestion)
        Button askBtAddquestion;//立即追问
        @BindView(R.id.ask_rl_addquestion)
        RelativeLayout askRlAddquestion;//立即追问布局
        @BindView(R.id.ask_iv_del)
        ImageView askIvDel;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Bottom bar with the answer button; initQuestionView hides it for solved questions and for
     * the author.
     */
    @BindView(R.id.ask_bt_answer)
    Button askBtAnswer;//我来回答按钮
    @BindView(R.id.ask_ll_bottom)
    RelativeLayout askLlBottom;//发表回答布局

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_info;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    /**
     * Marks the answer at a list position as best. selPosition keeps that index for the success
     * callback, which flags the answer, tells the adapter the question is solved and rebuilds the
     * question view.
     */
    private IResultBackListener mIBestResultBackListener = new IResultBackListener() {
        private int selPosition = -1;
        @Override
        public void resultBack(int position) {//将某条回答设置为最佳答案
            selPosition = position;
            mAskAction.setBestAnswer(mKnowQuestion.getKnowQuestionId(), knowAnswerList.get(position).getKnowAnswerId(), new IActionCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse data, Object... datas) {
                    knowAnswerList.get(selPosition).setBestAnswer(true);
                    mAskInfoAdapter.setQuestionSolved(true);
                    initQuestionView();
                    mAskInfoAdapter.notifyDataSetChanged();
                }
                @Override
                public void onFailure(String errorEvent, String message) {
                }

            });
        }
    };

    private IResultBackListener mIDeleteResultBackListener = new IResultBackListener() {//删除回答
        private int selPosition = -1;
        private AppPopupWindow popupWindow;
        @Override
        public void resultBack(final int position) {
            // The index is kept in a field because the confirm listener is built only once,
            // together with the popup, and must read the position of the latest tap.
            selPosition = position;
            if(popupWindow == null){
                popupWindow = new AppPopupWindow();
                popupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                    @Override
                    public void onCancelClick(View cancel) {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onSureClick(View sure, String... texts) {
                        mAskAction.deleteAnswer(mKnowQuestion.getKnowQuestionId(), knowAnswerList.get(selPosition).getKnowAnswerId(), new IActionCallbackListener<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse data, Object... datas) {
                                ToastUtil.showToast(AskInfoActivity.this,data.getCodeDesc());
                                // Removing by index shifts the later answers up; the adapter
                                // redraw that follows makes the shown rows match the list again.
                                knowAnswerList.remove(selPosition);
                                mAskInfoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(String errorEvent, String message) {

                            }

                        });
                    }
                });
            }
            // Runs on every tap, including later taps that reuse the popup made on the first one.
            popupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_answer_title, R.string.dialog_delete_answer);
        }
    };

    private IResultBackListener mIZanResultBackListener = new IResultBackListener() {//点赞与取消点赞
        private boolean isChoice;
        private int selPosition = -1;
        @Override
        public void resultBack(int position) {
            // Taps that AppUtil reports as too fast are dropped only while isChoice is still
            // false; it is set true below and nothing here clears it, so after the first accepted
            // tap every tap goes to the server.
            if (AppUtil.isFastClick() && !isChoice) {
                return;
            }
            isChoice = true;
            selPosition = position;
            mIAppAction.zanQuestion(knowAnswerList.get(position).getKnowAnswerId(), new IActionCallbackListener<ZanApiResponse>() {
                @Override
                public void onSuccess(ZanApiResponse data, Object... datas) {
                    // The response zanId gives the new state: above zero means the answer is now
                    // liked and the count rises by one, otherwise the like was removed and it
                    // falls by one. For example, zanTotal 5 becomes 6 with zanId 12 and becomes 4
                    // with zanId 0.
                    knowAnswerList.get(selPosition).setZanId(data.getZanId());
                    if (data.getZanId()>0){
                        knowAnswerList.get(selPosition).setZanTotal(knowAnswerList.get(selPosition).getZanTotal()+1);
                        ToastUtil.showToast(getApplicationContext(), R.string.hint_zan_already);
                    }else{
                        knowAnswerList.get(selPosition).setZanTotal(knowAnswerList.get(selPosition).getZanTotal()-1);
                        ToastUtil.showToast(getApplicationContext(), R.string.hint_zan_cancel);
                    }
                    mAskInfoAdapter.notifyDataSetChanged();
                }
                @Override
                public void onFailure(String errorEvent, String message) {
                    if (!StrUtil.isEmpty(message)) {
                        ToastUtil.showToast(getApplicationContext(), message);
                    }
                }
            });
        }

    };
    @Override
    protected ITopClickListener getTopRight1Listener() {
        // Share toggle in the top bar: a shared question (alreadyShare 1) is unshared with the
        // stored shareId, and any other question opens the share window with type "Q". In both
        // cases the listener below flips the flag.
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                if(mKnowQuestionEntity == null)return;//没有数据时不需要操作
                IResultBackListener listener = new IResultBackListener() {
                    @Override
                    public void resultBack(int shareId) {//执行取消分享或分享后的回调
                        // Flips alreadyShare between 1 and 0 and stores the returned shareId, so
                        // the next tap takes the other branch and the icon updates.
                        if(mKnowQuestionEntity.getAlreadyShare() == 1){
                            mKnowQuestionEntity.setAlreadyShare(0);
                        }else{
                            mKnowQuestionEntity.setAlreadyShare(1);
                        }
                        mKnowQuestion.setShareId(shareId);
                        updateTitleUI();
                    }
                };
                if(mKnowQuestionEntity.getAlreadyShare() == 1){//取消分享
                    int shareId = mKnowQuestion.getShareId();
                    ViewUtils.shareOperateCancel( getApplicationContext(), shareId,listener);
                }else{
                    ViewUtils.showShareWindow(getWindow(), mKnowQuestionEntity.getKnowQuestionId(), 0, "Q", mKnowQuestionEntity.getTitle(), null, listener);
                }
            }
        };
    }

    private void updateTitleUI() {//更新标题分享
        if(mKnowQuestionEntity == null)return;//没有数据时不需要操作
        // Uses the highlighted share icon when alreadyShare is 1; the icons here are sized 21dp,
        // while initWidget first sets 18dp.
        if(mKnowQuestionEntity.getAlreadyShare() == 1){
            setTopRight1Img(R.drawable.include_share_s,R.dimen.common_measure_21dp,R.dimen.common_measure_21dp);
        }else{
            setTopRight1Img(R.drawable.include_share,R.dimen.common_measure_21dp,R.dimen.common_measure_21dp);
        }
    }

    @Override
    protected ITopClickListener getTopRight2Listener() {//收藏相关
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // A collectId above zero means the question is collected. Cancelling resets it to
                // 0, and collecting stores the new id only when the server returns one above zero,
                // so the icon and the id stay in step.
                if(mKnowQuestion.getCollectId()>0){//点击取消收藏
                    mIAppAction.collectCancel(mKnowQuestion.getCollectId(), new IActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse data, Object... datas) {
                            mKnowQuestion.setCollectId(0);
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_collect_cancel);
                            changeCollectDrawable(false);
                        }
                        @Override
                        public void onFailure(String errorEvent, String message) {
                        }
                    });
                }else{//点击收藏
                    mIAppAction.collectQuestion(mKnowQuestion.getKnowQuestionId(), new IActionCallbackListener<CollectApiResponse>() {
                        @Override
                        public void onSuccess(CollectApiResponse data, Object... datas) {
                            int collectId = data.getCollectId();
                            if(collectId > 0){
                                changeCollectDrawable(true);
                                mKnowQuestion.setCollectId(collectId);
                                ViewUtils.showCollectWindow(getWindow(),collectId);
                            }
                        }
                        @Override
                        public void onFailure(String errorEvent, String message) {
                        }

                    });
                }
            }
        };
    }

    @Override
    public void initWidget() {//初始化Widget
        super.initWidget();
        showContent();
        // Puts this activity on the event bus so that onAskInfoRefreshEventMain receives refresh
        // events.
        registerEventBus();
        setTopBarTitle(R.string.ask_info_title);
        setTopRight1Img(R.drawable.include_share,R.dimen.common_measure_18dp,R.dimen.common_measure_18dp);
        changeCollectDrawable(false);
        // initData calls setAdapter and setQuestionSolved on this adapter, so initWidget must run
        // before initData.
        knowAnswerList = new ArrayList<>();
        // The adapter gets all three listeners and calls them with an answer's position in
        // knowAnswerList.
        mAskInfoAdapter = new AskInfoAdapter(this, knowAnswerList, mIZanResultBackListener, mIDeleteResultBackListener, mIBestResultBackListener);
    }

    private void changeCollectDrawable(boolean flag){//更改标题收藏状态
        if(flag){
            setTopRight2Img(R.drawable.include_collect_s, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
        }else {
            setTopRight2Img(R.drawable.include_collect,R.dimen.common_measure_21dp,R.dimen.common_measure_21dp);
        }
    }

    private void initQuestionHeadView() {
        if(mHeadViewHolder == null){
            // Inflated without a parent and added once as the list header; later calls only refill
            // the existing views.
            View headerView = mInflater.inflate(R.layout.ask_info_head, null);
            mHeadViewHolder = new ViewHolder(headerView);
            mLoadMoreListView.addHeaderView(headerView);
        }
        // Fills the header from mKnowQuestion, which holds the intent data or the values copied by
        // initQuestionEntity. Filling is skipped when no user is attached.
        if(mKnowQuestion != null && mKnowQuestion.getUserEntity() != null){//填充数据
            ViewUtils.setHeadImg(mHeadViewHolder.askCivHead, mKnowQuestion.getUserEntity().getUserImg());
            mHeadViewHolder.askCivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentJumpUtil.jumpPersonInfoIntent(getApplicationContext(),mKnowQuestion.getUserEntity().getUserId());
                }
            });
            mHeadViewHolder.askTvName.setText(mKnowQuestion.getUserEntity().getUserName());
            String time = DateUtil.getStringByFormat(mKnowQuestion.getCreateDate(), "yyyy-MM-dd HH:mm");
            mHeadViewHolder.askTvTime.setText(time);
            mHeadViewHolder.askTvRewardnum.setText(String.valueOf(mKnowQuestion.getGoldCoins()));
            mHeadViewHolder.askTvContext.setText(mKnowQuestion.getTitle());
            // The delete icon appears only to the logged-in user who wrote the question, and never
            // for an "FAQ" question.
            if(mKnowQuestion.getUserEntity().getUserId() == AppConstants.loginUserEntity.getUserId() && !"FAQ".equals(mKnowQuestion.getKnowStatus())){//判断删除问题按钮
                mHeadViewHolder.askIvDel.setVisibility(View.VISIBLE);
                deleteQuestion(mHeadViewHolder.askIvDel);
            }else{
                mHeadViewHolder.askIvDel.setVisibility(View.GONE);
            }
            // FAQ questions carry no reward, so the three reward views are hidden; nothing here
            // makes them visible again.
            if("FAQ".equals(mKnowQuestion.getKnowStatus())){//设置显示积分
                mHeadViewHolder.askIvGoldicon.setVisibility(View.GONE);
                mHeadViewHolder.askTvRewardnum.setVisibility(View.GONE);
                mHeadViewHolder.askTvReward.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Attaches a confirm-then-delete click handler to the icon; the popup is created on the first
     * tap and reused after that.
     */
    private void deleteQuestion(ImageView src) {
        src.setOnClickListener(new View.OnClickListener() {//删除问题点击事件
            private AppPopupWindow popupWindow;
            @Override
            public void onClick(View v) {
                if(popupWindow == null){
                    popupWindow = new AppPopupWindow();
                    popupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View cancel) {
                            popupWindow.dismiss();
                        }

                        @Override
                        public void onSureClick(View sure, String... texts) {
                            // This closes the dialog before the question delete request is sent.
                            popupWindow.dismiss();
                            mAskAction.deleteQuestion(mKnowQuestion.getKnowQuestionId(), new IActionCallbackListener<ApiResponse>() {//点击删除问题
                                @Override
                                public void onSuccess(ApiResponse data, Object... datas) {
                                    ToastUtil.showToast(AskInfoActivity.this,data.getCodeDesc());
                                    // Posting the deleted id lets other screens drop the question
                                    // before this screen closes.
                                    EventBus.getDefault().post(new AskDelMsgEvent(mKnowQuestion.getKnowQuestionId()));
                                    finish();
                                }
                                @Override
                                public void onFailure(String errorEvent, String message) {
                                }
                            });
                        }
                    });
                }
                popupWindow.showJudgePopupContent(getWindow(),R.string.dialog_delete_question_title, R.string.dialog_delete_question);
            }
        });
    }

    private void initQuestionView() {
        initQuestionHeadView();
        // Registers the activity as the click handler; onWidgetClick has the case for this
        // button's id.
        askBtAnswer.setOnClickListener(this);
        if(isQuestionSolved || isAuthur){//该问题已经被解决或是作者自己进入都不能执行回答
            askLlBottom.setVisibility(View.GONE);
        }else{
            askLlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {//初始化数据
        mKnowQuestion = (KnowQuestionEntity) getIntent().getSerializableExtra("KnowQuestion");
        mKnowQuestionEntity = (KnowQuestionDetailEntity) getIntent().getSerializableExtra("KnowQuestionDetailEntity");
        // Both extras are needed; without them nothing is set up and no request is sent.
        if(mKnowQuestion == null || mKnowQuestionEntity == null)return;
        // Runs first so that isAuthur and isQuestionSolved are known before they are passed to the
        // adapter.
        initQuestionEntity(mKnowQuestionEntity);
        mAskInfoAdapter.setQuestionSolved(isQuestionSolved);
        mAskInfoAdapter.setAuthur(isAuthur);
        setAdapter(mAskInfoAdapter);
        // The action objects must exist before requestData runs, because it calls mAskAction.
        mIAppAction = new AppActionImpl(this);
        mAskAction = new AskActionImpl(this);
        requestData();
    }

    private void requestData() {
        mAskAction.getKnowQuestionDetails(mKnowQuestion.getKnowQuestionId(), new IActionCallbackListener<KnowQuestionDetailEntity>() {//获取问题详情
            @Override
            public void onSuccess(KnowQuestionDetailEntity data, Object... datas) {
                // Page 1 is a full reload: the entity and flags are refreshed, the list is
                // emptied, the best answer goes first and the header is refilled. Any other page
                // only appends.
                if (mAskAction.page == 1){//刷新数据，下标为1
                    initQuestionEntity(data);
                    mAskInfoAdapter.setQuestionSolved(isQuestionSolved);
                    mAskInfoAdapter.setAuthur(isAuthur);
                    updateTitleUI();//刷新标题栏分享图标
                    knowAnswerList.clear();
                    // An id of zero or below means there is no best answer. For example, page 1
                    // with a best answer and ten others leaves eleven items, with the best answer
                    // at index 0.
                    if (data.getBestAnswerEntity()!=null && data.getBestAnswerEntity().getKnowAnswerId() > 0){//将最佳答案加入回答列表
                        data.getBestAnswerEntity().setBestAnswer(true);
                        knowAnswerList.add(data.getBestAnswerEntity());
                    }
                    fillQuestionHeadView(data);//填充问题数据
                }
                knowAnswerList.addAll(data.getKnowAnswerList());//加载回答数据列表
                mAskInfoAdapter.notifyDataSetChanged();
                // Called on both success and failure, so the list's refresh or load-more indicator
                // stops either way.
                refreshComplete();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // Only pages past the first are rolled back, which undoes the increment made in
                // onLoadMore; a failed page 1 stays at 1.
                if (mAskAction.page > 1) {
                    mAskAction.page--;
                }
                ToastUtil.showToast(getApplicationContext(), message);
                refreshComplete();
            }

        });
    }

    private void initQuestionEntity(KnowQuestionDetailEntity data) {//初始化问题实体，并判断是否为作者及问题是否已解决
        mKnowQuestionEntity = data;
        // Copies the author, title, formatted date and reward into mKnowQuestion, which the
        // header, sharing, collecting and delete code all read.
        mKnowQuestion.setUserEntity(mKnowQuestionEntity.getUserEntity());
        mKnowQuestion.setTitle(mKnowQuestionEntity.getTitle());
        String time = DateUtil.getStringByFormat(mKnowQuestionEntity.getCreateDate(), "yyyy-MM-dd HH:mm");
        mKnowQuestion.setCreateDate(time);
        mKnowQuestion.setGoldCoins(mKnowQuestionEntity.getGoldCoins());
        isAuthur = mKnowQuestionEntity.getIsAuthor() == 1;
        // The non-short-circuit | runs both checks; the second reads the status of the question
        // from the intent, not the status of the detail.
        isQuestionSolved = "SOLVED".equals(mKnowQuestionEntity.getKnowStatus()) | "FAQ".equals(mKnowQuestion.getKnowStatus());
        // Rebuilds the header and bottom bar with the new flags; on the first call this also
        // creates the header.
        initQuestionView();
    }

    private void fillQuestionHeadView(final KnowQuestionDetailEntity data) {//填充问题头部数据
        // Stores the collect and share ids used by the two top-bar buttons and sets the collect
        // icon to match.
        mKnowQuestion.setCollectId(data.getCollectId());
        mKnowQuestion.setShareId(data.getShareId());
        if(mKnowQuestion.getCollectId()>0){//更改收藏状态
            changeCollectDrawable(true);
        }else{
            changeCollectDrawable(false);
        }
        ViewUtils.setHeadImg(mHeadViewHolder.askCivHead, data.getUserEntity().getUserImg());
        mHeadViewHolder.askCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(getApplicationContext(),data.getUserEntity().getUserId());
            }
        });
        mHeadViewHolder.askTvName.setText(data.getUserEntity().getUserName());
        String time = DateUtil.getStringByFormat(data.getCreateDate(), "yyyy-MM-dd HH:mm");
        mHeadViewHolder.askTvTime.setText(time);
        mHeadViewHolder.askTvRewardnum.setText(String.valueOf(data.getGoldCoins()));
        mHeadViewHolder.askTvContext.setText(data.getTitle());
        // Images go into the grid, sized by AutoUtils.getPercentWidthSize(225); with no images the
        // grid is hidden.
        if(data.getKnowImgList()!=null && data.getKnowImgList().size()>0) {//设置图片数据
            ViewUtils.showImages(this,mHeadViewHolder.askNsgvImg, (ArrayList) data.getKnowImgList(), AutoUtils.getPercentWidthSize(225));
            mHeadViewHolder.askNsgvImg.setVisibility(View.VISIBLE);
        }else{
            mHeadViewHolder.askNsgvImg.setVisibility(View.GONE);
        }
        // The follow-up button is offered only to the author of an unsolved question who has not
        // yet added a follow-up.
        if(isAuthur && !isQuestionSolved && StrUtil.isEmpty(data.getAddText())){
            mHeadViewHolder.askRlAddquestion.setVisibility(View.VISIBLE);
            mHeadViewHolder.askBtAddquestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AskInfoActivity.this, AskAddTextActivity.class).putExtra("id",mKnowQuestion.getKnowQuestionId()));
                }
            });
        }else{
            mHeadViewHolder.askRlAddquestion.setVisibility(View.GONE);
            if(!StrUtil.isEmpty(data.getAddText())) {//填充追问列表数据
                mHeadViewHolder.askTvAddtext.setVisibility(View.VISIBLE);
                // The text is the follow-up label, then the follow-up text, then four \r
                // separators, then the follow-up date.
                mHeadViewHolder.askTvAddtext.setText(getResources().getText(R.string.ask_info_addask) + data.getAddText() + "\r\r\r\r" + data.getAddTextCreateDate());
                // beginIndex is where the separators start. For a 3-character label and a
                // 10-character follow-up it is 13, so the size and color spans cover the
                // separators and the date.
                int beginIndex = getResources().getText(R.string.ask_info_addask).length() + data.getAddText().length();
                SpannableStringBuilder builder = new SpannableStringBuilder(mHeadViewHolder.askTvAddtext.getText().toString());
                ForegroundColorSpan askSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
                AbsoluteSizeSpan dateSpan = new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(26));
                ForegroundColorSpan dateColorSpqn = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
                // The label is grayed out, and the separators and date get size 26 in scaled units
                // and the same gray.
                builder.setSpan(askSpan, 0, getResources().getText(R.string.ask_info_addask).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(dateSpan, beginIndex, mHeadViewHolder.askTvAddtext.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(dateColorSpqn, beginIndex, mHeadViewHolder.askTvAddtext.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHeadViewHolder.askTvAddtext.setText(builder);
            }else{
                mHeadViewHolder.askTvAddtext.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onWidgetClick(View v) {//点击事件
        switch (v.getId()){
            case R.id.ask_bt_answer://我来回答
                startActivity(new Intent(this, AskAnswerActivity.class).putExtra("knwnQuestionId", mKnowQuestion.getKnowQuestionId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {//刷新执行回调
        // Resetting to 1 makes the success path of requestData treat the result as a full reload.
        mAskAction.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {//更多执行回调
        // The page is raised before the request and is lowered again if it fails.
        mAskAction.page++;
        requestData();
    }

    /**
     * Runs on the main thread because it touches views; any AskInfoRefreshMsgEvent posted while
     * the activity is registered reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskInfoRefreshEventMain(AskInfoRefreshMsgEvent event) {//监听到事件成功刷新
        onRefresh();
    }
}
