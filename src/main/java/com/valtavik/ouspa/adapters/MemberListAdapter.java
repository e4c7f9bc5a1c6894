/*
 * Shows a list of cooperative members in a RecyclerView, one row per CoopMember, with an avatar,
 * name, phone number and member id, and supports text search through Filterable. The avatar is
 * loaded with Picasso when the member has an image path, and is otherwise a round letter tile
 * built by TextDrawable. The adapter holds two lists: mAllMembers, the full list that every search
 * reads, and mMemberData, the list on screen. Binding, item count and taps all index mMemberData,
 * and publishResults swaps it, so row positions always refer to the current search result. A tap
 * on a row passes that row's member to the ClickListener.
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
import com.valtavik.ouspa.models.CoopMember;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = MemberListAdapter.class.getSimpleName();
    Context mContext;
    /**
     * The list on screen; starts as the constructor's list and is replaced by each published
     * filter result.
     */
    List<CoopMember> mMemberData;
    /**
     * Only ever assigned in the constructor, so every search starts from the complete list,
     * whatever the last query was.
     */
    private List<CoopMember> mAllMembers;
    CustomItemClickListener listener;
    private ClickListener clickListener;
    CustomFilter filter;
    private List<Integer> myList;
    /**
     * getColor is keyed by the first name, so the same name gets the same tile colour on every
     * bind.
     */
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    /**
     * Configured once with a 2 px border and round shape; build() is called per bind with the
     * letter and colour.
     */
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2) /* thickness in px */
            .endConfig()
            .round();

    /**
     * The caller's list is stored by reference and both fields point at it, so changes the caller
     * makes to it show up here until a search publishes a new list.
     */
    public MemberListAdapter(Context c, List<CoopMember> mem, ClickListener listener) {
        mContext = c;
        mMemberData = mem;
        this.clickListener = listener;
        mAllMembers = mMemberData;
        myList = new ArrayList<>();
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        CoopMember mem = mMemberData.get(position);
        // findViewById gave null when the inflated row has no circleViewCo view; the avatar step
        // is then skipped.
        if (holder.mImageView != null) {
            // An empty path or the literal text "null" both mean no image, so either one falls
            // through to the letter tile.
            if (!mem.getImageUrl().isEmpty() && !mem.getImageUrl().equals("null")) {
                Picasso.get().load("https://members.example/" + mem.getImageUrl()).into(holder.mImageView);
            } else {
                // A load still pending for the member this holder showed before must not land here.
                Picasso.get().cancelRequest(holder.mImageView);
                Log.v(TAG, "Image " + mem.getImageUrl());
                // Uses the first character of the first name, e.g. "Amina" gives an "A" tile; the
                // first name must not be empty, since charAt(0) throws otherwise.
                TextDrawable drawable = mTextDrawable.build(String.valueOf(mem.getFirstName().charAt(0)), mGenerator.getColor(mem.getFirstName()));
                holder.mImageView.setImageDrawable(drawable);
            }
        }
        // Surname first, e.g. surname "Otieno" and first name "Amina" show as "Otieno Amina".
        holder.mMemberName.setText(mem.getSurname() + " " + mem.getFirstName());
        holder.mPhoneNumber.setText(mem.getPhoneNumber());
        // The member id is what the mAnimalCount view shows.
        holder.mAnimalCount.setText(mem.getMemberId());
    }

    @Override
    public int getItemCount() {
        // Counts the searched list, not the full one.
        return mMemberData.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so later queries all go through the same filter instance.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full list unchanged.
            if (constraint != null && constraint.length() > 0) {
                // Constraint to uppercase
                constraint = constraint.toString().toUpperCase();
                // Create List objects to filter
                List<CoopMember> filters = new ArrayList<>();
                // Both sides are compared in upper case, so the query "ami" becomes "AMI" and
                // matches a first name "Amina".
                for (int i = 0; i < mAllMembers.size(); i++) {
                    CoopMember user = mAllMembers.get(i);
                    // Match on first name, surname or member id
                    if (user.getFirstName().toUpperCase().contains(constraint) ||
                            user.getSurname().toUpperCase().contains(constraint) ||
                            user.getMemberId().toUpperCase().contains(constraint)) {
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
            // Replaces the displayed list only. The complete list in mAllMembers is kept
            // for later queries.
            mMemberData = (List) results.values;
            // A search can drop or reorder any rows, so the whole list is redrawn rather than
            // single items.
            notifyDataSetChanged();
        }
    }

    public interface ClickListener {
        void launchIntent(CoopMember member);
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout wrap;
        ImageView mImageView;
        TextView mMemberName, mPhoneNumber, mAnimalCount, mShares;
        CheckBox checkBoxFarmer;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.circleViewCo);
            checkBoxFarmer = (CheckBox) itemView.findViewById(R.id.checkBoxFarmer);
            mMemberName = (TextView) itemView.findViewById(R.id.txtMemberName);
            mPhoneNumber = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
            mAnimalCount = (TextView) itemView.findViewById(R.id.txtAnimalcount);
            wrap = (LinearLayout) itemView.findViewById(R.id.memberWrap);

            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so after a search the tap yields the
                    // member from the filtered list shown.
                    clickListener.launchIntent(mMemberData.get(getAdapterPosition()));
                }
            });
        }
    }
}
