package com.valtavik.ouspa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class Utils {
    private Context mContext;
    private Activity mActivity;

    public Utils(Context context) {
        this.mContext = context;
    }

    public Utils(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    public void mDialog(String title, String msg) {
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void mDialogFinish(String title, String msg) {
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                }).show();
    }
}
