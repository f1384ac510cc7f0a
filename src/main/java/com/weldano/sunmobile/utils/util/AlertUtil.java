/*
 * Drives one SweetAlertDialog per screen through its states. getProgressDialog creates it, the
 * show methods switch its alert type and texts on that same instance, and dismissDialog or
 * cancelDialog hides it. Every show and hide method accepts a null dialog and then does nothing.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.view.WindowManager;

import com.weldano.sunmobile.utils.widget.sweetalert.SweetAlertDialog;

/**
 * 对话框工具: 每个页面共用一个SweetAlertDialog, 加载中 -> 错误/成功/警告 在同一实例上切换类型
 */
public class AlertUtil {

    public static SweetAlertDialog getProgressDialog(Context context, int color, String title) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setProgressColor(color);
        dialog.setTitleText(title);
        // Only builds the dialog; it stays hidden until a show method is called.
        return dialog;
    }

    public static void showProgressDialog(SweetAlertDialog dialog, int color, String title) {
        if (dialog == null) {
            return;
        }
        dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        dialog.setProgressColor(color);
        dialog.setTitleText(title);
        // Clears text left from an earlier error or success state on the shared dialog.
        dialog.setContentText("");
        show(dialog);
    }

    public static void showErrorDialog(SweetAlertDialog dialog, String content, String confirm) {
        showAlert(dialog, SweetAlertDialog.ERROR_TYPE, content, confirm);
    }

    public static void showSuccessDialog(SweetAlertDialog dialog, String content, String confirm) {
        showAlert(dialog, SweetAlertDialog.SUCCESS_TYPE, content, confirm);
    }

    public static void showWarningDialog(SweetAlertDialog dialog, String content, String confirm) {
        showAlert(dialog, SweetAlertDialog.WARNING_TYPE, content, confirm);
    }

    private static void showAlert(SweetAlertDialog dialog, int type, String content, String confirm) {
        if (dialog == null) {
            return;
        }
        dialog.changeAlertType(type);
        // Alerts show only content, so any title from the loading state is cleared.
        dialog.setTitleText("");
        dialog.setContentText(content);
        dialog.setConfirmText(confirm);
        show(dialog);
    }

    private static void show(SweetAlertDialog dialog) {
        // An already visible dialog is not shown again; the type and text changes above update it
        // in place.
        if (dialog.isShowing()) {
            return;
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // 页面已关闭, 不再显示
        }
    }

    public static void dismissDialog(SweetAlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void cancelDialog(SweetAlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
            dialog.cancel();
        }
    }
}
