/*
 * Displays CoopMember rows like the single-select list, but lets the user pick several members by
 * member id. selectedIds starts as a copy of the ids passed in. Row taps toggle ids in it, and
 * when selectAll is set each bound row adds its id. After every bind and every tap, the same
 * selectedIds list object is handed to the ClickListener. The row layout depends on whether the
 * constructor's context is a MemberList: that screen gets the photo row, and every other screen
 * gets the checkbox row. The holder looks up only the matching views. Searching replaces
 * mMemberData with a subset of mAllMembers, and selection survives it because it is kept by id.
 */
package com.valtavik.umpcu.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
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
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.models.CoopMember;
import com.valtavik.umpcu.ui.member.MemberList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Member list with multi-select. selectedIds collects the selected member ids and is handed to the
 * listener after every change.
 */
public class MultipleMemberListAdapter extends RecyclerView.Adapter<MultipleMemberListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = MultipleMemberListAdapter.class.getSimpleName();

    CustomFilter filter;
    /**
     * This is set once in the constructor. When true, a member's id is added only when its row is
     * bound, so only rows that have scrolled into view join the selection.
     */
    boolean selectAll;


    List<CoopMember> mMemberData, mAllMembers;
    MultipleMemberListAdapter.ClickListener clickListener;
    CustomItemClickListener listener;

    /**
     * Member ids of the selected rows. The contains checks before each add keep an id from
     * appearing twice.
     */
    private ArrayList<String> selectedIds;


    ColorGenerator mGenerator = ColorGenerator.MATERIAL;

    // Create a builder
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();

    Context mContext;

    /**
     * The selected ids are copied into a new list, so toggling never changes the caller's list.
     * The member list, however, is stored as given. A null selected list would throw in the
     * ArrayList copy.
     */
    public MultipleMemberListAdapter(Context c, List<CoopMember> member, MultipleMemberListAdapter.ClickListener listener, boolean selectall, List<String> selected) {
        mContext = c;
        mMemberData = member;
        clickListener = listener;
        mAllMembers = mMemberData;
        selectedIds = new ArrayList<>(selected);
        selectAll = selectall;


    }

    @NonNull
    @Override
    public MultipleMemberListAdapter.WebAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // The MemberList screen uses the photo row, all others the checkbox row
        View rootView;
        // The test compares simple class names of the constructor's context. The holder
        // constructor repeats the same test, which keeps the inflated layout and the looked-up
        // views in step.
        if (mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
            rootView = layoutInflater.inflate(R.layout.member_row, parent, false);
        } else {

            rootView = layoutInflater.inflate(R.layout.member_row_other, parent, false);

        }

        return new MultipleMemberListAdapter.WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleMemberListAdapter.WebAdapterViewHolder holder, int position) {

        CoopMember member = mMemberData.get(position);

        if (holder.mImageView != null) {

            if (!member.getImageUrl().isEmpty() && !member.getImageUrl().equals("null")) {

                // The relative image path is appended to a fixed base address, and Picasso loads
                // it asynchronously into the row's image view.
                Picasso.get().load("https://coop-portal.example//" + member.getImageUrl()).into(holder.mImageView);

            } else {

                // A load still pending for the member this row showed before must not land here.
                Picasso.get().cancelRequest(holder.mImageView);
                Log.v(TAG, "Image " + member.getImageUrl());

                // No photo: show the first letter of the first name instead
                TextDrawable image = mTextDrawable.build(String.valueOf(member.getFirstName().charAt(0)), mGenerator.getColor(member.getFirstName()));
                // The badge shows the first character of the first name, with a colour chosen from
                // that name. An empty first name would throw at charAt(0).
                holder.mImageView.setImageDrawable(image);

            }

        }
        holder.mMemberName.setText(member.getSurname() + " " + member.getFirstName());
        holder.mPhoneNumber.setText(member.getPhoneNumber());
        // mAnimalCount is given the member id.
        holder.mAnimalCount.setText(member.getMemberId());
        holder.mShares.setText(member.getShares());


        // With selectAll false the row shows whether its member is in selectedIds, and binding
        // leaves the selection as it is.
        if (selectAll) {

            // This is the highlight colour that marks a selected row, and it is the same value the
            // tap handler uses.
            holder.wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
            // The MemberList row has no checkbox; there the background alone shows the selection.
            if (holder.checkBoxFarmer != null) {
                holder.checkBoxFarmer.setChecked(true);
            }

            // Runs on every bind while scrolling, so the id is added only once.
            if (!selectedIds.contains(member.getMemberId())) {
                selectedIds.add(member.getMemberId());
            }
            Log.v("SFRA", "Farmer ids Add" + selectedIds.toString());

        } else {

            // The row reflects selectedIds, so a recycled view that was highlighted for another
            // member is reset here.
            boolean ticked = selectedIds.contains(member.getMemberId());
            holder.wrap.setBackgroundColor(Color.parseColor(ticked ? "#cdf3b7" : "#ffffff"));
            if (holder.checkBoxFarmer != null) {
                holder.checkBoxFarmer.setChecked(ticked);
            }
        }

        // Every bind reports the whole current selection, so the listener is called often while
        // scrolling. It receives the live list, not a snapshot.
        clickListener.launchIntent(selectedIds);


    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list.
        return mMemberData.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new MultipleMemberListAdapter.CustomFilter();
        }
        return filter;
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mMemberName, mPhoneNumber, mAnimalCount, mShares;
        LinearLayout wrap;
        CheckBox checkBoxFarmer;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);

            // This must match the layout choice in onCreateViewHolder. The view left out stays
            // null, and the binding and tap code check it before use.
            if (mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
                mImageView = itemView.findViewById(R.id.circleViewCo);
            } else {
                checkBoxFarmer = itemView.findViewById(R.id.checkBoxFarmer);
                // The checkbox starts unticked, and onBindViewHolder then sets its real state from
                // selectedIds.
                checkBoxFarmer.setChecked(false);
            }
            mMemberName = itemView.findViewById(R.id.txtMemberName);
            mPhoneNumber = itemView.findViewById(R.id.txtPhoneNumber);
            mAnimalCount = itemView.findViewById(R.id.txtAnimalcount);
            mShares = itemView.findViewById(R.id.txtShares);
            wrap = itemView.findViewById(R.id.memberWrap);


            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A tap while the layout is pending has no position and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // selectedIds is the record of the row's state. Tapping toggles the id in it
                    // along with the background and the checkbox, where the row has one.
                    if (!selectedIds.contains(mMemberData.get(getAdapterPosition()).getMemberId())) {

                        wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));

                        if (checkBoxFarmer != null) {
                            checkBoxFarmer.setChecked(true);
                        }


                        selectedIds.add(mMemberData.get(getAdapterPosition()).getMemberId());
                        Log.v("SFRA", "Farmer ids Add" + getAdapterPosition());
                    } else {

                        wrap.setBackgroundColor(Color.parseColor("#ffffff"));
                        if (checkBoxFarmer != null) {
                            checkBoxFarmer.setChecked(false);
                        }

                        // Because selectedIds holds Strings, this calls remove(Object) and drops
                        // the matching id, not an index.
                        selectedIds.remove(mMemberData.get(getAdapterPosition()).getMemberId());
                        Log.v("SFRA", "Farmer ids Remove" + selectedIds.toString());
                    }

                    // The listener gets the same list object after each toggle, so it sees later
                    // changes too.
                    clickListener.launchIntent(selectedIds);
                    Log.v("SFRA", "Farmer ids Selected" + selectedIds.toString());

                }
            });
        }


    }


    public interface ClickListener {

        void launchIntent(ArrayList<String> selected_ids);
    }


    /**
     * The search is the same as in the single-select list. Because selection is kept by member id,
     * ids chosen before a search stay selected after it.
     */
    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() > 0) {

                // The query and the fields below are both upper-cased, so matching is
                // case-insensitive substring matching on first name, surname or member id.
                constraint = constraint.toString().toUpperCase();

                List<CoopMember> filters = new ArrayList<>();

                //get specific items

                for (int i = 0; i < mAllMembers.size(); i++) {

                    if (mAllMembers.get(i).getFirstName().toUpperCase().contains(constraint)

                            || mAllMembers.get(i).getSurname().toUpperCase().contains(constraint)
                            || mAllMembers.get(i).getMemberId().toUpperCase().contains(constraint)) {
                        filters.add(mAllMembers.get(i));

                    }

                }

                results.count = filters.size();
                results.values = filters;

            } else {

                results.count = mAllMembers.size();
                // An empty or null query returns mAllMembers itself, so every member is shown
                // again.
                results.values = mAllMembers;

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The rebind that follows re-reads selectedIds for each row, so highlights follow the
            // member ids and not the row positions.
            mMemberData = (List<CoopMember>) results.values;
            notifyDataSetChanged();

        }
    }


}
