/*
 * Binds Order objects to order_row views in a RecyclerView and narrows the visible rows with a
 * text query. getFilter hands out one lazily built CustomFilter: its performFiltering scans
 * allOrders, and its publishResults replaces orderList with the result and calls
 * notifyDataSetChanged. onBindViewHolder, getItemCount and the row click handler all read
 * orderList, so after a query they see only the matching orders. Tapping a row's detail text
 * passes the Order at that position to the ClickListener supplied at construction.
 */
package com.valtavik.necpa.adapters;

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
import com.valtavik.necpa.R;
import com.valtavik.necpa.models.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows orders in a RecyclerView and narrows them by a text query. orderList is what is displayed;
 * allOrders keeps the list passed in and is the source every query runs against.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.WebAdapterViewHolder> implements Filterable {
    private static final String TAG = OrderListAdapter.class.getSimpleName();
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();
    Context mContext;
    List<Order> orderList;
    CustomItemClickListener listener;
    private List<Integer> myList;
    private ClickListener clickListener;

    CustomFilter filter;

    private List<Order> allOrders;

    public OrderListAdapter(Context context, List<Order> orderList, ClickListener clickListener){
        this.mContext = context;
        this.orderList = orderList;
        this.listener = listener;
        this.clickListener = clickListener;
        // Both fields hold the same list reference, not a copy, so until a query publishes,
        // orderList and allOrders are one object; once a query publishes, allOrders still points
        // at the caller's full list.
        allOrders = orderList;
        myList = new ArrayList<>();
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final WebAdapterViewHolder holder, int position) {
        // position indexes orderList, the currently filtered list, so row 0 after a query is the
        // first match, not the first order overall.
        final Order order = orderList.get(position);
        holder.mMemberName.setText(order.getMember_name());
        holder.mOrderNumber.setText(order.getOrder_reference());
        // The price is concatenated with a suffix, so a price of 25000 is shown as "25000 UGX".
        holder.mAmount.setText(order.getOrder_price()+" UGX");
        holder.mStatus.setText(order.getStatus());
    }


    @Override
    public int getItemCount() {
        // The count follows orderList, so a query matching nothing gives 0 rows, and clearing the
        // query gives back the full size.
        return orderList.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on the first call and reused on later ones.
        if(filter == null){
            filter = new CustomFilter();
        }
        return filter;
    }

    public interface ClickListener{
        void launchIntent(Order order);
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout wrap;
        TextView mMemberName;
        TextView mOrderNumber;
        TextView mAmount;
        TextView mStatus;
        TextView mViewDetail;
        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mMemberName = (TextView) itemView.findViewById(R.id.txtMember);
            mOrderNumber = (TextView) itemView.findViewById(R.id.txtOrderNumber);
            mAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            mStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            mViewDetail = (TextView) itemView.findViewById(R.id.txtViewDetail);
            mViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than at bind time, so the
                    // Order comes from whatever orderList holds at that moment, including after a
                    // filter has replaced it.
                    clickListener.launchIntent(orderList.get(getAdapterPosition()));
                }
            });
        }
    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or zero-length query takes the else branch and restores every order.
            if(constraint != null && constraint.length() > 0){
                // Both the query and the fields are uppercased before comparing, so the query
                // "ab1" matches the reference "AB123".
                constraint = constraint.toString().toUpperCase();
                List<Order> filters = new ArrayList<>();
                //get specific
                for (int i = 0; i < allOrders.size(); i++) {
                    Order order = allOrders.get(i);
                    // An order is kept if the query is a substring of either the member name or
                    // the order reference; each order is added at most once.
                    if(order.getMember_name().toUpperCase().contains(constraint) || order.getOrder_reference().toUpperCase().contains(constraint)){
                        filters.add(order);
                    }
                }
                //end get specific
                results.count = filters.size();
                results.values = filters;
            }else{
                results.count = allOrders.size();
                // The unfiltered result is allOrders itself, so after publishResults, orderList
                // and allOrders are again the same object.
                results.values = allOrders;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // orderList is only reassigned on the thread that binds rows.
            orderList = (List<Order>) results.values;
            notifyDataSetChanged();
        }

    }
}
