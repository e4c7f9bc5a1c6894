package com.valtavik.kufcs.adapters;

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
import com.valtavik.kufcs.R;
import com.valtavik.kufcs.models.CoopMember;
import com.valtavik.kufcs.ui.member.MemberList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying a list of members from which several can be selected.
 */
public class MultipleMemberListAdapter extends RecyclerView.Adapter<MultipleMemberListAdapter.WebAdapterViewHolder> implements Filterable {

    /**
     * Tag for this adapter's own log lines; the selection logs use the fixed tag "SFRA" instead.
     */
    private static final String TAG = MultipleMemberListAdapter.class.getSimpleName();
    /**
     * The list currently shown; the filter replaces it with the matching subset, so positions
     * index this list and not the full one.
     */
    List<CoopMember> mMemberData;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder().beginConfig().withBorder(2).endConfig().round();
    private ClickListener clickListener;
    Context mContext;
    CustomFilter cs;
    /**
     * Always the list given to the constructor; every filter pass searches this full list, so
     * clearing the query restores all members.
     */
    private List<CoopMember> mAllMembers;
    /**
     * Ids of the selected members, starting with those given to the constructor, shared by every
     * row and passed whole to the listener after each change. It is never cleared when the filter
     * changes, so ids of rows filtered out stay selected.
     */
    private ArrayList<String> selectedIds;
    CustomItemClickListener listener;

    /**
     * Fixed at construction; when true, every bind marks its row as selected, and when false,
     * every bind shows whether its member is selected.
     */
    boolean selectAll;

    /**
     * The listener field is assigned from itself, so it stays null; only clickListener receives
     * events.
     */
    public MultipleMemberListAdapter(Context context, List<CoopMember> data, ClickListener clickListener, boolean selectAll, List<String> selected) {
        this.mContext = context;
        this.mMemberData = data;
        this.listener = listener;
        this.clickListener = clickListener;
        mAllMembers = mMemberData;
        selectedIds=new ArrayList<>(selected);
        this.selectAll=selectAll;
    }


