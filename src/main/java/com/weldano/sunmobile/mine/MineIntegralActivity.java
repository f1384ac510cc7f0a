/*
 * Shows the points ranking list, loading it page by page through IMineActionImpl.getIntegralList,
 * with a header holding the logged-in user's total points and rank. The page counter on
 * mActionImpl is state shared by refresh, load-more and the response handler. Refresh sets the
 * counter to 1 and load-more raises it. A page-1 response replaces the list, while any later page
 * appends to it. The header holder and the adapter are created on the first successful page-1
 * response. After that, page-1 responses only refresh the header values.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.adapter.MineIntegralAdapter;
import com.weldano.sunmobile.model.api.IntegralApiResponse;
import com.weldano.sunmobile.model.app.mine.RankListEntity;
import com.weldano.sunmobile.model.app.mine.TotalIntegralEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desciption：积分主页
 */
public class MineIntegralActivity extends BaseActivityWithTopList {

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_integral_rank);
        // mActionImpl also carries the page counter that onRefresh, onLoadMore and the response
        // callbacks read and change.
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mLoadMoreListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_E5E5E5)));
        mLoadMoreListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.common_measure_1dp));
        // The list must exist before the first response, because onSuccess clears it or appends to
        // it, and the adapter is built on this same list.
        mList = new ArrayList<>();
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getIntegralList(new IApiCallbackListener<IntegralApiResponse>() {
            @Override
            public void onSuccess(IntegralApiResponse response) {
                mPtrFrameLayout.refreshComplete();
                // Page 1 means a first load or a refresh, so the old rows are cleared before the
                // new rows are added.
                if (mActionImpl.page == 1) {
                    mList.clear();
                    if (mAdapter == null) {
                        // The header is added before setAdapter, which ListView on older Android
                        // versions requires.
                        mLoadMoreListView.addHeaderView(getHeadView(response.getTotalIntegral()));
                        mAdapter = new MineIntegralAdapter(MineIntegralActivity.this, mList);
                        mLoadMoreListView.setAdapter(mAdapter);
                        showContent();
                    } else {
                        update(response.getTotalIntegral());
                    }
                }
                // Every success appends the rows it received: on page 1 these fill the list that
                // was just cleared, and a page-2 response adds its rows after the page-1 rows.
                mList.addAll(response.getRankingList());
                mAdapter.notifyDataSetChanged();
                refreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // On failure a load-more steps the page counter back, so the same page is
                // requested again on the next load-more.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }

    /**
     * 列表头数据
     */
    private View getHeadView(TotalIntegralEntity totalIntegral) {
        // view stays null unless the holder is created here, so only the first call returns an
        // inflated header.
        View view = null;
        if (holder == null) {
            view = getLayoutInflater().inflate(R.layout.mine_integral_head, null);
            holder = new IntegralHeadView(view);
        }
        holder.civHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar opens the person-info page for the logged-in user's id.
                IntentJumpUtil.jumpPersonInfoIntent(getApplicationContext(), AppConstants.loginUserEntity.getUserId());
            }
        });
        // Fills in the points and rank right away, so the header is not shown empty.
        update(totalIntegral);
        return view;
    }

    private void update(TotalIntegralEntity totalIntegral) {
        // With no holder yet, update falls back to getHeadView, which creates the holder and calls
        // update again; that second call finds the holder and fills it.
        if (holder == null) {
            getHeadView(totalIntegral);
            return;
        }
        // The avatar comes from the logged-in user, not from the response; only points and rank
        // come from the server.
        ViewUtils.setHeadImg(holder.civHeadImg, AppConstants.loginUserEntity.getUserImg());
        holder.tvSumIntegral.setText(String.valueOf(totalIntegral.getCreditPoint()));
        holder.tvRankIntegral.setText(String.valueOf(totalIntegral.getCreditRank()));
    }

    /**
     * Created lazily by getHeadView and reused for every later header update.
     */
    IntegralHeadView holder;

    /**
     * Holder for the header views, filled by ButterKnife.bind in its constructor.
     */
    static class IntegralHeadView {
        @BindView(R.id.civ_head_img)
        CircleImageView civHeadImg;

        @BindView(R.id.tv_sum_integral)
        TextView tvSumIntegral;

        @BindView(R.id.view_integral_line)
        View viewIntegralLine;

        @BindView(R.id.tv_rank_integral)
        TextView tvRankIntegral;

        IntegralHeadView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.civ_head_img:
                // The avatar id opens MineInfoActivity and passes the page title as an extra.
                Intent intent = new Intent(getApplicationContext(), MineInfoActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.mine_person_info));
                startActivity(intent);
                break;
            case R.id.include_title_back:
                finish();
                break;

        }
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void onRefresh() {
        // Setting the page back to 1 makes the next success clear the list and update the header
        // instead of appending.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and onFailure lowers it again when the load
        // fails.
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    private IMineActionImpl mActionImpl;
    private MineIntegralAdapter mAdapter;
    private List<RankListEntity> mList;
}
