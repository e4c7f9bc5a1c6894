/*
 * Callback that receives a clicked row's view and its list position.
 */
package com.valtavik.umpcu.adapters;

import android.view.View;

public interface CustomItemClickListener {
    public void onItemClick(View v, int position);
}
