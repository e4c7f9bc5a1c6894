/*
 * Shows the items of an order in a RecyclerView, with name and supplier, unit price, total price
 * and quantity in each row. Each row has a cancel icon, which is made visible only when the
 * hosting context's class simple name is OrderCreateActivity. Tapping the icon removes that item
 * from the list given to the constructor, which is kept by reference, and tells RecyclerView so
 * the row animates out.
 */
package com.valtavik.necpa.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.necpa.R;
import com.valtavik.necpa.models.OrderItem;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.WebAdapterViewHolder> {
    private static final String TAG = MemberListAdapter.class.getSimpleName();
    List<OrderItem> orderItemList;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    Context mContext;

    public OrderDetailAdapter(Context context, List<OrderItem> oderItemList) {
        mContext = context;
        // The caller's list is stored as it is, so removeAt also removes items from the caller's
        // list.
        this.orderItemList = oderItemList;
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }
    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        OrderItem orderItem = orderItemList.get(position);
        // For example, item "Rice" from supplier "Mill A" shows as "Rice (Mill A)".
        holder.mItem.setText(orderItem.getItem_name() + " (" + orderItem.getItem_supplier() + ")");
        holder.mUnitPrice.setText(orderItem.getUnit_price());
        holder.mTotalPrice.setText(orderItem.getTotal_price());
        holder.mQuantity.setText(orderItem.getQuantity());

    }
   @Override
    public int getItemCount() {
        return orderItemList.size();
    }



    public class WebAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        TextView mItem;
        TextView mUnitPrice;
        TextView mQuantity;
        TextView mTotalPrice;
        ImageView mCancel;
        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mItem = (TextView) itemView.findViewById(R.id.txtItem);
            mUnitPrice = (TextView) itemView.findViewById(R.id.txtUnitPrice);
            mQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);
            mTotalPrice = (TextView) itemView.findViewById(R.id.txtTotalPrice);
            mCancel = (ImageView) itemView.findViewById(R.id.imgCancel);
            // Items can only be removed while creating an order
            if(mContext.getClass().getSimpleName().equals("OrderCreateActivity")) {
                // Visibility is only ever set to VISIBLE here, so in any other context the icon
                // keeps the visibility set in the layout.
                mCancel.setVisibility(View.VISIBLE);
            }
            mCancel.setOnClickListener(this);
            // Both the icon and the whole row send taps to onClick, but only a tap on the icon
            // acts.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // A tap on a row already removed, or while its position is unknown, is ignored.
            if(view.equals(mCancel) && getAdapterPosition() != RecyclerView.NO_POSITION){
                removeAt(getAdapterPosition());
            }
        }

        public void removeAt(int position) {
            orderItemList.remove(position);
            // notifyItemRemoved animates the row away, and notifyItemRangeChanged then rebinds the
            // rows from that position on so each holder shows its new index.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, orderItemList.size());
        }

    }
}
