/*
 * Builds and shows bottom choice menus and centred confirm, edit and share dialogs through one
 * PopupWindow, and routes button taps to a single OnClickPopupListener. Each public show method
 * inflates its content view only while mView is null, then hands it to showPopup, which also
 * creates the PopupWindow only once. One instance therefore keeps showing the first view it built,
 * whatever later calls pass. While a popup is open the host window is drawn at half alpha, and the
 * dismiss listener restores it. Handlers read the listener field at tap time and close the popup
 * through dismiss.
 */
package com.weldano.sunmobile.base.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.utils.PermissionHelper;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.StrUtil;

/**
 * @description APP Popup窗口管理
 */
public class AppPopupWindow {
    /**
     * 弹出框
     */
    private PopupWindow mPopupWindow;
    /**
     * 填充控件
     */
    private View mView;
    /**
     * 回调接口
     */
    private OnClickPopupListener listener;
    /**
     * Passed as type to getCameraView: only TYPE_GET_CAMERA makes the two item rows open the
     * camera or the album; any other value, such as TYPE_SET_DEGREE or "", sends taps to the
     * listener instead.
     */
    private static final String TYPE_GET_CAMERA = "camera";
    private static final String TYPE_SET_DEGREE = "degree";

    /**
     * 获取弹出框内容
     */
    private View getCameraView(final Activity activity, int title, int item1, int item2, final String type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.include_camera_popup, null);
        TextView tvTitle = view.findViewById(R.id.tv_title_popup);
        TextView tvCamera = view.findViewById(R.id.tv_camera_popup);
        TextView tvAlbum = view.findViewById(R.id.tv_album_popup);
        TextView tvCancelView = view.findViewById(R.id.tv_cancel_popup);
        View viewLine1 = view.findViewById(R.id.v_line_1);
        View viewLine2 = view.findViewById(R.id.v_line_2);
        // A zero resource id hides a row, and a hidden title or first item also hides the divider
        // below it. Example: showCommentPopup passes 0, 0 and a delete string, so only the album
        // row, relabelled, and the cancel row stay visible.
        if (title != 0) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
        }
        if (item1 != 0) {
            tvCamera.setText(item1);
            tvCamera.setVisibility(View.VISIBLE);
        } else {
            tvCamera.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
        }
        if (item2 != 0) {
            tvAlbum.setText(item2);
            tvAlbum.setVisibility(View.VISIBLE);
        } else {
            tvAlbum.setVisibility(View.GONE);
        }
        // With a non-camera type a click on the first item row goes to onCancelClick.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYPE_GET_CAMERA.equals(type)) {  //拍照
                    SelectPicUtil.getByCamera(activity);
                } else {  //私密性
                    if (listener != null) {
                        listener.onCancelClick(v);
                    }
                }
                // Runs after either branch, so every tap on this row closes the popup.
                dismiss();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {//图片
            @Override
            public void onClick(View v) {
                // In non-camera mode this row is the confirming choice, and onSureClick gets an
                // empty strContent array, unlike the dialogs, which always pass one element.
                if (TYPE_GET_CAMERA.equals(type)) {
                    SelectPicUtil.getByAlbum(activity);
                } else {
                    if (listener != null) {
                        listener.onSureClick(v);
                    }
                }
                dismiss();
            }
        });
        tvCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the popup; the listener is not told.
                dismiss();
            }
        });
        return view;
    }

    /**
     * 公用方法
     */
    private void initJudgeView(final DialogViewHolder dialogViewHolder, int leftCancelResId, int rightSureResId, final EditText etContent, final boolean isDismiss) {
        // Shared by every dialog layout: sets both button labels, then wires cancel and confirm.
        // etContent is null for dialogs without an input, and isDismiss false keeps the popup open
        // after confirm. Any exception, such as a missing label resource, is logged, and the
        // buttons set up after that point stay unwired.
        try {
            dialogViewHolder.tvCancelDialog.setText(leftCancelResId);
            dialogViewHolder.tvSureDialog.setText(rightSureResId);
            dialogViewHolder.tvCancelDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//取消
                    // The popup closes only when a listener is set, but the input is cleared
                    // either way, so the cached view opens empty the next time it is shown.
                    if (listener != null) {
                        listener.onCancelClick(v);
                        dismiss();
                    }
                    if (etContent != null) {
                        etContent.getText().clear();
                    }
                }
            });
            /**
             * 确定
             */
            dialogViewHolder.tvSureDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // strContent stays null without an input. It is passed as one String, so
                        // the listener receives a one-element array: [null] for a title dialog, or
                        // ["abc"] when the user typed "  abc ".
                        String strContent = null;
                        if (etContent != null) {
                            strContent = etContent.getText().toString().trim();
                        }
                        listener.onSureClick(v, strContent);
                        // With isDismiss false the popup stays open and the typed text is kept.
                        // With no listener set, the confirm tap does nothing at all.
                        if (isDismiss) {
                            dismiss();
                            if (etContent != null) {
                                etContent.getText().clear();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    /**
     * 自定义分享
     */
    private View initJudgeShareView(Context context, String title, String content, boolean isDismiss) {
        // Inflated with no parent, because the view becomes the PopupWindow content in showPopup.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_include_share, null);
        try {
            ShareViewHolder shareViewHolder = new ShareViewHolder(view);
            shareViewHolder.tvCancelDialog.setText(R.string.dialog_cancel);
            shareViewHolder.tvSureDialog.setText(R.string.dialog_sure);
            // An empty title leaves the layout's own text in place.
            if (!StrUtil.isEmpty(title)) {
                shareViewHolder.tvShareContentTitle.setText(title);
            }
            // content is handed to ImageLoad as the image source, with include_course_default as
            // both placeholder and error image; an empty content hides the image instead.
            if (!StrUtil.isEmpty(content)) {
                ImageLoad.getInstance().displayImage(context, shareViewHolder.ivShareContentImg, content, R.drawable.include_course_default, R.drawable.include_course_default);
            } else {
                shareViewHolder.ivShareContentImg.setVisibility(View.GONE);
            }
            // The share view's EditText is passed on, so confirm reports its trimmed text and,
            // when isDismiss is true, clears it.
            initJudgeView(shareViewHolder, R.string.dialog_cancel, R.string.dialog_sure, shareViewHolder.etContentDialog, isDismiss);
        } catch (Exception e) {
            MyLog.e(e);
        }
        return view;
    }

    private View initJudgeShareView(Context context, String title, String content) {
        // isDismiss defaults to true, so confirm closes the share dialog.
        return initJudgeShareView(context, title, content, true);
    }

    /**
     * 创建可以显示在指定位置的窗口
     */
    private void initPopupWindow(View view, boolean isClick) {
        // Full width and content height, focusable from the start; because showPopup creates the
        // window only once, this view stays the content for the life of the instance.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Only the bottom menus (isClick true) get a background drawable, which PopupWindow uses
        // for outside-touch dismissal on older platform versions; the centred dialogs get none.
        if (isClick) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * 在指定位置显示弹出框
     *
     * @param gravity 对齐方式
     * @param x       x 偏移
     * @param y       y 偏移
     */
    private void showPopup(Window window, View view, int gravity, int x, int y, boolean isClick) {
        // A null window shows nothing and leaves all state unchanged.
        if (window == null) {
            return;
        }
        // Only the first call builds the window; later calls reuse it and ignore both view and
        // isClick.
        if (mPopupWindow == null) {
            initPopupWindow(view, isClick);
        }
        // Dims the host window before showing; the dismiss listener set there undoes it.
        setWindowParams(window);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the decor view, so gravity and offsets apply to the whole host window; for
        // example, BOTTOM | CENTER_HORIZONTAL with 0, 0 sits flush at the bottom edge.
        mPopupWindow.showAtLocation(window.getDecorView(), gravity, x, y);
    }

    private void setWindowParams(final Window window) {
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Window alpha makes the whole host window, not just a dim layer, half transparent while
        // the popup is open.
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        // The same lp object is kept, so dismissal writes back those attributes with alpha 1; each
        // show replaces the previous dismiss listener.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 拍照
     */
    public void showCameraPopup(Activity activity) {
        // mView is shared, so a camera menu built here is also what every later show method on
        // this instance displays.
        if (mView == null) {
            mView = getCameraView(activity, R.string.popup_photo_choice, R.string.popup_camera_photo, R.string.popup_camera_album, TYPE_GET_CAMERA);
        }
        // Checked on every show, before the menu appears, because the first row can open the
        // camera.
        PermissionHelper.verifyCameraPermissions(activity);
        showPopup(activity.getWindow(), mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
    }

    /**
     * 选择
     */
    public void showSelectPopup(Activity activity) {
        if (mView == null) {
            // Same rows as the camera menu, but type "" routes taps to the listener: the first row
            // to onCancelClick, the second to onSureClick.
            mView = getCameraView(activity, R.string.popup_photo_num, R.string.popup_camera_photo, R.string.popup_camera_album, "");
        }
        PermissionHelper.verifyCameraPermissions(activity);
        showPopup(activity.getWindow(), mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
    }

    /**
     * 私密设置
     */
    public void showDegreePopup(Activity activity) {
        if (mView == null) {
            // TYPE_SET_DEGREE sends the open row to onCancelClick and the private row to
            // onSureClick; no permission check is made here.
            mView = getCameraView(activity, R.string.popup_set_degree, R.string.popup_group_open, R.string.popup_group_private, TYPE_SET_DEGREE);
        }
        showPopup(activity.getWindow(), mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
    }

    /**
     * 获取弹出框内容
     */
    private View getTitleViewPopup(Context context, int titleResId, int screenResId, int leftCancelResId, int rightSureResId) {
        // Resolves the message text, then delegates to the String overload.
        String content = context.getResources().getString(screenResId);
        return getTitleViewPopup(context, titleResId, content, leftCancelResId, rightSureResId);
    }

    /**
     * 获取弹出框内容
     */
    private View getTitleViewPopup(Context context, int titleResId, String content, int leftCancelResId, int rightSureResId) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_include_title, null);
        try {
            // Title dialog without an input; confirm always closes it. Any exception is dropped
            // and the inflated view is still returned.
            DialogTitleViewHolder dialogViewHolder = new DialogTitleViewHolder(view);
            dialogViewHolder.tvTitleDialog.setText(titleResId);
            dialogViewHolder.tvContentDialog.setText(content);
            initJudgeView(dialogViewHolder, leftCancelResId, rightSureResId, null, true);
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * 获取弹出框内容
     */
    private View getContentViewPopup(Context context, CharSequence content, int leftCancelResId, int rightSureResId) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_include_content, null);
        try {
            // No public method calls this builder. Only showJudgeTextPopupContent(Window,
            // CharSequence) also sets mContentViewHoder; the other show methods keep their text.
            mContentViewHoder = new DialogContentViewHolder(view);
            mContentViewHoder.tvContentDialog.setText(content);
            initJudgeView(mContentViewHoder, leftCancelResId, rightSureResId, null, true);
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * Set by showJudgeTextPopupContent(Window, CharSequence) and getContentViewPopup. Once set,
     * the content show methods rewrite its text on every call, so a cached view shows the new
     * message.
     */
    private DialogContentViewHolder mContentViewHoder;

    /**
     * 获取弹出框内容
     */
    private View getEditViewPopup(Context context, int hintResId, int leftCancelResId, int rightSureResId) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_include_edit, null);
        try {
            // Confirm passes the trimmed input to the listener and then clears it, since isDismiss
            // is true.
            DialogEditViewHolder dialogViewHolder = new DialogEditViewHolder(view);
            dialogViewHolder.etContentDialog.setHint(hintResId);
            initJudgeView(dialogViewHolder, leftCancelResId, rightSureResId, dialogViewHolder.etContentDialog, true);
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * 评论删除或回复
     */
    public void showCommentPopup(Activity activity, boolean isDelete) {
        // isDelete picks the label of the single visible row, and the choice is fixed by the first
        // call because the view is cached.
        if (mView == null) {
            if (isDelete) {
                mView = getCameraView(activity, 0, 0, R.string.popup_comment_delete, "");
            } else {
                mView = getCameraView(activity, 0, 0, R.string.popup_comment_reply, "");
            }
        }
        showPopup(activity.getWindow(), mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
    }

    /**
     * 创建成功后添加成员
     */
    public void showJudgePopup(Window window) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_create_success, R.string.dialog_add_member, R.string.dialog_cancel, R.string.dialog_promptly_add);
        }
        // isClick false: no background drawable is set if this call creates the window.
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 删除商品
     */
    public void showDeleteGoodsPopup(Window window) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_delete_goods, R.string.dialog_delete_goods_sure, R.string.dialog_cancel, R.string.popup_comment_delete);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 兑换商品
     */
    public void showExchangeGoodsPopup(Window window) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_exchange_goods, R.string.dialog_exchange_goods_sure, R.string.dialog_cancel, R.string.dialog_sure);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 取消商品
     */
    public void showCancelGoodsPopup(Window window) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_cancel_goods, R.string.dialog_cancel_goods_sure, R.string.dialog_cancel, R.string.dialog_sure);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 删除操作
     */
    public void showJudgePopupContent(Window window, int titleResId, int screenResId) {
        // Resolves the message text, then delegates to the CharSequence overload.
        String content = window.getContext().getResources().getString(screenResId);
        showJudgePopupContent(window, titleResId, content);
    }

    /**
     * 删除回复
     */
    public void showJudgePopupContent(Window window, int screenResId) {
        String content = window.getContext().getResources().getString(screenResId);
        // Uses the delete string as the dialog title.
        showJudgePopupContent(window, R.string.popup_comment_delete, content);
    }

    /**
     * 回帖
     */
    public void showJudgeTextPopupContent(Window window, int screenResId) {
        String content = window.getContext().getResources().getString(screenResId);
        showJudgeTextPopupContent(window, content);
    }

    /**
     * 删除操作
     */
    public void showJudgePopupContent(Window window, int titleResId, CharSequence content) {
        if (mView == null) {
            // content must not be null; toString drops any styling in the first build.
            mView = getTitleViewPopup(window.getContext(), titleResId, content.toString(), R.string.dialog_cancel, R.string.dialog_sure);
        }
        // Refreshes the message on a cached view. For example, after showJudgeTextPopupContent
        // built the view, a call here changes its text but not its title.
        if (mContentViewHoder != null) {
            mContentViewHoder.tvContentDialog.setText(content);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 回帖
     */
    public void showJudgeTextPopupContent(Window window, CharSequence content) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_post, content.toString(), R.string.dialog_cancel, R.string.dialog_post);
            // A second holder on the same title view binds tv_content_dialog and the buttons
            // again, giving later calls a handle to update the message.
            mContentViewHoder = new DialogContentViewHolder(mView);
        }
        if (mContentViewHoder != null) {
            // Sets the CharSequence itself, so styling survives here even though the first build
            // used toString.
            mContentViewHoder.tvContentDialog.setText(content);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 描述
     */
    public void showJudgeTextPopupContent(Window window, int titleResId, int screenResId) {
        if (mView == null) {
            mView = getTitleViewPopup(window.getContext(), titleResId, screenResId, R.string.dialog_cancel, R.string.dialog_post);
        }
        if (mContentViewHoder != null) {
            // setText with a resource id looks the string up in the view's resources.
            mContentViewHoder.tvContentDialog.setText(screenResId);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 审批通过理由
     */
    public void showJudgePopupReason(Window window) {
        if (mView == null) {
            // Confirm reports the typed approval reason and clears the input.
            mView = getEditViewPopup(window.getContext(), R.string.hint_input_approval_reason, R.string.dialog_cancel, R.string.dialog_sure);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 拒绝理由
     */
    public void showJudgePopupRefuse(Window window) {
        if (mView == null) {
            // Like showJudgePopupReason, but with a refusal hint and a refuse label on the confirm
            // button.
            mView = getEditViewPopup(window.getContext(), R.string.hint_refused_reason_input, R.string.dialog_cancel, R.string.dialog_refuse);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 加入收藏
     */
    public void showJudgePopupCollect(Window window) {
        if (mView == null) {
            // Title dialog without an input; confirm gets [null].
            mView = getTitleViewPopup(window.getContext(), R.string.dialog_collect_tag, R.string.dialog_collect_hint_content, R.string.dialog_cancel, R.string.dialog_collect_add);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    /**
     * 分享
     */
    public void showJudgePopupShare(Window window, String title, String content, boolean isDismiss) {
        if (mView == null) {
            // title, content and isDismiss take effect only on the first build; later calls show
            // the cached view unchanged.
            mView = initJudgeShareView(window.getContext(), title, content, isDismiss);
        }
        showPopup(window, mView, Gravity.CENTER, 0, 0, false);
    }

    public void showJudgePopupShare(Window window, String title, String content) {
        // Defaults to closing the dialog on confirm.
        showJudgePopupShare(window, title, content, true);
    }

    /**
     * 关闭窗口
     */
    public void dismiss() {
        // Does nothing when the window was never created or is already closed; closing runs the
        // dismiss listener, which restores the host window's alpha.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setListener(OnClickPopupListener listener) {
        // Handlers read this field at tap time, so replacing it redirects taps on an already built
        // view. With null, bottom menu rows only close the popup, dialog cancel only clears the
        // input, and dialog confirm does nothing.
        this.listener = listener;
    }

    /**
     * 点击事件回调接口
     */
    public interface OnClickPopupListener {
        /**
         * strContent is empty when a bottom menu row confirms, and holds exactly one element,
         * possibly null, when a dialog confirms.
         */
        void onSureClick(View v, String... strContent);

        /**
         * Also reached from the first row of non-camera bottom menus, not only from cancel
         * buttons.
         */
        void onCancelClick(View v);
    }

    /**
     * 取消/确定按钮
     */
    public static class DialogViewHolder {
        /**
         * Every layout wrapped by a holder needs views with both ids, or binding throws.
         */
        @BindView(R.id.tv_cancel_dialog)
        TextView tvCancelDialog;
        @BindView(R.id.tv_sure_dialog)
        TextView tvSureDialog;

        DialogViewHolder(View view) {
            // ButterKnife.bind picks the binding for the runtime class, so subclasses that only
            // call super still get their own fields bound.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 默认分享
     */
    static class ShareViewHolder extends DialogViewHolder {
        @BindView(R.id.ll_share_content)
        LinearLayout llShareContent;
        @BindView(R.id.iv_share_content_img)
        ImageView ivShareContentImg;
        @BindView(R.id.tv_share_content_title)
        TextView tvShareContentTitle;
        /**
         * Same id as the edit dialog's input; initJudgeShareView reads the confirm text from it.
         */
        @BindView(R.id.et_content_dialog)
        EditText etContentDialog;

        ShareViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 带标题内容
     */
    static class DialogTitleViewHolder extends DialogViewHolder {
        @BindView(R.id.tv_title_dialog)
        TextView tvTitleDialog;
        @BindView(R.id.tv_content_dialog)
        TextView tvContentDialog;

        DialogTitleViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 文本内容
     */
    static class DialogContentViewHolder extends DialogViewHolder {
        /**
         * Shares tv_content_dialog with DialogTitleViewHolder, so it can also wrap the title
         * layout, as showJudgeTextPopupContent does.
         */
        @BindView(R.id.tv_content_dialog)
        TextView tvContentDialog;

        DialogContentViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 编辑内容
     */
    static class DialogEditViewHolder extends DialogViewHolder {
        /**
         * Read by initJudgeView on confirm and cleared after cancel or a dismissing confirm.
         */
        @BindView(R.id.et_content_dialog)
        EditText etContentDialog;

        DialogEditViewHolder(View view) {
            super(view);
        }


    }
}
