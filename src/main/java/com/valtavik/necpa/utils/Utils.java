/*
 * Shows alert dialogs and converts the server's "yyyy-MM-dd HH:mm:ss" timestamps. Every conversion
 * goes through parse, so text in another shape gets each method's own fallback: the text
 * unchanged, an empty map, or false.
 */
package com.valtavik.necpa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private Context mContext;
    /**
     * Set only by the two-argument constructor; mDialogFinish calls finish on it, so that method
     * needs an instance built with an activity.
     */
    private Activity mActivity;

    public Utils(Context context) {
        this.mContext = context;
    }

    public Utils(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    public void mDialog(String title, String msg) {
        // The OK button has no listener, so tapping it just dismisses the dialog.
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void mDialogFinish(String title, String msg) {
        // Not cancelable, so back or an outside tap cannot close the dialog without going through
        // finish.
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                }).show();
    }

    private static Date parse(String dateTime) throws ParseException {
        // A new formatter each call, because SimpleDateFormat instances are not thread-safe;
        // Locale.ENGLISH fixes the month names and digits.
        return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(dateTime);
    }

    /** "yyyy-MM-dd HH:mm:ss" as a readable date such as "02 May 2024"; other text is shown as it is. */
    public String stringToDate(String dateTime) {
        try {
            // "2024-05-02 14:30:00" becomes "02 May 2024".
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /** Splits "yyyy-MM-dd HH:mm:ss" into "date" (yyyy-MM-dd) and "time" (HH:mm). */
    public Map<String, String> stringToDateandTime(String dateTime) {
        Map<String, String> map = new HashMap<>();
        try {
            Date date = parse(dateTime);
            map.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date));
            // "2024-05-02 14:30:00" gives date "2024-05-02" and time "14:30"; the seconds are
            // dropped.
            map.put("time", new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return map;
    }

    /** Whether the first "yyyy-MM-dd HH:mm:ss" time is after the second. */
    public boolean isDateGreater(String first, String second) {
        try {
            // Equal times give false, and so does an unparsable value on either side.
            return parse(first).after(parse(second));
        } catch (ParseException e) {
            return false;
        }
    }
}
