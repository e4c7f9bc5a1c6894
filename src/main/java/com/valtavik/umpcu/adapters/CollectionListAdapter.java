/*
 * Shows collection records in a RecyclerView. onCreateViewHolder inflates one row layout, and the
 * holder looks up its six text fields once. onBindViewHolder then copies member, date, quantity,
 * price and total values from the record at that position into them, and the row count follows the
 * list size.
 */
package com.valtavik.umpcu.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.models.Collection;

import java.util.List;

public class CollectionListAdapter  extends RecyclerView.Adapter<CollectionListAdapter.WebAdapterViewHolder> {
    private static final String TAG = MemberListAdapter.class.getSimpleName();
    Context mContext;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    List<Collection> mCollectionList;

    public CollectionListAdapter(Context mContext,List<Collection> collectionList) {
        this.mContext = mContext;
        // The list is kept by reference, so changes the caller makes show only after the caller
        // notifies the adapter.
        this.mCollectionList = collectionList;
    }

    @Override
    public CollectionListAdapter.WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView adds the row itself.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collection_list_row, parent, false);

        return new CollectionListAdapter.WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CollectionListAdapter.WebAdapterViewHolder holder, int position) {
        // Every field is rewritten on each bind because recycled holders still show the previous
        // record's text.
        Collection mCollection = mCollectionList.get(position);
        holder.mMemberName.setText(mCollection.getMember_name());
        holder.mPhoneNumber.setText(mCollection.getMember_id());
        holder.mCollectionDate.setText(mCollection.getCollection_date());
        holder.mQuantity.setText(mCollection.getQuantity());
        holder.mUnitPrice.setText(mCollection.getUnit_price());
        holder.mTotalAmount.setText(mCollection.getTotal_price());
    }

    @Override
    public int getItemCount() {
        return mCollectionList.size();
    }

    /**
     * findViewById runs only here, once per inflated row, not on every bind.
     */
    public class WebAdapterViewHolder extends RecyclerView.ViewHolder{
        TextView mMemberName,mPhoneNumber,mCollectionDate,mUnitPrice,mQuantity,mTotalAmount;
        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mMemberName = (TextView) itemView.findViewById(R.id.txtFarmer);
            mPhoneNumber = (TextView) itemView.findViewById(R.id.txtID);
            mCollectionDate = (TextView) itemView.findViewById(R.id.txtCollectionDate);
            mUnitPrice = (TextView) itemView.findViewById(R.id.txtUnitPrice);
            mQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);
            mTotalAmount = (TextView) itemView.findViewById(R.id.txtTotalAmount);
        }

    }
}
