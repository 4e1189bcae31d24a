/*
 * Wraps one non-cancelable ProgressDialog per screen. show and hide check isShowing first, so
 * repeated calls have no extra effect, and only hide can close the dialog because the back key is
 * ignored.
 */
package com.calsanor.recipe.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A "Loading..." dialog that a screen shows while it waits for the server.
 */
public class ProgressDialogHelper {
    private ProgressDialog mProgressDialog;

    public ProgressDialogHelper(Context context) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
    }

    public void show() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hide() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
