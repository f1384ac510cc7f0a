/*
 * Hosts the app's main screen: a radio-group bottom bar of five tabs whose selection swaps the
 * matching fragment in and out of the content frame. Tab position is the shared key: it indexes
 * mFragment and fragmentTags, and it is also used as the child position in rgSlidingMenu.
 * initWidget binds the views, styles the tab icons and wires the selection listener, initData
 * builds the fragments and shows the first one, and showFragment hides the last tab's fragment and
 * shows or adds the new one. A back press shows a toast, and a second one within 500 ms exits the
 * process; an intent with the boolean extra "push" opens the push message center.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.AskFragment;
import com.weldano.sunmobile.autolayout.AutoFrameLayout;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.autolayout.widget.AutoRadioGroup;
import com.weldano.sunmobile.base.app.AppTraceTimer;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.examine.ExamineFragment;
import com.weldano.sunmobile.mine.MineFragment;
import com.weldano.sunmobile.push.PushMessageCenterActivity;
import com.weldano.sunmobile.study.StudyFragment;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 类功能： 主风格框架，滑动菜单
 */
public class MainMenuActivity extends BaseActivity {

    @BindView(R.id.rb_menu_home)
    RadioButton rbMenuHome;
    @BindView(R.id.rb_menu_study)
    RadioButton rbMenuStudy;
    @BindView(R.id.rb_menu_examine)
    RadioButton rbMenuExamine;
    @BindView(R.id.rb_menu_ask)
    RadioButton rbMenuAsk;
    @BindView(R.id.rb_menu_mine)
    RadioButton rbMenuMine;
    @BindView(R.id.rg_sliding_menu)
    AutoRadioGroup rgSlidingMenu;
    @BindView(R.id.fl_menu_content)
    AutoFrameLayout flMenuContent;

    /**
     * Position of the tab whose fragment is showing, 0 (home) at start; showFragment reads it as
     * the previous tab before overwriting it, and the listener uses it to clear the old child's
     * selected state.
     */
    private int mChecked = 0;

    // 底部菜单对应的各个Fragment
    private Fragment[] mFragment;

    // 用于对Fragment进行管理
    private FragmentManager fragmentManager;
    /**
     * Fragment tags, the simple class names in the same order as mFragment, so a fragment the
     * manager already holds can be found by tab position.
     */
    private ArrayList<String> fragmentTags;

