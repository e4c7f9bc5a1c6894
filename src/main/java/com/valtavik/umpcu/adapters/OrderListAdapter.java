/*
 * Displays Order records as rows built from order_row, each showing the member name, order
 * reference, price in UGX and status. The constructor stores the caller's list in both orderList
 * and allOrders. getFilter's search then replaces orderList with the orders whose member name or
 * reference contains the query, and an empty query brings back the whole list. Binding, counts and
 * taps all read orderList. Only the view-detail text on a row is clickable, and it passes that
 * row's Order to the ClickListener.
 */
package com.valtavik.umpcu.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.models.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows orders in a searchable list. orderList is what the screen shows; allOrders keeps
 * the full list that searches run against.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = OrderListAdapter.class.getSimpleName();

    CustomFilter filter;

    /**
     * orderList is the list currently shown, and allOrders is the full list the search runs
     * against.
     */
    List<Order> orderList, allOrders;
    ClickListener clickListener;
    CustomItemClickListener listener;


    private List<Integer> myList;



    ColorGenerator mGenerator = ColorGenerator.MATERIAL;

    // Create a builder
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();

    Context mContext;

    public OrderListAdapter(Context c, List<Order> orders, ClickListener listener) {
        mContext = c;
        orderList = orders;
        clickListener = listener;
        // Both fields start as the same object, so edits the caller makes to its list show up in
        // both until a search replaces orderList.
        allOrders = orderList;
        myList = new ArrayList<>();

    }

    @NonNull
    @Override
    public OrderListAdapter.WebAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.order_row, parent, false);

        return new OrderListAdapter.WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListAdapter.WebAdapterViewHolder holder, int position) {

        // The position indexes orderList, which is the filtered list after a search.
        Order order = orderList.get(position);



        holder.mMemberName.setText(order.getMember_name());
        holder.mOrderNumber.setText(order.getOrder_reference());
        // The currency code is appended to the price, so a price of 15000 is shown as "15000 UGX".
        holder.mAmount.setText(order.getOrder_price() + " UGX");
        holder.mStatus.setText(order.getStatus());

    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so a search with no matches shows zero rows.
        return orderList.size();
    }

    @Override
    public Filter getFilter() {
        // A single filter is created on first use and reused for every later search.
        if (filter == null) {
            filter = new OrderListAdapter.CustomFilter();
        }
        return filter;
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout wrap;
        TextView mMemberName, mOrderNumber, mAmount, mStatus, mViewDetail;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);

            mMemberName = itemView.findViewById(R.id.txtMember);
            mOrderNumber = itemView.findViewById(R.id.txtOrderNumber);
            mAmount = itemView.findViewById(R.id.txtAmount);
            mStatus = itemView.findViewById(R.id.txtStatus);
            mViewDetail = itemView.findViewById(R.id.txtViewDetail);

            // Only txtViewDetail gets a listener, so a tap elsewhere on the row does nothing.
            mViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time from orderList, so after a search the
                    // listener gets the order shown in that row.
                    clickListener.launchIntent(orderList.get(getAdapterPosition()));


                }
            });
        }


    }


    public interface ClickListener {

        void launchIntent(Order order);
    }


    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() > 0) {

                // The query and both fields are upper-cased, so the match ignores case.
                constraint = constraint.toString().toUpperCase();

                List<Order> filters = new ArrayList<>();

                //get specific items

                for (int i = 0; i < allOrders.size(); i++) {

                    // An order is kept if its member name or order reference contains the query
                    // anywhere. Both getters must be non-null.
                    if (allOrders.get(i).getMember_name().toUpperCase().contains(constraint)

                            || allOrders.get(i).getOrder_reference().toUpperCase().contains(constraint)) {
                        filters.add(allOrders.get(i));

                    }

                }

                results.count = filters.size();
                results.values = filters;

            } else {

                // An empty or null query returns allOrders itself, so every order is listed again.
                results.count = allOrders.size();
                results.values = allOrders;

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Replaces the shown list only; allOrders stays whole for the next search.
            orderList = (List<Order>) results.values;
            notifyDataSetChanged();

        }
    }


}
