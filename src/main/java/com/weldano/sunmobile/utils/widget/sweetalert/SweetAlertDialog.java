/*
 * Builds its entire view tree in code during construction and then changes it in place.
 * changeAlertType toggles the icon, spinner and confirm button. The text setters write straight
 * into the views, keep copies for the getters, and return the dialog so calls can be chained. A
 * click on the confirm button only dismisses the dialog.
 */
package com.weldano.sunmobile.utils.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示对话框(代码构建, 无布局文件): 普通/错误/成功/警告/加载中, 同一实例可通过changeAlertType切换类型。
 * 标题、内容、确认按钮分别使用 android.R.id.title / android.R.id.message / android.R.id.button1。
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * Any type value other than ERROR, SUCCESS, WARNING and PROGRESS is shown like NORMAL, with no
     * icon and the button visible.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    private int mAlertType;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    /**
     * An ARGB color value, not a resource id.
     */
    private int mProgressColor = 0xFF46BC62;

    private TextView mIconView;
    private ProgressBar mProgressBar;
    private TextView mTitleView;
    private TextView mContentView;
    private Button mConfirmButton;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views must exist before changeAlertType, which reads and changes them.
        setContentView(createContentView(context));
        // Touches outside the dialog do not close it. Dialog's default cancel on back is left
        // unchanged.
        setCanceledOnTouchOutside(false);
        changeAlertType(alertType);
    }

    private View createContentView(Context context) {
        // 20dp of padding around the whole dialog.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(context, 260));

        mIconView = new TextView(context);
        mIconView.setGravity(Gravity.CENTER);
        mIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        // A fixed 60dp square, so the icon keeps its size whatever glyph it shows.
        root.addView(mIconView, new LinearLayout.LayoutParams(dp(context, 60), dp(context, 60)));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));

        mTitleView = new TextView(context);
        // Platform ids let outside code find these views with findViewById.
        mTitleView.setId(android.R.id.title);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(0xFF575757);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setPadding(0, dp(context, 10), 0, 0);
        root.addView(mTitleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mContentView = new TextView(context);
        mContentView.setId(android.R.id.message);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setTextColor(0xFF797979);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentView.setPadding(0, dp(context, 10), 0, 0);
        root.addView(mContentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mConfirmButton = new Button(context);
        mConfirmButton.setId(android.R.id.button1);
        // The dialog listens itself, so any click on the button goes to onClick.
        mConfirmButton.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 16);
        root.addView(mConfirmButton, lp);
        return root;
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel rather than truncating. For example, 20dp at density 1.33
        // gives 26.6 plus 0.5, which becomes 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 切换对话框类型: 加载中显示进度圈并隐藏确认按钮, 其余类型显示对应图标和确认按钮
     */
    public void changeAlertType(int alertType) {
        mAlertType = alertType;
        // PROGRESS shows only the spinner in place of the button. Every other type hides the
        // spinner and shows the button.
        mProgressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        mConfirmButton.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        switch (alertType) {
            case ERROR_TYPE:
                setIcon("\u2715", 0xFFF27474);
                break;
            case SUCCESS_TYPE:
                setIcon("\u2713", 0xFFA5DC86);
                break;
            case WARNING_TYPE:
                setIcon("!", 0xFFF8BB86);
                break;
            default:
                // NORMAL, PROGRESS and unknown types all hide the icon.
                mIconView.setVisibility(View.GONE);
                break;
        }
        // Reapplied on each type change, so the spinner keeps the chosen color.
        applyProgressColor();
    }

    private void setIcon(String glyph, int color) {
        mIconView.setText(glyph);
        mIconView.setTextColor(color);
        mIconView.setVisibility(View.VISIBLE);
    }

    public int getAlertType() {
        return mAlertType;
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        mTitleView.setText(text);
        // Null or empty text removes the view from the layout, so no blank gap is left.
        mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        mContentView.setText(text);
        mContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public String getContentText() {
        return mContentText;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        // Button visibility depends only on the alert type, not on this text.
        mConfirmButton.setText(text);
        return this;
    }

    public String getConfirmText() {
        return mConfirmText;
    }

    /**
     * 加载中进度圈的颜色(颜色值, 非资源id)
     */
    public SweetAlertDialog setProgressColor(int color) {
        mProgressColor = color;
        applyProgressColor();
        return this;
    }

    private void applyProgressColor() {
        Drawable drawable = mProgressBar.getIndeterminateDrawable();
        if (drawable != null) {
            // mutate gives this bar its own drawable state, so tinting it does not recolor other
            // progress bars that share the drawable.
            drawable.mutate().setColorFilter(mProgressColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this listener, so the clicked view is not checked.
        dismiss();
    }
}
