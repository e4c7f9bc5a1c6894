/*
 * Shows members from the local database model as RecyclerView rows with a letter tile avatar,
 * name, phone number, member id and a sync tick, and supports text search through Filterable. The
 * avatar is always a letter tile here; the stored image path is only logged. mAllMembers keeps the
 * complete list that each search scans, while mMemberData is what binding, counting and taps read,
 * and publishResults replaces it. getItemViewType returns the position, which the RecyclerView
 * passes back to onCreateViewHolder as the view type. A tap passes the row's member to the
 * ClickListener.
 */
package com.valtavik.ouspa.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.database.CoopMember;

import java.util.ArrayList;
import java.util.List;

public class OLMemberListAdapter extends RecyclerView.Adapter<OLMemberListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = OLMemberListAdapter.class.getSimpleName();
    Context mContext;
    /**
     * The list on screen; replaced by each published search result.
     */
    List<CoopMember> mMemberData;
    /**
     * Assigned only in the constructor, so every search scans the complete list.
     */
    private List<CoopMember> mAllMembers;
    CustomItemClickListener listener;
    private ClickListener clickListener;
    CustomFilter filter;
    private List<Integer> myList;

    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2) /* thickness in px */
            .endConfig()
            .round();

    /**
     * Both list fields point at the caller's list, not a copy, until the first search publishes
     * its result.
     */
    public OLMemberListAdapter(Context c, List<CoopMember> members, ClickListener listener) {
        mContext = c;
        mMemberData = members;
        this.clickListener = listener;
        mAllMembers = mMemberData;
        myList = new ArrayList<>();
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument equals the position, but every type gets the same member_row
        // layout.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    /**
     * Each position gets its own view type, so a holder is never reused for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        CoopMember mem = mMemberData.get(position);
        Log.v(TAG, "Image " + mem.getImage_url());
        // The tile shows the first character of the first name, e.g. "Juma" gives "J", coloured
        // from the whole name; this requires a non-empty first name, as charAt(0) throws
        // otherwise.
        TextDrawable drawable = mTextDrawable.build(String.valueOf(mem.getFirst_name().charAt(0)), mGenerator.getColor(mem.getFirst_name()));
        holder.mImageView.setImageDrawable(drawable);
        holder.mMemberName.setText(mem.getSurname() + " " + mem.getFirst_name());
        holder.mPhoneNumber.setText(mem.getPhone_number());
        // The member id is what the mAnimalCount view shows.
        holder.mAnimalCount.setText(mem.getMember_id());
        // The tick is shown for a synced member and hidden otherwise, so a reused holder never
        // keeps it.
        if (mem.getIs_sync()) {
            holder.mSync.setImageResource(R.drawable.green_tick);
            holder.mSync.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so synced and unsynced rows line
            // up the same.
            holder.mSync.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Stays 0 when reading the size throws, e.g. a NullPointerException while mMemberData is
        // null, so the RecyclerView then shows no rows instead of crashing.
        int size = 0;
        try {
            size = mMemberData.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return size;
    }

    @Override
    public Filter getFilter() {
        // Built on first use and reused for later queries.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query restores the full list.
            if (constraint != null && constraint.length() > 0) {
                // Constraint to uppercase
                constraint = constraint.toString().toUpperCase();
                // Create List objects to filter
                List<CoopMember> filters = new ArrayList<>();
                for (int i = 0; i < mAllMembers.size(); i++) {
                    CoopMember user = mAllMembers.get(i);
                    // Match on first name, surname or member id
                    if (user.getFirst_name().toUpperCase().contains(constraint) ||
                            user.getSurname().toUpperCase().contains(constraint) ||
                            String.valueOf(user.getMember_id()).toUpperCase().contains(constraint)) {
                        filters.add(user);
                    }
                }
                filterResults.count = filters.size();
                filterResults.values = filters;
            } else {
                filterResults.count = mAllMembers.size();
                filterResults.values = mAllMembers;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the on-screen list changes; mAllMembers stays whole for the next query.
            mMemberData = (List) results.values;
            notifyDataSetChanged();
        }
    }

    public interface ClickListener {
        void launchIntent(CoopMember member);
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout wrap;
        ImageView mSync, mImageView;
        CheckBox checkBoxFarmer;
        TextView mMemberName, mPhoneNumber, mAnimalCount;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.circleViewCo);
            checkBoxFarmer = (CheckBox) itemView.findViewById(R.id.checkBoxFarmer);
            mMemberName = (TextView) itemView.findViewById(R.id.txtMemberName);
            mPhoneNumber = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
            mAnimalCount = (TextView) itemView.findViewById(R.id.txtAnimalcount);
            mSync = (ImageView) itemView.findViewById(R.id.imageViewSync);
            wrap = (LinearLayout) itemView.findViewById(R.id.memberWrap);

            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the tap happens, so it points into whatever list
                    // is currently shown.
                    clickListener.launchIntent(mMemberData.get(getAdapterPosition()));
                }
            });
        }
    }
}
