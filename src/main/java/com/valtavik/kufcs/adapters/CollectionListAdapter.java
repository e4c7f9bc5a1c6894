package com.valtavik.kufcs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.kufcs.R;
import com.valtavik.kufcs.models.Collection;

import java.util.List;

/**
 * Shows collection records in a RecyclerView, one collection_list_row per entry.
 */
public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.WebAdapterViewHolder> {

    /**
     * The tag is taken from MemberListAdapter, so log lines read as if they came from that class.
     */
    private static final String TAG = MemberListAdapter.class.getSimpleName();
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    Context mContext;
    List<Collection> mCollectionList;

    public CollectionListAdapter(Context context, List<Collection> collectionList) {
        mContext = context;
        mCollectionList = collectionList;
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_list_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    /**
     * Fills the row views of a WebAdapterViewHolder with the collection at the given position.
     *
     * @param holder   The ViewHolder that we've already created
     * @param position The position of the collection in the list
     */
    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {

            Collection collection = mCollectionList.get(position);

            holder.mMemberName.setText(collection.getMember_name());
            // The phone number field shows the member id.
            holder.mPhoneNumber.setText(collection.getMember_id());
            holder.mCollectionDate.setText(collection.getCollection_date());
            // Quantity, unit price and total are shown as strings from the model, with no
            // formatting here.
            holder.mQuantity.setText(collection.getQuantity());
            holder.mUnitPrice.setText(collection.getUnit_price());
            holder.mTotalAmount.setText(collection.getTotal_price());
    }

    /**
     * This method simply returns the number of items to display. It is used behind the scenes
     * to help layout our Views and for animations.
     *
     * @return The number of collections available
     */
    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller must call a notify method after changing
        // it.
        return mCollectionList.size();
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView mMemberName;
        TextView mPhoneNumber;
        TextView mCollectionDate;
        TextView mUnitPrice;
        TextView mQuantity;
        TextView mTotalAmount;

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
