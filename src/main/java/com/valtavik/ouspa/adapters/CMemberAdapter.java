package com.valtavik.ouspa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.CooperativeMemberThin;

import java.util.ArrayList;

/**
 * Cooperative member list adapter.
 */
public class CMemberAdapter extends ArrayAdapter<CooperativeMemberThin> {
    /**
     * Resource id 0 is passed because getView inflates the row layout itself.
     */
    public CMemberAdapter(Context context, ArrayList<CooperativeMemberThin> coop_members) {
        super(context, 0, coop_members);
    }

    /**
     * Reuses convertView when the list supplies one, and only inflates member_row2 when it does
     * not.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final CooperativeMemberThin coop_member = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.member_row2, parent, false);
        }
        // Lookup view for data population
        TextView tvName = (TextView) convertView.findViewById(R.id.txtMemberName);
        TextView tvPhone = (TextView) convertView.findViewById(R.id.txtPhoneNumber);
        TextView tvMemberId = (TextView) convertView.findViewById(R.id.txtMemberid);
        // Looked up but not used here, so the remove icon has no handler in this adapter.
        ImageView remove = (ImageView) convertView.findViewById(R.id.imgvRemove);
        // Populate the data into the template view using the data object
        tvName.setText(coop_member.getFirstName());
        tvPhone.setText(coop_member.getPhoneNumber());
        // If getMemberId returns an Integer, setText treats it as a string resource id. Passing a
        // String shows it as text.
        tvMemberId.setText(coop_member.getMemberId());



        // Return the completed view to render on screen
        return convertView;
    }
}
