/*
 * Shows cooperative members in a RecyclerView, with an avatar, name, phone number and member id in
 * each row, and passes the member of a tapped row to a ClickListener. mMemberData is the list that
 * onBindViewHolder, getItemCount and the row click handler all read. The filter from getFilter
 * searches mAllMembers and puts its result into mMemberData. An avatar is loaded with Picasso from
 * the member's image path added to a fixed host prefix. When that path is empty or the text
 * "null", a round coloured first letter is drawn instead.
 */
package com.valtavik.necpa.adapters;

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
import com.valtavik.necpa.R;
import com.valtavik.necpa.models.CoopMember;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.WebAdapterViewHolder> implements Filterable {
    private static final String TAG = MemberListAdapter.class.getSimpleName();
    /**
     * Rows currently shown; a filter replaces this list, while mAllMembers keeps the full
     * list passed to the constructor.
     */
    List<CoopMember> mMemberData;
    CustomFilter filter;
    private List<CoopMember> mAllMembers;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    /**
     * Built once and reused for every row: a round shape with a 2 pixel border, filled with the
     * letter and colour given to build.
     */
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder().beginConfig().withBorder(2).endConfig().round();
    Context mContext;
    CustomItemClickListener listener;
    private ClickListener clickListener;
    private List<Integer> myList;

    public MemberListAdapter(Context context, List<CoopMember> member, ClickListener clickListener) {
        mContext = context;
        mMemberData = member;
        listener = listener;
        this.clickListener = clickListener;
        // Both fields point to the same list object at first; a filter replaces only mMemberData,
        // so mAllMembers keeps this list.
        mAllMembers = mMemberData;
        myList = new ArrayList<>();
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout parameters apply.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }
    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        // The position indexes the filtered list, so after a filter position 0 is the first match,
        // not the first member.
        CoopMember member = mMemberData.get(position);
        // findViewById gives null if the row layout has no avatar view, and then the whole avatar
        // step is skipped.
        if (holder.mImageView != null) {
            if (member.getImageUrl().isEmpty() || member.getImageUrl().equals("null")) {
                // A load still pending for the member this holder showed before must not land here.
                Picasso.get().cancelRequest(holder.mImageView);
                // No photo: show the first letter of the first name instead, or nothing
                if (member.getFirstName().length() > 0) {
                    Log.v(TAG, "Image " + member.getImageUrl());
                    // The colour is keyed on the full first name, so the same name gets the same
                    // colour each time it is bound.
                    TextDrawable image = mTextDrawable.build(String.valueOf(member.getFirstName().charAt(0)), mGenerator.getColor(member.getFirstName()));
                    holder.mImageView.setImageDrawable(image);
                } else {
                    holder.mImageView.setImageDrawable(null);
                }
            } else {
                // The stored path is added to the host prefix as it is. Picasso drops any earlier
                // request for the same ImageView before starting this one.
                Picasso.get().load("https://members.example" + (member.getImageUrl())).into(holder.mImageView);
            }
        }

        // Surname comes first, for example surname A and first name B show as "A B".
        holder.mMemberName.setText(member.getSurname() + " " + member.getFirstName());
        holder.mPhoneNumber.setText(member.getPhoneNumber());
        holder.mAnimalCount.setText(member.getMemberId());
    }
    @Override
    public int getItemCount() {
        // The count follows the shown list, so it shrinks after a filter that matches fewer
        // members.
        return mMemberData.size();
    }

    public interface ClickListener{
        void launchIntent(CoopMember member);
    }
    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every caller of getFilter shares one
        // CustomFilter.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty constraint returns the full list object itself, which undoes any
            // earlier filter.
            if (constraint == null || constraint.length() <= 0) {
                results.count = mAllMembers.size();
                results.values = mAllMembers;
            } else {
                // Both sides are upper-cased, so the match ignores case; for example "ann" matches
                // the first name "Joanne".
                String filterText = constraint.toString().toUpperCase();
                List<CoopMember> filters = new ArrayList<CoopMember>();
                for (int i = 0; i < mAllMembers.size(); i++) {
                    CoopMember mData = mAllMembers.get(i);
                    if (mData.getFirstName().toUpperCase().contains(filterText) || mData.getSurname().toUpperCase().contains(filterText) || mData.getMemberId().toUpperCase().contains(filterText)) {
                        filters.add(mData);
                    }
                }

                results.count = filters.size();
                results.values = filters;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread after performFiltering ends. The new list then
            // replaces the shown one, and all rows are redrawn.
            mMemberData = (List<CoopMember>) results.values;
            notifyDataSetChanged();
        }

    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder  {
        TextView mShares;
        ImageView mImageView;
        CheckBox checkBoxFarmer;
        TextView mMemberName;
        TextView mPhoneNumber;
        TextView mAnimalCount;
        LinearLayout wrap;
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
                // The member is looked up in the shown list at the row's current position, so
                // after a filter the tap reports the member in that row.
                clickListener.launchIntent(mMemberData.get(getAdapterPosition()));
                }
            });
        }

    }

}
