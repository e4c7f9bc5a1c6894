package com.valtavik.kufcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.kufcs.R;
import com.valtavik.kufcs.models.CooperativeMemberThin;

import java.util.ArrayList;

/**
 * Fills member_row2 rows showing first name, phone number and member id for each thin member.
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
            // A recycled convertView is reused as is; only its text is replaced below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.member_row2, parent, false);
        }
        // Lookup view for data population
        TextView tvName = (TextView) convertView.findViewById(R.id.txtMemberName);
        TextView tvPhone = (TextView) convertView.findViewById(R.id.txtPhoneNumber);
        TextView tvMemberId = (TextView) convertView.findViewById(R.id.txtMemberid);
        // The remove icon is looked up here but given no listener in this adapter.
        ImageView imgRemove = (ImageView) convertView.findViewById(R.id.imgvRemove);
        // Populate the data into the template view using the data object

        tvName.setText(coop_member.getFirstName());
        tvPhone.setText(coop_member.getPhoneNumber());
        // setText on a CharSequence shows the id as text; an int id would instead be read as a
        // resource id.
        tvMemberId.setText(coop_member.getMemberId());

        // Return the completed view to render on screen
        return convertView;
    }
}
