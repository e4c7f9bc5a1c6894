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
    private ClickListener ClickListener;
    Context mContext;
    CustomFilter cs;
    /**
     * Always the list given to the constructor; every filter pass searches this full list, so
     * clearing the query restores all members.
     */
    private List<CoopMember> mMemberDataFiltered;
    /**
     * Ids of the selected members, starting with those given to the constructor, shared by every
     * row and passed whole to the listener after each change. It is never cleared when the filter
     * changes, so ids of rows filtered out stay selected.
     */
    private ArrayList<String> myList;
    CustomItemClickListener listener;

    /**
     * Fixed at construction; when true, every bind marks its row as selected, and when false,
     * every bind shows whether its member is selected.
     */
    boolean selectAll;

    /**
     * The listener field is assigned from itself, so it stays null; only ClickListener receives
     * events.
     */
    public MultipleMemberListAdapter(Context paramContext, List<CoopMember> data, ClickListener ClickListener, boolean selectAll, List<String> selected) {
        this.mContext = paramContext;
        this.mMemberData = data;
        this.listener = listener;
        this.ClickListener = ClickListener;
        mMemberDataFiltered = mMemberData;
        myList=new ArrayList<>(selected);
        this.selectAll=selectAll;
    }


    @Override
    public MultipleMemberListAdapter.WebAdapterViewHolder onCreateViewHolder(ViewGroup paramViewGroup,
                                                                             int paramInt) {
        View root;
        // The MemberList screen uses the plain member row, any other screen the selectable row
        if (mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
            root = LayoutInflater.from(paramViewGroup.getContext())
                    .inflate(R.layout.member_row, paramViewGroup, false);
        } else {
            root = LayoutInflater.from(paramViewGroup.getContext())
                    .inflate(R.layout.member_row_other, paramViewGroup, false);
        }
        WebAdapterViewHolder localWebAdapterViewHolder = new WebAdapterViewHolder(root);
        return localWebAdapterViewHolder;
    }

    @Override
    public void onBindViewHolder(MultipleMemberListAdapter.WebAdapterViewHolder webAdapterViewHolder,
                                 int paramInt) {
        // Reads from the possibly filtered list, so paramInt is a position in the current filter
        // result.
        CoopMember memberData = mMemberData.get(paramInt);

        // The image view only exists in the MemberList row layout
        if (webAdapterViewHolder.mImageView != null) {
            // The string "null" is treated like an empty URL and falls back to an initial letter.
            // A null URL or an empty first name would throw here.
            if (!memberData.getImageUrl().isEmpty() && !memberData.getImageUrl().equals("null") ) {
                Picasso.get().load("https://coop.example/" + memberData.getImageUrl()).into(webAdapterViewHolder.mImageView);
            } else {
                // A load still pending for the member this row showed before must not land here.
                Picasso.get().cancelRequest(webAdapterViewHolder.mImageView);
                Log.v(TAG, "Image " + memberData.getImageUrl());
                // Colour is derived from the whole first name, so the same name always gets the
                // same colour.
                TextDrawable drawable = mTextDrawable.build(String.valueOf(memberData.getFirstName().charAt(0)), mGenerator.getColor(memberData.getFirstName()));
                webAdapterViewHolder.mImageView.setImageDrawable(drawable);
            }
        }

        webAdapterViewHolder.mMemberName.setText(memberData.getSurname() + " " + memberData.getFirstName());
        webAdapterViewHolder.mPhoneNumber.setText(memberData.getPhoneNumber());
        webAdapterViewHolder.mAnimalCount.setText(memberData.getMemberId());
        webAdapterViewHolder.mShares.setText(memberData.getShares());

        // With selectAll false the row shows whether its member is in the selection, and binding
        // leaves the selection as it is.
        if(selectAll) {
            webAdapterViewHolder.wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
            // The MemberList row has no checkbox; there the background alone shows the selection.
            if (webAdapterViewHolder.checkBoxFarmer != null)
                webAdapterViewHolder.checkBoxFarmer.setChecked(true);
            // Guards against duplicates, since rows are bound many times while scrolling.
            if(!myList.contains(memberData.getMemberId()))
                myList.add(memberData.getMemberId());
            Log.v("SFRA", "Farmer ids Add" + myList.toString());
        }
        else{
            boolean ticked = myList.contains(memberData.getMemberId());
            webAdapterViewHolder.wrap.setBackgroundColor(Color.parseColor(ticked ? "#cdf3b7" : "#ffffff"));
            if (webAdapterViewHolder.checkBoxFarmer != null)
                webAdapterViewHolder.checkBoxFarmer.setChecked(ticked);
        }
        // Runs on every bind, not only on a change, so the listener is called repeatedly during
        // scrolling with the same shared list instance.
        ClickListener.launchIntent(myList); // Returning the list of selected farmers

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
        void launchIntent(ArrayList<String> memberId);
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
                    // myList is the record of the row's selection; the background colour and the
                    // checkbox, where the row has one, follow it.
                    if(!myList.contains(mMemberData.get(getAdapterPosition()).getMemberId()))
                    {
                        // Highlight the selected farmer
                      wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
                        if (checkBoxFarmer != null)
                            checkBoxFarmer.setChecked(true);
                        myList.add(mMemberData.get(getAdapterPosition()).getMemberId());  //Adding to the list if Selected

                        Log.v("SFRA", "Farmer ids Add" + getAdapterPosition());
                    }
                    else {
                        // Remove the highlight from the deselected farmer
                        wrap.setBackgroundColor(Color.parseColor("#ffffff"));
                        if (checkBoxFarmer != null)
                            checkBoxFarmer.setChecked(false);
                        myList.remove(mMemberData.get(getAdapterPosition()).getMemberId());  //Removing from the list if deselected
                        Log.v("SFRA", "Farmer ids Remove" + myList.toString());
                    }
                    ClickListener.launchIntent(myList); // Returning the list of selected farmers
                    Log.v("SFRA", "Farmer ids Selected" + myList.toString());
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
                for(int i = 0; i < mMemberDataFiltered.size(); i++)
                {
                    CoopMember co = mMemberDataFiltered.get(i);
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
                filterResults.count = mMemberDataFiltered.size();
                filterResults.values = mMemberDataFiltered;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The field now refers to the result list; with an empty query this is the same list
            // object as mMemberDataFiltered.
            mMemberData = (List<CoopMember>)results.values;
            notifyDataSetChanged();
        }

    }
}
