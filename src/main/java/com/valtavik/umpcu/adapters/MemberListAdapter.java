/*
 * Displays CoopMember records as RecyclerView rows built from member_row, each showing name,
 * phone, member id, shares and either a downloaded photo or a round letter badge. The constructor
 * stores the caller's list in both mMemberData and mAllMembers, and getFilter's search later
 * replaces only mMemberData with a subset of mAllMembers. Binding, item counts and row taps all
 * read mMemberData, so positions always refer to the list currently on screen. A tap on a row
 * passes the member at that position to the ClickListener given at construction.
 */
package com.valtavik.umpcu.adapters;

import android.content.Context;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows members in a searchable list. mMemberData is the list on screen; mAllMembers keeps
 * the full list that every search runs against.
 */
public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = MemberListAdapter.class.getSimpleName();

    CustomFilter filter;

    List<CoopMember> mMemberData, mAllMembers;
    MemberListAdapter.ClickListener clickListener;
    CustomItemClickListener listener;

    private List<Integer> myList;



    /**
     * ColorGenerator picks the badge colour from the first name, so members with the same first
     * name get the same colour.
     */
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;

    // Create a builder
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();

    Context mContext;

    /**
     * The caller's list is kept without copying. Both fields start as the same object, and only
     * publishResults later points mMemberData elsewhere.
     */
    public MemberListAdapter(Context c, List<CoopMember> member, MemberListAdapter.ClickListener listener) {
        mContext = c;
        mMemberData = member;
        clickListener = listener;
        mAllMembers = mMemberData;
        myList = new ArrayList<>();

    }

    @NonNull
    @Override
    public MemberListAdapter.WebAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.member_row, parent, false);

        return new MemberListAdapter.WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberListAdapter.WebAdapterViewHolder holder, int position) {

        // The position indexes mMemberData, which is the filtered list after a search, not the
        // full one.
        CoopMember member = mMemberData.get(position);

        // A layout without circleViewCo leaves mImageView null, and then the photo step is
        // skipped.
        if (holder.mImageView != null) {

            // A photo is requested only when the image path is non-empty and is not the literal
            // text "null". getImageUrl must not return null, or this test throws.
            if (!member.getImageUrl().isEmpty() && !member.getImageUrl().equals("null")) {

                // The stored path is relative and is appended to a fixed base address. Picasso
                // loads it asynchronously into the recycled view.
                Picasso.get().load("https://coop-portal.example/" + member.getImageUrl()).into(holder.mImageView);

            } else {

                // A load still pending for the member this holder showed before must not land here.
                Picasso.get().cancelRequest(holder.mImageView);
                Log.v(TAG, "Image " + member.getImageUrl());

                // No photo: show the first letter of the first name instead
                TextDrawable image = mTextDrawable.build(String.valueOf(member.getFirstName().charAt(0)), mGenerator.getColor(member.getFirstName()));
                // The badge uses the first character of the first name, so an empty first name
                // would throw at charAt(0).
                holder.mImageView.setImageDrawable(image);

            }

        }
        // The name is shown surname first, then the first name, with one space between them.
        holder.mMemberName.setText(member.getSurname() + " " + member.getFirstName());
        holder.mPhoneNumber.setText(member.getPhoneNumber());
        // mAnimalCount is given the member id.
        holder.mAnimalCount.setText(member.getMemberId());
        holder.mShares.setText(member.getShares());

    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so a search with no matches shows zero rows.
        return mMemberData.size();
    }

    @Override
    public Filter getFilter() {
        // A single filter is created on first use and reused for every later search.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView mMemberName, mPhoneNumber, mAnimalCount, mShares;
        ImageView mImageView;
        CheckBox checkBoxFarmer;
        LinearLayout wrap;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.circleViewCo);
            checkBoxFarmer = itemView.findViewById(R.id.checkBoxFarmer);
            mMemberName = itemView.findViewById(R.id.txtMemberName);
            mPhoneNumber = itemView.findViewById(R.id.txtPhoneNumber);
            mAnimalCount = itemView.findViewById(R.id.txtAnimalcount);
            mShares = itemView.findViewById(R.id.txtShares);
            wrap = itemView.findViewById(R.id.memberWrap);


            // The listener is attached once per holder. It reads the position at tap time, so a
            // recycled row reports whichever member it currently shows.
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickListener.launchIntent(mMemberData.get(getAdapterPosition()));


                }
            });
        }


    }


    public interface ClickListener {

        void launchIntent(CoopMember member);
    }


    /**
     * Filter runs performFiltering on a background thread and publishResults on the UI thread.
     * Only the second one touches mMemberData.
     */
    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() > 0) {

                // The query is upper-cased here and each field is upper-cased below, so matching
                // ignores case. For example, "ok" matches a surname "Okello".
                constraint = constraint.toString().toUpperCase();

                List<CoopMember> filters = new ArrayList<>();

                //get specific items

                for (int i = 0; i < mAllMembers.size(); i++) {

                    // A member is kept if its first name, surname or member id contains the query
                    // anywhere. Each getter must be non-null.
                    if (mAllMembers.get(i).getFirstName().toUpperCase().contains(constraint)

                            || mAllMembers.get(i).getSurname().toUpperCase().contains(constraint)
                            || mAllMembers.get(i).getMemberId().toUpperCase().contains(constraint)) {
                        filters.add(mAllMembers.get(i));

                    }

                }

                results.count = filters.size();
                results.values = filters;

            } else {

                // An empty or null query returns mAllMembers itself, so clearing the search brings
                // every member back.
                results.count = mAllMembers.size();
                results.values = mAllMembers;

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The cast holds because performFiltering only ever stores a List<CoopMember>.
            // notifyDataSetChanged then rebinds every visible row against the new list.
            mMemberData = (List<CoopMember>) results.values;
            notifyDataSetChanged();

        }
    }


}
