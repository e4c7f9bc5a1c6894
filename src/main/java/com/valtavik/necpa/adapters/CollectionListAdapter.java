/*
 * Shows a list of Collection records in a RecyclerView. onCreateViewHolder inflates
 * collection_list_row and the holder looks up its six text views once. onBindViewHolder then
 * copies one record's member name, id, date, quantity, unit price and total into them for the
 * given position.
 */
package com.valtavik.necpa.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.necpa.R;
import com.valtavik.necpa.models.Collection;

import java.util.List;

public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.WebAdapterViewHolder> {
    private static final String TAG = MemberListAdapter.class.getSimpleName();

    Context mContext;

    /**
     * Holds the row's views so findViewById runs once per inflated row and not on every bind.
     */
    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView mMemberName, mPhoneNumber, mCollectionDate, mQuantity, mUnitPrice, mTotalAmount;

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

    List<Collection> mCollectionList;

    ColorGenerator mGenerator = ColorGenerator.MATERIAL;

    public CollectionListAdapter(Context context, List<Collection> collectionList) {
        this.mContext = context;
        // The list is held by reference, not copied, so changes the caller makes show after the
        // adapter is notified.
        this.mCollectionList = collectionList;
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.collection_list_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        // position is always below getItemCount, so this get stays within the list's bounds.
        Collection collection = mCollectionList.get(position);
        holder.mMemberName.setText(collection.getMember_name());
        holder.mPhoneNumber.setText(collection.getMember_id());
        holder.mCollectionDate.setText(collection.getCollection_date());
        holder.mQuantity.setText(collection.getQuantity());
        holder.mUnitPrice.setText(collection.getUnit_price());
        holder.mTotalAmount.setText(collection.getTotal_price());
    }

    @Override
    public int getItemCount() {
        // Row count is the list's current size; a null list passed to the constructor would throw
        // here.
        return mCollectionList.size();
    }
}
