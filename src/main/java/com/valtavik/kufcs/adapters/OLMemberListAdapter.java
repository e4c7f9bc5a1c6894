/*
 * Shows members read from the local database as member_row rows, each with a round avatar of the
 * first name's initial, the name, phone, member id and a tick for synced members. Binding, the
 * item count and row taps all read mMemberData, while the filter searches mAllMembers and swaps
 * its result into mMemberData before asking the view to rebind. Tapping a row hands that member
 * object to the ClickListener given to the constructor.
 */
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
import com.valtavik.kufcs.models.database.CoopMember;

import java.util.ArrayList;
import java.util.List;

public class OLMemberListAdapter extends RecyclerView.Adapter<OLMemberListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = OLMemberListAdapter.class.getSimpleName();
    /**
     * The list being shown; it starts as the constructor's list and is replaced by each filter
     * result, so every position used in binding and taps refers to it.
     */
    List<CoopMember> mMemberData;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder().beginConfig().withBorder(2).endConfig().round();
    private ClickListener clickListener;
    Context mContext;
    CustomFilter cs;
    /**
     * The full list, the same object passed to the constructor; every search runs over it, so
     * narrowing and then widening a query brings members back.
     */
    private List<CoopMember> mAllMembers;
    private List<Integer> myList;
    CustomItemClickListener listener;

    public OLMemberListAdapter(Context context, List<CoopMember> data, ClickListener clickListener) {
        this.mContext = context;
        this.mMemberData = data;
        this.listener = listener;
        this.clickListener = clickListener;
        mAllMembers = mMemberData;
        myList=new ArrayList<>();
    }


    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_row, parent, false);
        return new WebAdapterViewHolder(root);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        // The position is a position in the current filter result, not in the full list.
        CoopMember memberData = mMemberData.get(position);
        Log.v(TAG, "Image " + memberData.getImage_url());
        // Skips the initial drawable for an empty first name, because charAt(0) would throw on it.
        // The row's image is cleared instead.
        if(memberData.getFirst_name().length()>0) {
            TextDrawable drawable = mTextDrawable.build(String.valueOf(memberData.getFirst_name().charAt(0)), mGenerator.getColor(memberData.getFirst_name()));
            holder.mImageView.setImageDrawable(drawable);
        } else {
            holder.mImageView.setImageDrawable(null);
        }
        holder.mMemberName.setText(memberData.getSurname()+" "+memberData.getFirst_name());
        holder.mPhoneNumber.setText(memberData.getPhone_number());
        holder.mAnimalCount.setText(memberData.getMember_id());

        // The tick is shown for a synced member and hidden otherwise, so a recycled row never
        // keeps it.
        if(memberData.getIs_sync()){

            holder.mSync.setImageResource(R.drawable.green_tick);
            holder.mSync.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether or not
            // the member is synced.
            holder.mSync.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Returns the position, so every row counts as its own view type and recycled rows are never
     * reused across positions, at the cost of inflating one row per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // If mMemberData is null, size() throws, and the count falls back to 0 so the list shows
        // empty.
        try {
            return mMemberData.size();
        }
        catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * This interface defines the method for listening
     * to the Member item clicks.
     */
    public interface ClickListener {
        /**
         * Receives the tapped member object itself, not its id.
         */
        void launchIntent(CoopMember memberContent);
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused for every later search.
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
        CheckBox checkBoxFarmer;
        ImageView mSync;
        LinearLayout wrap;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.circleViewCo);
            checkBoxFarmer  = (CheckBox) itemView.findViewById(R.id.checkBoxFarmer);
            mMemberName = (TextView) itemView.findViewById(R.id.txtMemberName);
            mPhoneNumber = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
            mAnimalCount = (TextView) itemView.findViewById(R.id.txtAnimalcount);
            mSync = (ImageView) itemView.findViewById(R.id.imageViewSync);
            wrap=(LinearLayout) itemView.findViewById(R.id.memberWrap);


            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The member is taken from mMemberData at the current adapter position, so
                    // under a filter it is the filtered member the user sees.
                    clickListener.launchIntent(mMemberData.get(getAdapterPosition()));
                }
            });
        }
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if(constraint != null && constraint.length() > 0)
            {
                // Upper-casing both the query and each field makes the match ignore case; for
                // example "ann" becomes "ANN", which matches a first name "Joanne".
                constraint = constraint.toString().toUpperCase();
                List<CoopMember> filtered = new ArrayList<>();

                for(int i = 0; i < mAllMembers.size(); i++)
                {
                    CoopMember co = mAllMembers.get(i);
                    if((co.getFirst_name().toUpperCase().contains(constraint))
                            ||(co.getSurname().toUpperCase().contains(constraint))
                            ||(String.valueOf(co.getMember_id()).toUpperCase().contains(constraint))
                            )
                        filtered.add(co);
                }

                filterResults.count = filtered.size();
                filterResults.values = filtered;
            }
            else
            {
                filterResults.count = mAllMembers.size();
                // A null or empty query returns the full list object itself, not a copy.
                filterResults.values = mAllMembers;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering runs on a worker thread and publishResults on the UI thread, so the
            // list swap and the notify happen on the thread that binds rows.
            mMemberData = (List<CoopMember>)results.values;
            notifyDataSetChanged();
        }

    }
}
