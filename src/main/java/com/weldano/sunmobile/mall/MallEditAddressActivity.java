/*
 * Edits the consignee's name, phone and address. initData pre-fills the fields from the
 * contacterName, contacterAddr and contacterTel extras. The save button checks the input and then
 * sends it, with the logged-in user's id, through MallActionImpl.saveContactInfo. On success the
 * values go into a result intent under the same extra keys and the activity finishes. finish
 * always sets result code 301, with a null intent unless a save has succeeded.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商城修改收货地址页面
 */
public class MallEditAddressActivity extends BaseActivityWithTop {
  EditText mEtConsignName;
  EditText mEtConsignPhone;
  EditText mEtConsignAddress;
  TextView mTvConsignSave;

  /**
   * Result data for the caller; it stays null until a save succeeds, so finish then returns 301
   * with no data.
   */
  private Intent mIntent;

  @Override protected int getTopBarId() {
    return R.layout.include_topbar_left;
  }

  @Override protected int getLayoutId() {
    return R.layout.mall_act_edit_address;
  }

  @Override public void initWidget() {
    setTopBarTitle(R.string.mall_consign_info_title);
    mTvConsignSave.setOnClickListener(this);
  }

  @Override public void initData() {
    Intent intent = getIntent();
    final String contacterName = intent.getStringExtra("contacterName");
    final String contacterAddr = intent.getStringExtra("contacterAddr");
    final String contacterTel = intent.getStringExtra("contacterTel");

    // Each field is pre-filled only when its extra is not empty according to StrUtil.isEmpty.
    if(!StrUtil.isEmpty(contacterName)){
      mEtConsignName.setText(contacterName);
    }
    if(!StrUtil.isEmpty(contacterAddr)){
      mEtConsignAddress.setText(contacterAddr);
    }
    if(!StrUtil.isEmpty(contacterTel)){
      mEtConsignPhone.setText(contacterTel);
    }
  }

  @Override public void onWidgetClick(View v) {
    switch (v.getId()){
      case R.id.tv_consign_save:
        // Values are trimmed, so input made only of spaces counts as empty.
        final String name = mEtConsignName.getText().toString().trim();
        final String tel = mEtConsignPhone.getText().toString().trim();
        final String address = mEtConsignAddress.getText().toString().trim();
        // Checks run in the order name, phone, address; the first one that fails shows its toast
        // and stops the save.
        if (StrUtil.isEmpty(name)) {
          ToastUtil.showToast(getApplicationContext(), R.string.hint_contacter_name);
          return;
        }
        if(StrUtil.isEmpty(tel)){
          ToastUtil.showToast(getApplicationContext(), R.string.hint_contacter_telnull);
          return;
        }
        else if(!isMobile(tel)){
          ToastUtil.showToast(getApplicationContext(), R.string.hint_contacter_tel);
          return;
        }
        if (StrUtil.isEmpty(address)) {
          ToastUtil.showToast(getApplicationContext(), R.string.hint_contacter_address_null);
          return;
        }

        MallActionImpl actionImpl = new MallActionImpl(this);
        // The user id comes from the logged-in user stored in AppConstants.loginUserEntity.
        actionImpl.saveContactInfo(AppConstants.loginUserEntity.getUserId(),
            name, address, tel, new IActionCallbackListener<ApiResponse>() {
              @Override public void onSuccess(ApiResponse msg, Object... ext) {
                ToastUtil.showToast(getApplicationContext(), R.string.hint_contacter_success);
                // The result intent is built before finish, because finish reads mIntent when it
                // calls setResult.
                mIntent = new Intent();
                mIntent.putExtra("contacterName", name);
                mIntent.putExtra("contacterAddr", address);
                mIntent.putExtra("contacterTel", tel);
                finish();
              }

              // On failure nothing is shown and the screen stays open with the entered values.
              @Override public void onFailure(String errorCode, String message) {

              }
            });
        break;
    }
  }

  /**
   * Accepts exactly 11 digits that start with 1: "12345678901" matches, but "1234567890" (10
   * digits) and "22345678901" do not.
   */
  public static boolean isMobile(String phone) {
    try {
      String regex = "^[1]\\d{10}$";
      Pattern pattern = Pattern.compile(regex);
      Matcher matcher = pattern.matcher(phone);
      return matcher.matches();
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public void finish() {
    // Every finish reports result code 301, including one that was not triggered by a save.
    setResult(301, mIntent);
    super.finish();
  }
}
