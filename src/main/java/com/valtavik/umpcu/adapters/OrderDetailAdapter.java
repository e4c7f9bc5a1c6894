/*
 * Displays the OrderItem entries of one order as rows built from order_item_row, each showing the
 * item with its supplier, unit price, total price and quantity. The cancel icon is shown only when
 * the constructor's context has the simple class name OrderCreateActivity. Tapping that icon
 * removes the item from orderItemList, which is the caller's own list, so the caller sees the
 * removal as well.
 */
package com.valtavik.umpcu.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.models.OrderItem;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.WebAdapterViewHolder>  {

    private static final String TAG = MemberListAdapter.class.getSimpleName();




    List<OrderItem> orderItemList;


    ColorGenerator mGenerator = ColorGenerator.MATERIAL;


    Context mContext;

    public OrderDetailAdapter(Context c, List<OrderItem> orderItems) {
        mContext = c;
        // The list is kept as given, so removeAt changes the caller's list in place.
        orderItemList=orderItems;



    }

    @NonNull
    @Override
    public OrderDetailAdapter.WebAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.order_item_row, parent, false);

        return new OrderDetailAdapter.WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailAdapter.WebAdapterViewHolder holder, int position) {

        OrderItem orderItem = orderItemList.get(position);



        // The item is shown as its name followed by the supplier in brackets.
        holder.mItem.setText(orderItem.getItem_name() + " ("+orderItem.getItem_supplier() +")");
        holder.mUnitPrice.setText(orderItem.getUnit_price());
        holder.mTotalPrice.setText(orderItem.getTotal_price());
        holder.mQuantity.setText(orderItem.getQuantity());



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

            mItem = itemView.findViewById(R.id.txtItem);
            mUnitPrice = itemView.findViewById(R.id.txtUnitPrice);
            mQuantity = itemView.findViewById(R.id.txtQuantity);
            mTotalPrice = itemView.findViewById(R.id.txtTotalPrice);
            mCancel = itemView.findViewById(R.id.imgCancel);

            // Items can only be removed while the order is being created
            if(mContext.getClass().getSimpleName().equals("OrderCreateActivity")) {
                mCancel.setVisibility(View.VISIBLE);
            }

            mCancel.setOnClickListener(this);
            // The whole row is also routed to onClick, but only a tap on the cancel icon does
            // anything there.
            itemView.setOnClickListener(this);




        }

        @Override
        public void onClick(View view) {

            // A tap on a row already removed, or while its position is unknown, is ignored.
            if(view.equals(mCancel) && getAdapterPosition() != RecyclerView.NO_POSITION){

                // getAdapterPosition gives the row's current adapter position.
                removeAt(getAdapterPosition());
            }

        }

        public void removeAt(int position) {
            // The item is removed from the data before the notifications, so the RecyclerView sees
            // the new size when it asks.
            orderItemList.remove(position);
            notifyItemRemoved(position);
            // This rebinds the rows that moved up. For example, removing position 1 of 5 leaves 4
            // items and refreshes everything from position 1 onward.
            notifyItemRangeChanged(position, orderItemList.size());
        }
    }




}
