/*
 * Dialog subclass whose only constructor passes the context to Dialog, adding no behaviour of its
 * own.
 */
package com.zenromex.mobile.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 更新提示dialog
 */
public class UpdataDialog extends Dialog {

    public UpdataDialog(Context context) {
        super(context);
    }
}
