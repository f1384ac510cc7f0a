/*
 * Builds a quantity picker in code from a minus button, a numeric EditText and a plus button.
 * Every change goes through the EditText: the buttons only write its text, and afterTextChanged
 * clamps the value to the range 1 to max(1, storage). It then stores mAmount, refreshes which
 * buttons are enabled and notifies the listener. setGoodsStorage detaches the watcher while
 * writing, so setting the limits does not notify. The default storage is 1, so callers set it
 * before relying on the upper limit.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品数量选择：减号、数量、加号；数量在 1 到库存之间
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    /**
     * Holds the last value accepted by afterTextChanged. It starts at 1 to match the initial text.
     */
    private int mAmount = 1;
    private int mGoodsStorage = 1;
    private OnAmountChangeListener mListener;

    private final TextView mBtnDecrease;
    private final TextView mBtnIncrease;
    private final EditText mEtAmount;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 30 dp converted to pixels gives the button size. The EditText gets 1.5 times this width.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        mBtnDecrease = createButton(context, "-");
        addView(mBtnDecrease, new LayoutParams(size, size));
        mEtAmount = new EditText(context);
        mEtAmount.setGravity(Gravity.CENTER);
        mEtAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtAmount.setBackground(null);
        mEtAmount.setPadding(0, 0, 0, 0);
        mEtAmount.setTextSize(14);
        // Set before the listener is added, so the initial text does not run afterTextChanged.
        mEtAmount.setText(String.valueOf(mAmount));
        mEtAmount.addTextChangedListener(this);
        addView(mEtAmount, new LayoutParams(size * 3 / 2, size));
        mBtnIncrease = createButton(context, "+");
        addView(mBtnIncrease, new LayoutParams(size, size));
    }

    private TextView createButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.DKGRAY);
        tv.setOnClickListener(this);
        return tv;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    /**
     * @param goodsStorage 库存
     * @param amount       当前数量
     */
    public void setGoodsStorage(int goodsStorage, int amount) {
        mGoodsStorage = goodsStorage;
        // Values below 1 are raised to 1.
        mAmount = Math.max(1, amount);
        // 先去掉监听，设置初始值不算用户修改
        mEtAmount.removeTextChangedListener(this);
        mEtAmount.setText(String.valueOf(mAmount));
        mEtAmount.addTextChangedListener(this);
        // Needed because the text written above bypasses afterTextChanged, which would normally
        // refresh the buttons.
        updateButtons();
    }

    public int getGoodsAmount() {
        return mAmount;
    }

    private void updateButtons() {
        mBtnDecrease.setEnabled(mAmount > 1);
        mBtnIncrease.setEnabled(mAmount < mGoodsStorage);
    }

    @Override
    public void onClick(View v) {
        // The click only writes text, and mAmount changes later in afterTextChanged. The guards
        // keep the buttons from writing values outside the range.
        if (v == mBtnDecrease && mAmount > 1) {
            mEtAmount.setText(String.valueOf(mAmount - 1));
        } else if (v == mBtnIncrease && mAmount < mGoodsStorage) {
            mEtAmount.setText(String.valueOf(mAmount + 1));
        }
        // Moves the cursor back to the end after the text is replaced.
        mEtAmount.setSelection(mEtAmount.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is left alone and mAmount keeps its previous value, so the user can clear
        // the field and retype.
        if (s.toString().isEmpty()) {
            return;
        }
        int amount;
        try {
            amount = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // With numeric input, a parse failure is in practice a number too large for int. It
            // falls back to the storage, so the field then shows the maximum.
            amount = mGoodsStorage;
        }
        // For example, with storage 10, "0" becomes 1, "25" becomes 10 and "7" stays 7. A storage
        // of 0 or less is treated as 1.
        int valid = Math.max(1, Math.min(amount, Math.max(1, mGoodsStorage)));
        if (valid != amount) {
            // 超出范围时改回有效值（会再次进入这里）
            s.replace(0, s.length(), String.valueOf(valid));
            return;
        }
        // Only a real change notifies, so retyping the same number does not call the listener.
        if (valid != mAmount) {
            mAmount = valid;
            updateButtons();
            if (mListener != null) {
                mListener.onAmountChange(this, mAmount);
            }
        }
    }
}
