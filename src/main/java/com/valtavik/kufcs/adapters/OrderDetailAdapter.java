/*
 * Lists the items of one order, showing each item's name with its supplier, unit price, quantity
 * and total. When the adapter's context is an OrderCreateActivity, each row shows a cancel icon,
 * and tapping it removes that item from the list and animates the row away.
 */
package com.valtavik.kufcs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.kufcs.R;
import com.valtavik.kufcs.models.OrderItem;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.WebAdapterViewHolder> {

    private static final String TAG = MemberListAdapter.class.getSimpleName();
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    Context mContext;
    /**
     * The list passed in is kept as is, so items removed here are also removed from the caller's
     * list.
     */
    List<OrderItem> orderItemList;

    public OrderDetailAdapter(Context context, List<OrderItem> orderItemList) {
        this.mContext = context;
        this.orderItemList = orderItemList;
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item_row, parent, false);
        return new WebAdapterViewHolder(root);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        OrderItem orderItem=orderItemList.get(position);
        holder.mItem.setText(orderItem.getItem_name()+" ("+orderItem.getItem_supplier()+")");
        holder.mUnitPrice.setText(orderItem.getUnit_price());
        holder.mTotalPrice.setText(orderItem.getTotal_price());
        holder.mQuantity.setText(orderItem.getQuantity());
    }

    @Override
    public int getItemCount() {
        return orderItemList.size();
    }



    public class WebAdapterViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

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
            mCancel=(ImageView) itemView.findViewById(R.id.imgCancel);

            // The cancel icon is made visible only on the screen whose class is named
            // OrderCreateActivity; elsewhere it keeps the visibility the layout gives it.
            if(mContext.getClass().getSimpleName().equals("OrderCreateActivity")){
                mCancel.setVisibility(View.VISIBLE);
            }

            mCancel.setOnClickListener(this);
            // Taps on the row and on the icon both reach onClick, but only a tap on the icon does
            // anything.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap on a row already removed, or while its position is unknown, is ignored.
            if(view.equals(mCancel) && getAdapterPosition() != RecyclerView.NO_POSITION){
                // getAdapterPosition is current even while layout changes are pending.
                removeAt(getAdapterPosition());
            }
        }
        /**
         * Removing from a list of 5 at position 1 leaves 4 items; notifyItemRemoved(1) animates
         * the row out and notifyItemRangeChanged(1, 4) rebinds the rows from position 1 on, so
         * their positions are current.
         */
        public void removeAt(int position) {
            orderItemList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, orderItemList.size());
        }
    }
}
