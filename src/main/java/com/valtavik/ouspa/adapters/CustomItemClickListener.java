/*
 * Callback that reports which view was clicked and its list position.
 */
package com.valtavik.ouspa.adapters;

import android.view.View;

public interface CustomItemClickListener {

    public void onItemClick(View v, int position);
}
