/*
 * No-op listener; callers override ok only when confirming must trigger an action.
 */
package com.qr.qrts.listener;

/**
 * IDialogListener 的空实现, 按需覆写
 */
public class IDialogListenerImpl implements IDialogListener {

    @Override
    public void ok() {
    }
}
