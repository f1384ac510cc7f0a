/*
 * Shows a people search screen whose kind comes from the launching Intent: EXPERT, TALENT, DEPART
 * or POSIT. getTopBarId reads the title and type from the Intent, and initData reads those fields
 * afterwards, so the base class must call getTopBarId first. For EXPERT and TALENT, getTagListData
 * first loads a tag list from the server. Its success callback fills mTagList and calls
 * showFragment. For DEPART and POSIT, showFragment runs at once. showFragment puts the chosen
 * fragment into include_content_fl.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.adapter.MineAttentionAdapter;
import com.weldano.sunmobile.mine.frag.MineFindDepartFragment;
import com.weldano.sunmobile.mine.frag.MineFindExportFragment;
import com.weldano.sunmobile.mine.frag.MineFindPostFragment;
import com.weldano.sunmobile.mine.frag.MineFindTalentFragment;
import com.weldano.sunmobile.mine.frag.TabTagFragment;
import com.weldano.sunmobile.model.api.MineTypeApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.model.app.mine.MineTypeEntity;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 找小伙伴Activity
 * 包括查找小伙伴/找专家/找部门/找岗位四种找人
 */

public class MineFindPersonActivity extends BaseActivityWithTop {

    private String mTopTitle;
    private String mSearchType;
    /**
     * Created empty in getTopBarId and filled only by the getTagListData callback; the tab
     * fragments built in showFragment receive this same list.
     */
    private List<TagEntity> mTagList;
    private MineAttentionAdapter mListAdapter;
    private IMineActionImpl mActionImpl;

    private Fragment mContentFragment;


    /**
     * 在之前绘制顶部标题栏时，给抽象方法getTopBarId赋值提供条件
     */
    @Override
    protected int getTopBarId() {

        // The Intent is read here rather than in initData because this method runs first and
        // already needs the type to choose the top bar layout.
        Intent intent = getIntent();
        mTopTitle = intent.getStringExtra(AppConstants.ACTIVITY_TITLE);
        mTagList = new ArrayList<TagEntity>();

        //获取传过来的类型值
        mSearchType = intent.getStringExtra(AppConstants.ACTIVITY_TYPE);
        // Calling equals on the literal keeps a missing type from throwing; every value other than
        // EXPERT, null included, gets the left-only top bar.
        if ("EXPERT".equals(mSearchType)) {
            return R.layout.include_topbar_right;
        }
        return R.layout.include_topbar_left;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_find_person;
    }

    @Override
    public void initWidget() {
    }


    @Override
    public void initData() {

        setTopBarTitle(mTopTitle);
        setTopBarBackText(R.string.main_back);
        // Any type outside the four cases leaves -1, so neither branch below runs and the content
        // area stays empty.
        int type = -1;

        // A switch on a null String throws NullPointerException, so the Intent must carry
        // ACTIVITY_TYPE for this screen to start.
        switch (mSearchType){
            case "EXPERT":
                type = 0;
                break;
            case "TALENT":
                type = 1;
                break;
            case "DEPART":
                type = 2;
                break;
            case "POSIT":
                type = 3;
                break;
        }

        //找专家/找小伙伴需先获取标签
        if (type == 0 || type == 1) {
            getTagListData();
        } else if (type == 2 || type == 3) {
            showFragment();
        }

    }


    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
            }
        };
    }

    /**
     * 获取标签
     * <p/>
     * 外部根据类型直接调用即可 类型逻辑已处理
     */
    private void getTagListData() {
        // Created on first use and kept, so repeated tag requests share one action object built on
        // the application context.
        if (mActionImpl == null) {
            mActionImpl = new IMineActionImpl(getApplicationContext());
        }

        mActionImpl.getSearchTypeList(mSearchType, new IApiCallbackListener<MineTypeApiResponse>() {
            @Override
            public void onSuccess(MineTypeApiResponse response) {
                // With any other code, or on failure, showFragment is never called and no content
                // appears.
                if (response.getCode() == 0) { //0表示返回成功代码
                    List<MineTypeEntity> typeList = response.getTypeList();
                    // A null or empty list adds nothing, but the fragment is still shown, with no
                    // tags.
                    if (typeList != null && typeList.size() > 0) {
                        for (MineTypeEntity item : typeList) {
                            mTagList.add(new TagEntity(item.getTypeId(), item.getTypeName()));
                        }
                    }
                    // Called only after the loop, so the fragment is built with the filled tag
                    // list.
                    showFragment();
                }
            }
            @Override
            public void onFailure(String failCode, String failMsg) {

            }
        });
    }

    private void showFragment() {

        int type = -1; //未知类型时不显示任何Fragment

        switch (mSearchType) {
            case "EXPERT":
                type = 0;
                break;

            case "TALENT":
                type = 1;
                break;

            case "DEPART":
                type = 2;
                break;

            case "POSIT":
                type = 3;
                break;

        }

        // Example: mSearchType "TALENT" maps to 1, which builds FindTalentFragment over mTagList;
        // "DEPART" maps to 2, a MineFindDepartFragment with no tags.
        switch (type) {
            case 0:
                //给Fragment传入标签列表
                mContentFragment = new MineFindPersonActivity.FindExportFragment().addSiftList(mTagList);
                break;

            case 1:
                mContentFragment = new MineFindPersonActivity.FindTalentFragment().addSiftList(mTagList);
                break;

            case 2:
                mContentFragment = new MineFindDepartFragment(); //部门专家
                break;

            case 3:
                mContentFragment = new MineFindPostFragment(); //岗位专家
                break;

        }

        // replace drops whatever fragment include_content_fl held. commitAllowingStateLoss lets
        // the commit go through even when the network callback arrives after the activity state
        // was saved.
        if (mContentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.include_content_fl, mContentFragment);
            transaction.show(mContentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Builds one MineFindExportFragment per tag; the position is ignored. It is a public static
     * nested class so the framework can re-create it without an outer activity instance.
     */
    public static class FindExportFragment extends TabTagFragment {
        @Override
        public Fragment getTagFragment(int pos, TagEntity entity) {
            return MineFindExportFragment.newInstance(entity);
        }

    }

    /**
     * Same as FindExportFragment, but each tag page is a MineFindTalentFragment.
     */
    public static class FindTalentFragment extends TabTagFragment {
        @Override
        public Fragment getTagFragment(int pos, TagEntity entity) {
            return MineFindTalentFragment.newInstance(entity);
        }
    }
}
