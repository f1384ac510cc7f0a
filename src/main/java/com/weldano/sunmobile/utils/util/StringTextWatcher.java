/*
 * Caps the length of an EditText's text. The caller attaches the watcher with
 * addTextChangedListener, and afterTextChanged cuts off the excess. setHint returns this so it can
 * be chained after the constructor.
 */
package com.weldano.sunmobile.utils.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入长度限制: 超过最大长度时截掉多余部分并提示hint
 */
public class StringTextWatcher implements TextWatcher {
    private EditText mEditText;
    private int mMaxLength;
    private String mHint;

    public StringTextWatcher(EditText editText, int maxLength) {
        this.mEditText = editText;
        this.mMaxLength = maxLength;
    }

    /**
     * 超出长度时的提示文字
     */
    public StringTextWatcher setHint(String hint) {
        this.mHint = hint;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 只在afterTextChanged中处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 只在afterTextChanged中处理
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is counted in chars, not with StrUtil.strLength, so a Chinese character counts as
        // 1 here.
        if (s.length() <= mMaxLength) {
            return;
        }
        // This delete triggers the watcher again, but on that pass the length equals the maximum
        // and it returns at once, so there is no loop. For example, with a maximum of 5 and 8
        // pasted chars, chars 5 to 7 are removed.
        s.delete(mMaxLength, s.length());
        if (!StrUtil.isEmpty(mHint)) {
            ToastUtil.showToast(mEditText.getContext(), mHint);
        }
    }
}