    @Override
    public MultipleMemberListAdapter.WebAdapterViewHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {
        View root;
        // The MemberList screen uses the plain member row, any other screen the selectable row
        if (mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
            root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.member_row, parent, false);
        } else {
            root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.member_row_other, parent, false);
        }
        return new WebAdapterViewHolder(root);
    }

    @Override
    public void onBindViewHolder(MultipleMemberListAdapter.WebAdapterViewHolder holder,
                                 int position) {
        // Reads from the possibly filtered list, so position is a position in the current filter
        // result.
        CoopMember memberData = mMemberData.get(position);

        // The image view only exists in the MemberList row layout
        if (holder.mImageView != null) {
            // The string "null" is treated like an empty URL and falls back to an initial letter.
            // A null URL or an empty first name would throw here.
            if (!memberData.getImageUrl().isEmpty() && !memberData.getImageUrl().equals("null") ) {
                Picasso.get().load("https://coop.example/" + memberData.getImageUrl()).into(holder.mImageView);
            } else {
                // A load still pending for the member this row showed before must not land here.
                Picasso.get().cancelRequest(holder.mImageView);
                Log.v(TAG, "Image " + memberData.getImageUrl());
                // Colour is derived from the whole first name, so the same name always gets the
                // same colour.
                TextDrawable drawable = mTextDrawable.build(String.valueOf(memberData.getFirstName().charAt(0)), mGenerator.getColor(memberData.getFirstName()));
                holder.mImageView.setImageDrawable(drawable);
            }
        }

        holder.mMemberName.setText(memberData.getSurname() + " " + memberData.getFirstName());
        holder.mPhoneNumber.setText(memberData.getPhoneNumber());
        holder.mAnimalCount.setText(memberData.getMemberId());
        holder.mShares.setText(memberData.getShares());

        // With selectAll false the row shows whether its member is in the selection, and binding
        // leaves the selection as it is.
        if(selectAll) {
            holder.wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
            // The MemberList row has no checkbox; there the background alone shows the selection.
            if (holder.checkBoxFarmer != null)
                holder.checkBoxFarmer.setChecked(true);
            // Guards against duplicates, since rows are bound many times while scrolling.
            if(!selectedIds.contains(memberData.getMemberId()))
                selectedIds.add(memberData.getMemberId());
            Log.v("SFRA", "Farmer ids Add" + selectedIds.toString());
        }
        else{
            boolean ticked = selectedIds.contains(memberData.getMemberId());
            holder.wrap.setBackgroundColor(Color.parseColor(ticked ? "#cdf3b7" : "#ffffff"));
            if (holder.checkBoxFarmer != null)
                holder.checkBoxFarmer.setChecked(ticked);
        }
        // Runs on every bind, not only on a change, so the listener is called repeatedly during
        // scrolling with the same shared list instance.
        clickListener.launchIntent(selectedIds); // Returning the list of selected farmers

    }

    @Override
    public int getItemCount() {
        return mMemberData.size();
    }

    /**
     * This interface defines the method for receiving
     * the ids of the selected members.
     */
    public interface ClickListener {
        void launchIntent(ArrayList<String> memberIds);
    }

    @Override
    public Filter getFilter() {
        if (cs == null) {
            cs = new CustomFilter();
        }
        return cs;
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder{

        TextView mMemberName;
        TextView mPhoneNumber;
        ImageView mImageView;
        TextView mAnimalCount;
        TextView mShares;
        LinearLayout wrap;
        CheckBox checkBoxFarmer;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            // Same class name check as onCreateViewHolder. Only one of mImageView or
            // checkBoxFarmer is set, and the other stays null.
            if (mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
                mImageView = (ImageView) itemView.findViewById(R.id.circleViewCo);
            }
            else{
                checkBoxFarmer = (CheckBox) itemView.findViewById(R.id.checkBoxFarmer);
                // Starts unchecked; the real state is set in onBindViewHolder.
                checkBoxFarmer.setChecked(false);

            }
            mMemberName = (TextView) itemView.findViewById(R.id.txtMemberName);
            mPhoneNumber = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
            mAnimalCount = (TextView) itemView.findViewById(R.id.txtAnimalcount);
            mShares = (TextView) itemView.findViewById(R.id.txtShares);
            wrap=(LinearLayout) itemView.findViewById(R.id.memberWrap);


            // In the MemberList row checkBoxFarmer is null, so only the background shows the state.
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) during layout changes; such a
                    // tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // selectedIds is the record of the row's selection; the background colour and
                    // the checkbox, where the row has one, follow it.
                    if(!selectedIds.contains(mMemberData.get(getAdapterPosition()).getMemberId()))
                    {
                        // Highlight the selected farmer
                      wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
                        if (checkBoxFarmer != null)
                            checkBoxFarmer.setChecked(true);
                        selectedIds.add(mMemberData.get(getAdapterPosition()).getMemberId());  //Adding to the list if Selected

                        Log.v("SFRA", "Farmer ids Add" + getAdapterPosition());
                    }
                    else {
                        // Remove the highlight from the deselected farmer
                        wrap.setBackgroundColor(Color.parseColor("#ffffff"));
                        if (checkBoxFarmer != null)
                            checkBoxFarmer.setChecked(false);
                        selectedIds.remove(mMemberData.get(getAdapterPosition()).getMemberId());  //Removing from the list if deselected
                        Log.v("SFRA", "Farmer ids Remove" + selectedIds.toString());
                    }
                    clickListener.launchIntent(selectedIds); // Returning the list of selected farmers
                    Log.v("SFRA", "Farmer ids Selected" + selectedIds.toString());
                }
            });
        }
    }

    // Below Section is for filtering
    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if(constraint != null && constraint.length() > 0)
            {
                // Upper-cases only the query and each field, so matching ignores case. Example:
                // "ok" becomes "OK" and matches the surname "Okello".
                constraint = constraint.toString().toUpperCase();
                List<CoopMember> filtered = new ArrayList<>();

                // Always searches the full list, so narrowing a query never depends on the
                // previous result.
                for(int i = 0; i < mAllMembers.size(); i++)
                {
                    CoopMember co = mAllMembers.get(i);
                    if((co.getFirstName().toUpperCase().contains(constraint))
                            ||(co.getSurname().toUpperCase().contains(constraint))
                            ||(co.getMemberId().toUpperCase().contains(constraint))
                            )
                        filtered.add(co);
                }

                filterResults.count = filtered.size();
                filterResults.values = filtered;
            }
            else
            {
                filterResults.count = mAllMembers.size();
                filterResults.values = mAllMembers;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The field now refers to the result list; with an empty query this is the same list
            // object as mAllMembers.
            mMemberData = (List<CoopMember>)results.values;
            notifyDataSetChanged();
        }

    }
}
