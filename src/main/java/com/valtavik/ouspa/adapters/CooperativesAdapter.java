/*
 * Feeds Coop objects to an ArrayAdapter using the platform one-line row, writing each
 * cooperative's name into the row's TextView in place of the text that toString() would give.
 */
package com.valtavik.ouspa.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtavik.ouspa.models.Coop;

import java.util.List;

public class CooperativesAdapter extends ArrayAdapter<Coop> {

    public CooperativesAdapter(Context context, List<Coop> coops) {
        super(context, android.R.layout.simple_list_item_1, coops);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getmCoopName());
        return view;
    }
}
