/*
 * Feeds a RecyclerView with order rows and narrows them through a search filter. The constructor
 * stores the caller's list as both the shown list and the full list. onBindViewHolder and
 * getItemCount read the shown list, and CustomFilter scans the full list in the background, then
 * swaps the shown list and redraws. A tap on a row's detail view hands the order in that row to
 * the ClickListener given at construction.
 */
package com.valtavik.ouspa.adapters;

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
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists orders and filters them by member name or order reference. orderList holds the rows
 * currently shown. allOrders keeps the full set that every search runs over.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.WebAdapterViewHolder> implements Filterable {
    private final static String TAG = OrderListAdapter.class.getSimpleName();

    Context mContext;
    List<Order> orderList;
    CustomFilter filter;
    private List<Order> allOrders;
    private List<Integer> myList;

    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();
    CustomItemClickListener listener;
    private ClickListener clickListener;
    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up in both
     * fields until a filter result replaces orderList.
     */
    public OrderListAdapter(Context context, List<Order> orders, ClickListener clickListener) {
        this.mContext = context;
        this.orderList = orders;
        this.listener = listener;
        this.clickListener = clickListener;

        // Both fields start as the same list. Filtering only replaces orderList, so
        // allOrders stays the complete set for later queries.
        this.allOrders = orderList;

        myList = new ArrayList<>();
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        // Position indexes the shown list, so after a search, row 0 is the first match rather than
        // the first order overall.
        Order order = orderList.get(position);
        holder.mMemberName.setText(order.getMember_name());
        holder.mOrderNumber.setText(order.getOrder_reference());
        // The price gets a fixed currency suffix, so a price of 5000 appears as "5000 UGX".
        holder.mAmount.setText(order.getOrder_price()+" UGX");
        holder.mStatus.setText(order.getStatus());

    }

    @Override
    public int getItemCount() {
        // Because this counts the shown list, a search shrinks or restores the visible rows once
        // publishResults swaps the list.
        return orderList.size();
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView mMemberName;
        TextView mOrderNumber;
        TextView mAmount;
        TextView mStatus;
        TextView mViewDetail;
        LinearLayout wrap;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mMemberName = itemView.findViewById(R.id.txtMember);
            mOrderNumber = itemView.findViewById(R.id.txtOrderNumber);
            mAmount = itemView.findViewById(R.id.txtAmount);
            mStatus = itemView.findViewById(R.id.txtStatus);
            mViewDetail = itemView.findViewById(R.id.txtViewDetail);

            // Only the detail view is clickable. getAdapterPosition gives the holder's current
            // row, and that row is looked up in orderList, so the order passed on is the one
            // displayed in the filtered list.
            mViewDetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.launchIntent(orderList.get(getAdapterPosition()));
                }});
        }
    }
    @Override
    public Filter getFilter() {
        // Created on the first request and reused, so every search goes through the same filter
        // instance.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full set. Any other query is matched
            // case-insensitively as a substring of the member name or the order reference.
            if (constraint != null && constraint.length() > 0) {
                // Both sides are uppercased before contains. A query of "ab" becomes "AB" and
                // matches a member "Abel" as well as a reference "XAB-1". Each order's name and
                // reference must be non-null here.
                constraint = constraint.toString().toUpperCase();
                List<Order> filters = new ArrayList<>();
                for (int i = 0; i < allOrders.size(); i++) {
                    Order order = allOrders.get(i);
                    if (order.getMember_name().toUpperCase().contains(constraint)
                            || order.getOrder_reference().toUpperCase().contains(constraint)) {
                        filters.add(order);
                    }
                }
                results.count = filters.size();
                results.values = filters;
            } else {
                results.count = allOrders.size();
                results.values = allOrders;
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering finishes. The shown list is replaced
            // wholesale and every row is redrawn. For an empty query, the shown list becomes the
            // allOrders object itself.
            orderList = (List<Order>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface ClickListener {
        void launchIntent(Order o);
    }
}
