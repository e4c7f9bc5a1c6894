/*
 * Declares a single callback that receives the clicked view and its position.
 */
package com.valtavik.kufcs.adapters;

import android.view.View;

public interface CustomItemClickListener {
     void onItemClick(View v, int position);
}
