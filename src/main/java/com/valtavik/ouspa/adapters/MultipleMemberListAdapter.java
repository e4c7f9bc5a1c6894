package com.valtavik.ouspa.adapters;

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
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.CoopMember;
import com.valtavik.ouspa.ui.member.MemberList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Member list adapter with per-row selection. It reports the selected member ids to the listener
 * after every bind and every tap.
 */
public class MultipleMemberListAdapter extends RecyclerView.Adapter<MultipleMemberListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = MultipleMemberListAdapter.class.getSimpleName();
    Context mContext;
    List<CoopMember> mMemberData;
    private List<CoopMember> mAllMembers;
    CustomItemClickListener listener;
    private ClickListener clickListener;
    CustomFilter filter;
    /**
     * Selected member ids, starting with those given to the constructor. The listener is given this
     * same list instance each time, not a copy.
     */
    private ArrayList<String> selectedIds;
    boolean selectAll;

    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2) /* thickness in px */
            .endConfig()
            .round();

    /**
     * When selectAll is true, every bound row is shown as selected and its id is added to
     * selectedIds.
     */
    public MultipleMemberListAdapter(Context c, List<CoopMember> mem, ClickListener listener, boolean selectAll, List<String> selected) {
        mContext = c;
        mMemberData = mem;
        this.clickListener = listener;
        mAllMembers = mMemberData;
        selectedIds = new ArrayList<>(selected);
        this.selectAll = selectAll;
    }

    /**
     * The row layout depends on the hosting screen, matched only by the simple class name of the
     * context.
     */
    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // The member list screen uses the avatar row, other screens the selectable row
        if (mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row, parent, false);
        } else {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row_other, parent, false);
        }
        return new WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        CoopMember mem = mMemberData.get(position);
        // This check is needed because only the member list layout looks up the avatar view. On
        // other screens this field stays null.
        if (holder.mImageView != null) {
            // A blank URL or the literal text "null" falls back to a letter avatar. That avatar
            // needs a non-empty first name.
            if (!mem.getImageUrl().isEmpty() && !mem.getImageUrl().equals("null")) {
                Picasso.get().load("https://members.example//" + mem.getImageUrl()).into(holder.mImageView);
            } else {
                // A load still pending for the member this row showed before must not land here.
                Picasso.get().cancelRequest(holder.mImageView);
                Log.v(TAG, "Image " + mem.getImageUrl());
                TextDrawable drawable = mTextDrawable.build(String.valueOf(mem.getFirstName().charAt(0)), mGenerator.getColor(mem.getFirstName()));
                holder.mImageView.setImageDrawable(drawable);
            }
        }
        holder.mMemberName.setText(mem.getSurname() + " " + mem.getFirstName());
        holder.mPhoneNumber.setText(mem.getPhoneNumber());
        holder.mAnimalCount.setText(mem.getMemberId());
        holder.mShares.setText(mem.getShares());
        // With selectAll false the row shows whether its member is selected, and binding leaves the
        // selection as it is.
        if (selectAll) {
            holder.wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
            // The member list row has no checkbox; there the background alone shows the selection.
            if (holder.checkBoxFarmer != null) {
                holder.checkBoxFarmer.setChecked(true);
            }
            // Rows are bound many times while scrolling, so the id is added only once.
            if (!selectedIds.contains(mem.getMemberId())) {
                selectedIds.add(mem.getMemberId());
            }
            Log.v("SFRA", "Farmer ids Add" + selectedIds.toString());
        } else {
            boolean ticked = selectedIds.contains(mem.getMemberId());
            holder.wrap.setBackgroundColor(Color.parseColor(ticked ? "#cdf3b7" : "#ffffff"));
            if (holder.checkBoxFarmer != null) {
                holder.checkBoxFarmer.setChecked(ticked);
            }
        }
        // The listener receives the selection on every bind, not only on taps.
        clickListener.launchIntent(selectedIds);
    }

    @Override
    public int getItemCount() {
        return mMemberData.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    /**
     * Case-insensitive substring search over first name, surname and member id. It always searches
     * the complete list in mAllMembers.
     */
    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query restores the complete list.
            if (constraint != null && constraint.length() > 0) {
                // Constraint to uppercase
                constraint = constraint.toString().toUpperCase();
                // Create List objects to filter
                List<CoopMember> filters = new ArrayList<>();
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
            // Only the displayed list changes. Selected ids in selectedIds are kept across
            // filtering.
            mMemberData = (List) results.values;
            notifyDataSetChanged();
        }
    }

    public interface ClickListener {
        void launchIntent(ArrayList<String> memberIds);
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout wrap;
        ImageView mImageView;
        CheckBox checkBoxFarmer;
        TextView mMemberName, mPhoneNumber, mAnimalCount, mShares;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            // The same screen-name test as in onCreateViewHolder decides which views exist. On the
            // member list screen checkBoxFarmer is null; elsewhere mImageView is null.
            if (mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
                mImageView = (ImageView) itemView.findViewById(R.id.circleViewCo);
            } else {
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
                    // A tap toggles the row. Whether the member id is in selectedIds decides
                    // whether it is added or removed; the background colour and the checkbox, where
                    // the row has one, follow it.
                    if (!selectedIds.contains(mMemberData.get(getAdapterPosition()).getMemberId())) {
                        wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
                        if (checkBoxFarmer != null) {
                            checkBoxFarmer.setChecked(true);
                        }
                        // The adapter position indexes the displayed list, so the id belongs to
                        // the row that was tapped even after filtering.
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
