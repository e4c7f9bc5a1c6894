package com.valtavik.ouspa.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.Collection;

import java.util.List;

/**
 * Adapter for the collection list
 */
public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.WebAdapterViewHolder> {

    /**
     * This tag is taken from MemberListAdapter, not from this class.
     */
    private static final String TAG = MemberListAdapter.class.getSimpleName();

    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    /**
     * Activity creating this adapter
     */
    Context mContext;
    /**
     * List of collections to be used in the list
     */
    List<Collection> mCollectionList;

    /**
     * Class constructor
     *
     * @param context Activity creating this adapter
     * @param collectionList List of collections to be used in the list
     */
    public CollectionListAdapter(Context context, List<Collection> collectionList) {
        mContext = context;
        // The list is held by reference, so changes to it show after a notify call on the adapter.
        mCollectionList = collectionList;
    }

    /**
     * Inflates the View holder with the collection list row layout
     *
     * @param parent ViewGroup
     * @param viewType view Type
     * @return a {@link com.valtavik.ouspa.adapters.CollectionListAdapter.WebAdapterViewHolder}
     */
    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collection_list_row, parent, false);

        return new WebAdapterViewHolder(rootView);
    }

    /**
     * Binds a collection to the collection list view
     *
     * @param holder {@link com.valtavik.ouspa.adapters.CollectionListAdapter.WebAdapterViewHolder}
     * @param position Position of the holder
     */

    @Override
    public void onBindViewHolder(final WebAdapterViewHolder holder, final int position) {
        Collection collection = mCollectionList.get(position);

        holder.mMemberName.setText(collection.getMember_name());
        // The field named mPhoneNumber shows the member id, bound to the txtID view.
        holder.mPhoneNumber.setText(collection.getMember_id());
        holder.mCollectionDate.setText(collection.getCollection_date());
        // Quantity and prices are passed straight to setText. An int value would be taken as a
        // resource id rather than displayed.
        holder.mQuantity.setText(collection.getQuantity());
        holder.mUnitPrice.setText(collection.getUnit_price());
        holder.mTotalAmount.setText(collection.getTotal_price());
    }

    /**
     * Returns the number of Items in the Adapter
     */
    @Override
    public int getItemCount() {
        return mCollectionList.size();
    }


    /**
     * Inner class holding the adapter data
     */
    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field is looked up once in the constructor, so binding a row does not repeat the
         * findViewById calls.
         */
        TextView mMemberName, mPhoneNumber, mCollectionDate, mUnitPrice, mQuantity, mTotalAmount;

        /**
         * Class constructor
         *
         * @param itemView View {@link android.view.View}
         */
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
