/*
 * Shows orders as rows with the member name, order reference, amount in UGX and status, and
 * reports an order to the ClickListener when its detail link is tapped. Binding, the item count
 * and taps read orderList, while the filter searches allOrders by member name or reference and
 * swaps its result into orderList before asking the view to rebind. Whole rows are not clickable;
 * only the detail link is.
 */
package com.valtavik.kufcs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.kufcs.R;
import com.valtavik.kufcs.models.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = OrderListAdapter.class.getSimpleName();
    /**
     * The orders being shown; this is the constructor's list until a filter result replaces it.
     */
    List<Order> orderList;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder().beginConfig().withBorder(2).endConfig().round();
    private ClickListener clickListener;
    Context mContext;
    CustomFilter cs;
    /**
     * The full list passed to the constructor; every search runs over it, so clearing the query
     * brings back all orders.
     */
    private List<Order> allOrders;
    private List<Integer> myList;
    CustomItemClickListener listener;

    public OrderListAdapter(Context context, List<Order> data, ClickListener clickListener) {
        this.mContext = context;
        this.orderList = data;
        this.listener = listener;
        this.clickListener = clickListener;
        allOrders = orderList;
        myList=new ArrayList<>();
    }


    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_row, parent, false);
        return new WebAdapterViewHolder(root);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        Order order = orderList.get(position);

        holder.mMemberName.setText(order.getMember_name());
        holder.mOrderNumber.setText(order.getOrder_reference());
        // The price is shown as it comes, followed by " UGX", for example "15000 UGX".
        holder.mAmount.setText(order.getOrder_price()+" UGX");
        holder.mStatus.setText(order.getStatus());
    }

    @Override
    public int getItemCount() {
        // The count follows the current filter result, not the full list.
        return orderList.size();
    }


    /**
     * This interface defines the method for listening
     * to clicks on an order's detail link.
     */
    public interface ClickListener {
        /**
         * Receives the order object of the row whose detail link was tapped.
         */
        void launchIntent(Order order);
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
        TextView mOrderNumber;
        TextView mAmount;
        TextView mStatus;
        TextView mViewDetail;
        LinearLayout wrap;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mMemberName = (TextView) itemView.findViewById(R.id.txtMember);
            mOrderNumber = (TextView) itemView.findViewById(R.id.txtOrderNumber);
            mAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            mStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            mViewDetail = (TextView) itemView.findViewById(R.id.txtViewDetail);


            // Only the detail link takes taps; a tap elsewhere on the row does nothing.
            mViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order comes from orderList at the current adapter position, so with a
                    // filter active it is the filtered order on screen.
                    clickListener.launchIntent(orderList.get(getAdapterPosition()));
                }
            });
        }
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if(constraint != null && constraint.length() > 0)
            {
                // Both the query and the fields are upper-cased, so the match ignores case; "ord"
                // becomes "ORD" and matches a reference such as "Ord-12".
                constraint = constraint.toString().toUpperCase();
                List<Order> filtered = new ArrayList<>();

                for(int i = 0; i < allOrders.size(); i++)
                {
                    Order order = allOrders.get(i);
                    // An order matches when the query appears anywhere in its member name or in
                    // its reference.
                    if((order.getMember_name().toUpperCase().contains(constraint))
                            ||(order.getOrder_reference().toUpperCase().contains(constraint))
                            )
                        filtered.add(order);
                }

                filterResults.count = filtered.size();
                filterResults.values = filtered;
            }
            else
            {
                filterResults.count = allOrders.size();
                // A null or empty query gives back the full list object itself.
                filterResults.values = allOrders;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With an empty query the shown list becomes the same object as allOrders.
            orderList = (List<Order>)results.values;
            notifyDataSetChanged();
        }

    }
}
