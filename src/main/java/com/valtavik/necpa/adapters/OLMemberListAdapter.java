/*
 * Lists members taken from the database model in a RecyclerView. Each row has a coloured letter
 * avatar, the name, phone number and member id, and a green tick when the member is synced. A
 * tapped row's member is passed to a ClickListener. The filter matches text against first name,
 * surname or member id across mAllMembers, ignoring case, and puts the matches into mMemberData.
 * onBindViewHolder, getItemCount and the click handler all read mMemberData. getItemCount gives 0
 * when reading the list's size throws.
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
import com.valtavik.necpa.models.database.CoopMember;

import java.util.ArrayList;
import java.util.List;

public class OLMemberListAdapter extends RecyclerView.Adapter<OLMemberListAdapter.WebAdapterViewHolder> implements Filterable {
    private static final String TAG = OLMemberListAdapter.class.getSimpleName();
    List<CoopMember> mMemberData;
    CustomFilter filter;
    private List<CoopMember> mAllMembers;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder().beginConfig().withBorder(2).endConfig().round();
    Context mContext;
    CustomItemClickListener listener;
    private ClickListener clickListener;
    private List<Integer> myList;

    public OLMemberListAdapter(Context context, List<CoopMember> member, ClickListener clickListener) {
        mContext = context;
        mMemberData = member;
        listener = listener;
        this.clickListener = clickListener;
        // Both fields start as the same list object, and the filter later replaces only
        // mMemberData.
        mAllMembers = mMemberData;
        myList = new ArrayList<>();
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }
    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        CoopMember member = mMemberData.get(position);
        // Only the letter avatar is drawn here; the image path is written to the log but never
        // loaded.
        Log.v(TAG, "Image " + member.getImage_url());
        // An empty first name clears the avatar. Otherwise the avatar shows the first character,
        // coloured by a key made from the whole first name.
        if (member.getFirst_name().length() > 0) {
            TextDrawable image = mTextDrawable.build(String.valueOf(member.getFirst_name().charAt(0)), mGenerator.getColor(member.getFirst_name()));
            holder.mImageView.setImageDrawable(image);
        } else {
            holder.mImageView.setImageDrawable(null);
        }

        holder.mMemberName.setText(member.getSurname() + " " + member.getFirst_name());
        holder.mPhoneNumber.setText(member.getPhone_number());
        holder.mAnimalCount.setText(member.getMember_id());
        // The tick is shown for a synced member and hidden otherwise, so a recycled view never
        // keeps it.
        if(member.getIs_sync()){
            holder.mSync.setImageResource(R.drawable.green_tick);
            holder.mSync.setVisibility(View.VISIBLE);
        } else {
            holder.mSync.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder made for one position is reused
        // only for that same position.
        return position;
    }
    @Override
    public int getItemCount() {
        int size=0;
        // If mMemberData is null, size() throws. The catch then leaves size at 0, so the list
        // shows empty and does not crash.
        try{
            size=mMemberData.size();
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    public interface ClickListener{
        void launchIntent(CoopMember member);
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

            // A null or empty constraint gives back the full list object, which undoes any earlier
            // filter.
            if (constraint == null || constraint.length() <= 0) {
                results.count = mAllMembers.size();
                results.values = mAllMembers;
            } else {
                String filterText = constraint.toString().toUpperCase();
                List<CoopMember> filters = new ArrayList<CoopMember>();
                for (int i = 0; i < mAllMembers.size(); i++) {
                    CoopMember mData = mAllMembers.get(i);
                    // The member id is turned into text before matching, so a typed part of an id
                    // works; for example "12" matches id 412.
                    if (mData.getFirst_name().toUpperCase().contains(filterText) || mData.getSurname().toUpperCase().contains(filterText) || String.valueOf(mData.getMember_id()).toUpperCase().contains(filterText)) {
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
            // The filtered list replaces the shown list, but mAllMembers keeps the full
            // set.
            mMemberData = (List<CoopMember>) results.values;
            notifyDataSetChanged();
        }

    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder  {
        ImageView mImageView, mSync;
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
            // The sync indicator that onBindViewHolder shows or hides for each member.
            mSync = (ImageView) itemView.findViewById(R.id.imageViewSync);
            wrap = (LinearLayout) itemView.findViewById(R.id.memberWrap);
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the member at the row's current position in the shown list, so
                    // after a filter the tap reports the member shown in that row.
                    clickListener.launchIntent(mMemberData.get(getAdapterPosition()));
                }
            });
        }

    }

}
