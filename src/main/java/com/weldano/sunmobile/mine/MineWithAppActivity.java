package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.util.AppUtil;

import java.util.Calendar;

/**
 * Title: MineWithAppActivity
 * Description:关于APP
 */
public class MineWithAppActivity extends BaseActivityWithTop {

	TextView tvVersion;
	TextView tvCopyRight;
	LinearLayout llFunctionWith;
	LinearLayout llFeedbackWith;

	@Override
	protected int getLayoutId() {
		return R.layout.mine_act_with_app;
	}

	@Override
	public void initWidget() {
		// Both rows route to onWidgetClick, but only the feedback id builds an intent. A tap on
		// ll_function_with reaches default and starts nothing.
		llFunctionWith.setOnClickListener(this);
		llFeedbackWith.setOnClickListener(this);
		// The version name is read at runtime and formatted into the mine_with_version string.
		tvVersion.setText(getString(R.string.mine_with_version, AppUtil.getVersionName(this)));
	}

	@Override
	public void initData() {
		setTopBarBackText(getResources().getString(R.string.main_back));
		setTopBarTitle(getResources().getString(R.string.mine_with_sunMobile));

		// The year comes from the device clock each time initData runs. It is inserted into the
		// mine_app_copyright format.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		tvCopyRight.setText(getResources().getString(R.string.mine_app_copyright, year));
	}

	@Override
	public void onWidgetClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.ll_feedback_with://意见反馈
				// The maximum input length comes from the input_length_500 integer resource. The
				// title and hint are string resources.
				Bundle bundle = IntentJumpUtil.getJumpParam(0,
						getResources().getInteger(R.integer.input_length_500),
						getString(R.string.mine_feedback),
						null,
						getString(R.string.hint_feedback_input));
				// PublicEditActivity.EDIT_FEEDBACK_CODE is passed through to IntentJumpUtil as given.
				intent = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), PublicEditActivity.EDIT_FEEDBACK_CODE, bundle, true);
				break;
			default:
				break;
		}

		// The null check covers every id that did not build an intent.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_left;
	}
}
