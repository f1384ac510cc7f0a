/*
 * Shows a three-page image guide in a ConvenientBanner with a page indicator, and closes itself
 * when a GuideMsgEvent arrives on the event bus. initData builds the drawable list, registers for
 * events and configures the banner, and onDestroy unregisters. mCbGuideMain is filled by
 * ButterKnife.bind in showContent, so that call has to run before initData touches the banner.
 */
package com.weldano.sunmobile.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.main.adapter.GuideHolderView;
import com.weldano.sunmobile.utils.eventbus.GuideMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideActivity extends BaseActivity {

    ConvenientBanner mCbGuideMain;
    private List<Integer> mResDrawableList;

    @Override
    protected void initContentView() {
        setContentView(getLayoutId());
    }

    @Override
    public void showContent() {
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {


    }

    @Override
    public void initData() {
        this.mResDrawableList = new ArrayList<Integer>();
        mResDrawableList.add(R.drawable.main_guide_user1);
        mResDrawableList.add(R.drawable.main_guide_user2);
        mResDrawableList.add(R.drawable.main_guide_user3);
        registerEventBus();


        //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
        mCbGuideMain.setPages(
                new CBViewHolderCreator<GuideHolderView>() {
                    @Override
                    public GuideHolderView createHolder() {
                        // Each holder gets the index of the last page, which is 2 for the three
                        // drawables here.
                        return new GuideHolderView(mResDrawableList.size()-1);
                    }
                }, mResDrawableList)
                .setPageIndicator(new int[]{R.drawable.guide_point_default,R.drawable.guide_poine_press},
                        getResources().getDimensionPixelSize(R.dimen.common_measure_19dp),getResources().getDimensionPixelSize(R.dimen.common_measure_30dp));
        // Start on the first guide image.
        mCbGuideMain.setcurrentitem(0);
        mCbGuideMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
            }
        });



    }
    /**
     * Because the subscription is sticky, an event posted before registerEventBus ran is still
     * delivered once the activity registers. MAIN mode runs the log call and finish on the UI
     * thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(GuideMsgEvent event) {
        MyLog.e(event.toString());
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering to, or keeping a reference to, the
        // destroyed activity.
        unregisterEventBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_guide;
    }

    @Override
    public void onWidgetClick(View view) {

    }


}
