package com.valtavik.necpa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.necpa.R;
import com.valtavik.necpa.models.CooperativeMemberThin;

import java.util.ArrayList;

/**
 * Passes 0 as the layout resource because getView inflates member_row2 itself.
 */
public class CMemberAdapter extends ArrayAdapter<CooperativeMemberThin> {

    public CMemberAdapter(Context context, ArrayList<CooperativeMemberThin> coop_members) {
        super(context, 0, coop_members);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        CooperativeMemberThin coop_member = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflates only when there is no recycled row. attachToRoot is false because the list
            // adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.member_row2, parent, false);
        }
        // Lookup view for data population
        TextView tvName = (TextView) convertView.findViewById(R.id.txtMemberName);
        TextView tvPhone = (TextView) convertView.findViewById(R.id.txtPhoneNumber);
        TextView tvMemberId = (TextView) convertView.findViewById(R.id.txtMemberid);
        ImageView imgvRemove = (ImageView) convertView.findViewById(R.id.imgvRemove);
        // Populate the data into the template view using the data object
        tvName.setText(coop_member.getFirstName());
        tvPhone.setText(coop_member.getPhoneNumber());
        tvMemberId.setText(coop_member.getMemberId());
        // Return the completed view to render on screen
        return convertView;
    }
}
