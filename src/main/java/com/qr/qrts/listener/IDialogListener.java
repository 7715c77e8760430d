/*
 * Callback invoked when the user confirms a dialog.
 */
package com.qr.qrts.listener;

/**
 * 对话框确认回调
 */
public interface IDialogListener {

    void ok();
}