    /**
     * Time in ms of the last back press that only showed the exit toast; it is 0 at start, so the
     * first press never exits.
     */
    private long exitTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_sliding_content;
    }

    @Override
    protected void initContentView() {
        setContentView(getLayoutId());
    }

    @Override
    public void showContent() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers a push intent that arrives while this activity already exists; a missing extra
        // defaults to false.
        if (null != intent && intent.getBooleanExtra("push", false)) {
            startActivity(new Intent(getApplicationContext(), PushMessageCenterActivity.class));
        }
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void initWidget() {
        if (getIntent().getBooleanExtra("push", false)) {
            startActivity(new Intent(getApplicationContext(), PushMessageCenterActivity.class));
        }
        // Views must be bound here, before the radio buttons and the group are used below.
        showContent();
        getProgressDialog();
        // Each tab gets its selector drawable above its text. Every button uses the same three
        // dimensions, each cast to int and scaled by AutoUtils.getPercentWidthSize.
        DrawableUtil.setControlsDrawable(this, rbMenuHome, R.drawable.main_selector_home, AutoUtils.getPercentWidthSize(
                (int) getResources().getDimension(R.dimen.common_measure_23dp)), AutoUtils.getPercentWidthSize(
                (int) getResources().getDimension(R.dimen.common_measure_21dp)), Gravity.TOP, AutoUtils
                .getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_6dp)));
        DrawableUtil.setControlsDrawable(this, rbMenuStudy, R.drawable.main_selector_study, AutoUtils.getPercentWidthSize(
                (int) getResources().getDimension(R.dimen.common_measure_23dp)), AutoUtils.getPercentWidthSize(
                (int) getResources().getDimension(R.dimen.common_measure_21dp)), Gravity.TOP, AutoUtils
                .getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_6dp)));
        DrawableUtil.setControlsDrawable(this, rbMenuExamine, R.drawable.main_selector_examine, AutoUtils
                .getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_23dp)), AutoUtils
                .getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_21dp)), Gravity.TOP,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_6dp)));
        DrawableUtil.setControlsDrawable(this, rbMenuAsk, R.drawable.main_selector_ask, AutoUtils.getPercentWidthSize(
                (int) getResources().getDimension(R.dimen.common_measure_23dp)), AutoUtils.getPercentWidthSize(
                (int) getResources().getDimension(R.dimen.common_measure_21dp)), Gravity.TOP, AutoUtils
                .getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_6dp)));
        DrawableUtil.setControlsDrawable(this, rbMenuMine, R.drawable.main_selector_mine, AutoUtils.getPercentWidthSize(
                (int) getResources().getDimension(R.dimen.common_measure_23dp)), AutoUtils.getPercentWidthSize(
                (int) getResources().getDimension(R.dimen.common_measure_21dp)), Gravity.TOP, AutoUtils
                .getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_6dp)));
        rgSlidingMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressWarnings("SwitchIntDef")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id keeps index 0, so it falls back to the home tab.
                int index = 0;
                switch (checkedId) {
                    case R.id.rb_menu_home:
                        index = 0;
                        break;
                    case R.id.rb_menu_study:
                        index = 1;
                        break;
                    case R.id.rb_menu_examine:
                        index = 2;
                        break;
                    case R.id.rb_menu_ask:
                        index = 3;
                        break;
                    case R.id.rb_menu_mine:
                        index = 4;
                        break;
                    default:
                        break;
                }
                // mChecked still holds the previous tab here, so that child loses its selected
                // state before showFragment marks the new one.
                group.getChildAt(mChecked).setSelected(false);
                showFragment(index);
            }
        });
    }

    @Override
    public void initData() {
        mFragment = new Fragment[]{new HomeFragment(), new StudyFragment(), new ExamineFragment(), new AskFragment(),
                new MineFragment()};
        fragmentTags = new ArrayList<>(Arrays.asList(HomeFragment.class.getSimpleName(), StudyFragment.class.getSimpleName()
                , ExamineFragment.class.getSimpleName(), AskFragment.class.getSimpleName(), MineFragment.class
                .getSimpleName()));
        fragmentManager = getSupportFragmentManager();
        // On this first call mChecked and index are both 0, so the hide step is skipped and the
        // home fragment is added; fragmentManager and fragmentTags must already be set above.
        showFragment(mChecked);
        AppTraceTimer.startTimer();
    }

    /**
     * 显示指定位置的Fragment，若与上一次选中的不同则隐藏上一次的Fragment
     *
     * @param index ：当前点击的底部按键
     */
    private void showFragment(int index) {
        // Relies on the tab buttons sitting at child positions 0 to 4 of the group, in the same
        // order as the indices.
        rgSlidingMenu.getChildAt(index).setSelected(true);
        // 用于存放修改
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 查找到在指定index位置的tag值
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(index));
        // Looking up by tag first reuses a fragment the manager still holds, for example one
        // restored with the activity, instead of adding a second copy; the instance in mFragment
        // is used only when none is found.
        if (fragment == null) {
            // 当fragment等于null则添加index当前的mFragment[index]，反之使用之前的foundFragment
            fragment = mFragment[index];
        }
        // 判断这次点击的底部按键是否跟之前的一样，如果不是则hide上一次的Fragment，反之不做处理
        if (mChecked != index) {
            // Example: moving from tab 1 to tab 3 hides the fragment tagged "StudyFragment", then
            // shows or adds tab 3's fragment.
            Fragment fragmentFound = fragmentManager.findFragmentByTag(fragmentTags.get(mChecked));
            if (fragmentFound != null && fragmentFound.isAdded()) {
                transaction.hide(fragmentFound);
            }
        }
        // 判断这次添加的是否已经添加，已经被添加则show出来，反之add进来
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_menu_content, fragment, fragmentTags.get(index));
        }
        // Commits even if the activity state has already been saved, accepting that the change may
        // then be lost. Running the pending work right after makes isAdded and findFragmentByTag
        // reflect this change on the next call.
        transaction.commitAllowingStateLoss();
        // 执行在Activity主线程(UI 线程)排队等待的任何待处理操作。
        fragmentManager.executePendingTransactions();
        // 上一个底部按键更新
        mChecked = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown, so only exit() reacts to it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        AppTraceTimer.stopTimer();
        super.onDestroy();
    }

    /**
     * 设计一个两次返回键退出应用
     * 首先判断点击两次时间是否小于0.5秒，如果没有去获取当前时间并赋值，反之进行退出整个应用
     */
    public void exit() {
        // Example: a press at 10000 ms sets exitTime. A second press at 10300 ms gives 300, which
        // is not over 500, so the app exits; a press at 10600 ms would give 600 and show the toast
        // again.
        if ((System.currentTimeMillis() - exitTime) > 500) {
            ToastUtil.showToast(this, R.string.app_exit);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // finish() alone only closes this activity; System.exit(0) then ends the whole
            // process.
            System.exit(0);
        }
    }
}
