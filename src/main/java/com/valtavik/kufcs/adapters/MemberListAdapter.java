package com.valtavik.kufcs.adapters;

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
import com.valtavik.kufcs.R;
import com.valtavik.kufcs.models.CoopMember;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists cooperative members with a search filter; mMemberData is the shown subset and
 * mAllMembers is the full list.
 */
public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = MemberListAdapter.class.getSimpleName();
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    CustomFilter filter;
    Context mContext;
    List<CoopMember> mMemberData;
    CustomItemClickListener listener;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();
    private ClickListener clickListener;
    private List<CoopMember> mAllMembers;
    private List<Integer> myList;

    public MemberListAdapter(Context context, List<CoopMember> member, ClickListener clickListener) {
        mContext = context;
        mMemberData = member;
        this.clickListener = clickListener;
        // Both fields start as the same list; the filter later replaces only mMemberData.
        this.mAllMembers = mMemberData;
        this.myList = new ArrayList<Integer>();
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    /**
     * Fills the row views of a WebAdapterViewHolder with the member at the given position.
     * Members without an image get a round letter drawable instead.
     *
     * @param holder   The ViewHolder that we've already created
     * @param position The position of the member in the list
     */
    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {

        // Positions refer to the currently filtered list, not the full one.
        CoopMember member = mMemberData.get(position);

        if (holder.mImageView != null) {

            // The literal string "null" counts as having no image, as does an empty path.
            if (!member.getImageUrl().isEmpty() && !member.getImageUrl().equals("null")) {
                // The image path from the server is relative and gets the host prefixed.
                Picasso.get().load("https://coop.example" + member.getImageUrl()).into(holder.mImageView);

            } else {

                // A load still pending for the member this holder showed before must not land here.
                Picasso.get().cancelRequest(holder.mImageView);
                // An empty first name clears the image instead of drawing a letter.
                if (member.getFirstName().length() > 0) {
                    Log.v(TAG, "Image " + member.getImageUrl());
                    // The color comes from the full first name, so the same name always gets the
                    // same color.
                    TextDrawable image = mTextDrawable.build(String.valueOf(member.getFirstName().charAt(0)), mGenerator.getColor(member.getFirstName()));
                    holder.mImageView.setImageDrawable(image);
                } else {
                    holder.mImageView.setImageDrawable(null);
                }
            }
        }
        holder.mMemberName.setText(member.getSurname() + " " + member.getFirstName());
        holder.mPhoneNumber.setText(member.getPhoneNumber());
        // The animal-count view shows the member id.
        holder.mAnimalCount.setText(member.getMemberId());
    }

    public interface ClickListener {
        void launchIntent(CoopMember member);
    }

    /**
     * This method simply returns the number of items to display. It is used behind the scenes
     * to help layout our Views and for animations.
     *
     * @return The number of members currently shown
     */
    @Override
    public int getItemCount() {
        // The count follows the filtered list, so it shrinks while a search is active.
        return mMemberData.size();
    }

    @Override
    public Filter getFilter() {

        // The filter is created lazily once and reused for later searches.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView mMemberName;
        ImageView mImageView;
        TextView mPhoneNumber;
        TextView mAnimalCount;
        LinearLayout wrap;
        CheckBox checkBoxFarmer;
        TextView mShares;

        /**
         * Constructor for our ViewHolder. Within this constructor, we get a reference to our
         * TextViews and set an onClickListener to listen for clicks. Those will be handled in the
         * onClick method below.
         */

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
                    // getAdapterPosition indexes the filtered list, matching what the row shows.
                    clickListener.launchIntent(mMemberData.get(getAdapterPosition()));
                }
            });
        }

    }

    //CustomFilter class
    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new Filter.FilterResults();

            // A null or empty query restores the full list.
            if (constraint != null && constraint.length() > 0) {
                //CONSTARINT TO UPPER
                constraint = constraint.toString().toUpperCase();

                List<CoopMember> filters = new ArrayList<CoopMember>();

                //get specific items
                for (int i = 0; i < mAllMembers.size(); i++) {

                    CoopMember p = mAllMembers.get(i);
                    // A member matches on first name, surname or member id; the phone number is
                    // not searched.
                    if (p.getFirstName().toUpperCase().contains(constraint) || p.getSurname().toUpperCase().contains(constraint) || p.getMemberId().toUpperCase().contains(constraint)) {
                        filters.add(p);
                    }
                }

                results.count = filters.size();
                results.values = filters;
            } else {
                results.count = mAllMembers.size();
                results.values = mAllMembers;

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The shown list becomes the result list; the full list stays unchanged for the next
            // query.
            mMemberData = (List<CoopMember>) filterResults.values;
            notifyDataSetChanged();

        }
    }

}
