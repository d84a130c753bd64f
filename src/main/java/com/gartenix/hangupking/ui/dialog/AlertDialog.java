/*
 * Adapts the platform alert dialog to a two-method callback: its one positive button reports
 * onConfirm, and a cancel reports onCancel. Each setter returns this, so a dialog is built in a
 * single chain. The callback field is read only when a click or cancel event fires, so setCallback
 * may come anywhere before the user acts.
 */
package com.gartenix.hangupking.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Wraps one android.app.AlertDialog: its button calls onConfirm, cancelling it calls onCancel.
 */
public class AlertDialog {
    public interface AlertDialogCallback {
        void onConfirm();

        void onCancel();
    }

    private final android.app.AlertDialog dialog;
    private AlertDialogCallback callback;

    public AlertDialog(Context context) {
        dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.onCancel();
            }
        });
    }

    /**
     * On a shown dialog this changes its text.
     */
    public AlertDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public AlertDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public AlertDialog setPositiveButton(String text) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // A positive-button click also dismisses the platform dialog. A dismiss does not
                // fire the cancel listener, so only onConfirm is reported.
                callback.onConfirm();
            }
        });
        return this;
    }

    /**
     * With false, the back key no longer cancels the dialog, so onCancel can only be reached
     * through the other paths the platform allows.
     */
    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setCallback(AlertDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
