package com.valtavik.necpa.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.valtavik.necpa.ui.member.MemberList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Member list that tracks a set of selected member ids and reports the whole id list to the
 * ClickListener on every change.
 */
public class MultipleMemberListAdapter extends RecyclerView.Adapter<MultipleMemberListAdapter.WebAdapterViewHolder> implements Filterable {
    private static final String TAG = MultipleMemberListAdapter.class.getSimpleName();
    List<CoopMember> mMemberData;
    CustomFilter filter;
    private List<CoopMember> mAllMembers;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder().beginConfig().withBorder(2).endConfig().round();
    Context mContext;
    CustomItemClickListener listener;
    private ClickListener clickListener;
    /**
     * Selected member ids, starting with those given to the constructor; the same list object is
     * passed to the listener each time, not a copy.
     */
    private ArrayList<String> selectedIds;
    /**
     * Fixed at construction; when true every bound row is marked selected, and when false every
     * bound row shows whether its member is selected.
     */
    boolean selectAll;

    public MultipleMemberListAdapter(Context context, List<CoopMember> member, ClickListener clickListener, boolean selectAll, List<String> selected) {
        mContext = context;
        mMemberData = member;
        listener = listener;
        this.clickListener = clickListener;
        mAllMembers = mMemberData;
        selectedIds = new ArrayList<>(selected);
        this.selectAll = selectAll;
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // The layout is picked by the simple class name of the context; only the MemberList screen
        // gets member_row.
        if (mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row, parent, false);
        } else {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row_other, parent, false);
        }
        return new WebAdapterViewHolder(rootView);
    }
    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        CoopMember member = mMemberData.get(position);
        if (holder.mImageView != null) {
            if (member.getImageUrl().isEmpty() || member.getImageUrl().equals("null")) {
                // A load still pending for the member this row showed before must not land here.
                Picasso.get().cancelRequest(holder.mImageView);
                if (member.getFirstName().length() > 0) {
                    Log.v(TAG, "Image " + member.getImageUrl());
                    TextDrawable image = mTextDrawable.build(String.valueOf(member.getFirstName().charAt(0)), mGenerator.getColor(member.getFirstName()));
                    holder.mImageView.setImageDrawable(image);
                } else {
                    holder.mImageView.setImageDrawable(null);
                }
            } else {
                // Here the host already ends with a slash before the image path is appended.
                Picasso.get().load("https://members.example/" + (member.getImageUrl())).into(holder.mImageView);
            }
        }
        holder.mMemberName.setText(member.getSurname() + " " + member.getFirstName());
        holder.mPhoneNumber.setText(member.getPhoneNumber());
        holder.mAnimalCount.setText(member.getMemberId());
        // member_row_other and member_row must both contain txtShares, since mShares is set for
        // every row.
        holder.mShares.setText(member.getShares());
        // Apply the select-all state to the row and the selected id list
        if (selectAll) {
            // Rebinding a recycled row sets its colour and checkbox from selectAll, so a row's
            // manual selection is replaced by this state whenever it is bound again.
            holder.wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
            // The MemberList row has no checkbox; there the background alone shows the selection.
            if (holder.checkBoxFarmer != null) {
                holder.checkBoxFarmer.setChecked(true);
            }
            // Rows are bound many times while scrolling, so the id is added only once.
            if (!selectedIds.contains(member.getMemberId())) {
                selectedIds.add(member.getMemberId());
            }
            Log.v("SFRA", "Farmer ids Add" + selectedIds.toString());
        } else {
            // The row shows whether its member is selected; binding leaves the selection as it is.
            boolean ticked = selectedIds.contains(member.getMemberId());
            holder.wrap.setBackgroundColor(Color.parseColor(ticked ? "#cdf3b7" : "#ffffff"));
            if (holder.checkBoxFarmer != null) {
                holder.checkBoxFarmer.setChecked(ticked);
            }
        }
        // The listener is called on every bind, not only on taps.
        clickListener.launchIntent(selectedIds);
    }
    @Override
    public int getItemCount() {
        return mMemberData.size();
    }

    public interface ClickListener{
        void launchIntent(ArrayList<String> selectedIds);
    }
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint == null || constraint.length() <= 0) {
                results.count = mAllMembers.size();
                results.values = mAllMembers;
            } else {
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
            mMemberData = (List<CoopMember>) results.values;
            notifyDataSetChanged();
        }

    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder  {
        ImageView mImageView;
        CheckBox checkBoxFarmer;
        TextView mMemberName;
        TextView mPhoneNumber;
        TextView mAnimalCount, mShares;
        LinearLayout wrap;
        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            // The member list layout has an avatar; the other layout has a selection checkbox
            if (mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
                mImageView = (ImageView) itemView.findViewById(R.id.circleViewCo);
            } else {
                // checkBoxFarmer stays null on the MemberList layout; onBindViewHolder and the
                // click handler skip it there.
                checkBoxFarmer = (CheckBox) itemView.findViewById(R.id.checkBoxFarmer);
                checkBoxFarmer.setChecked(false);
            }
            mMemberName = (TextView) itemView.findViewById(R.id.txtMemberName);
            mPhoneNumber = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
            mAnimalCount = (TextView) itemView.findViewById(R.id.txtAnimalcount);
            mShares = (TextView) itemView.findViewById(R.id.txtShares);
            wrap = (LinearLayout) itemView.findViewById(R.id.memberWrap);
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the layout is pending has no position and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Whether the id is in selectedIds decides whether the tap selects or deselects
                    // the member; the background and the checkbox, where present, follow it.
                    if (!selectedIds.contains(mMemberData.get(getAdapterPosition()).getMemberId())) {
                        wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
                        if (checkBoxFarmer != null) {
                            checkBoxFarmer.setChecked(true);
                        }
                        // The id is read from the shown list at the tapped position, so it is
                        // right while a filter is active.
                        selectedIds.add(mMemberData.get(getAdapterPosition()).getMemberId());
                        Log.v("SFRA", "Farmer ids Add" + getAdapterPosition());
                    } else {
                        wrap.setBackgroundColor(Color.parseColor("#ffffff"));
                        if (checkBoxFarmer != null) {
                            checkBoxFarmer.setChecked(false);
                        }
                        selectedIds.remove(mMemberData.get(getAdapterPosition()).getMemberId());
                        Log.v("SFRA", "Farmer ids Remove" + selectedIds.toString());
                    }
                    clickListener.launchIntent(selectedIds);
                    Log.v("SFRA", "Farmer ids Selected" + selectedIds.toString());
                }
            });
        }

    }

}
