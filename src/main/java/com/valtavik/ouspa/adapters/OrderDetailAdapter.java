/*
 * Shows the items of an order, one row per OrderItem with its name and supplier, unit price, total
 * price and quantity. On the order creation screen each row also shows a cancel icon that removes
 * the item. Removal changes the list handed to the constructor, so the caller sees the shorter
 * list.
 */
package com.valtavik.ouspa.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.OrderItem;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.WebAdapterViewHolder> {

    Context mContext;
    List<OrderItem> orderItemList;
    private static final String TAG = MemberListAdapter.class.getSimpleName();

    ColorGenerator mGenerator = ColorGenerator.MATERIAL;

    public OrderDetailAdapter(Context c, List<OrderItem> orderItemList) {
        mContext = c;
        // Kept by reference; removeAt deletes from this same list object.
        this.orderItemList = orderItemList;
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        OrderItem mem = orderItemList.get(position);
        // Name and supplier share one text, e.g. "Seed (North Depot)".
        holder.mItem.setText(mem.getItem_name() + " (" + mem.getItem_supplier() + ")");
        holder.mUnitPrice.setText(mem.getUnit_price());
        holder.mTotalPrice.setText(mem.getTotal_price());
        holder.mQuantity.setText(mem.getQuantity());
    }

    @Override
    public int getItemCount() {
        return orderItemList.size();
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mItem, mUnitPrice, mQuantity, mTotalPrice;

        ImageView mCancel;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mItem = (TextView) itemView.findViewById(R.id.txtItem);
            mUnitPrice = (TextView) itemView.findViewById(R.id.txtUnitPrice);
            mQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);
            mTotalPrice = (TextView) itemView.findViewById(R.id.txtTotalPrice);
            mCancel = itemView.findViewById(R.id.imgCancel);
            // Items can only be removed while an order is being created
            if (mContext.getClass().getSimpleName().equals("OrderCreateActivity")) {
                mCancel.setVisibility(View.VISIBLE);
            }
            mCancel.setOnClickListener(this);
            // Taps on the row itself come to the same onClick but do nothing, because only the
            // cancel view is acted on.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap on a row already removed, or while its position is unknown, is ignored.
            if (view.equals(mCancel) && getAdapterPosition() != RecyclerView.NO_POSITION) {
                removeAt(getAdapterPosition());
            }
        }


        public void removeAt(int position) {
            orderItemList.remove(position);
            // notifyItemRemoved animates the removal, and the range change that follows makes the
            // rows below rebind at their shifted positions.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, orderItemList.size());
        }

    }
}
