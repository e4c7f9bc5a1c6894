/*
 * Feeds a RecyclerView with training session rows and narrows them by a text query. Rows are
 * inflated in onCreateViewHolder and filled in onBindViewHolder from the list currently shown. A
 * tap on a row's container passes that session's id to the ClickListener given to the constructor.
 * getFilter creates one CustomFilter on first use; its filtering pass builds a subset from the
 * full list, and publishResults swaps the shown list and redraws every row. Both list fields start
 * as the same list object, so a change the caller makes to that list shows up in both.
 */
package com.valtavik.umpcu.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavik.umpcu.R;
import com.valtavik.umpcu.models.TrainingSession;
import com.valtavik.umpcu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists training sessions and filters them by thematic area or member name. trainingSessionList is
 * what is shown; allTrainingSessions keeps the full list given to the constructor, and
 * every filter pass starts from it.
 */
public class TrainingSessionAdapter extends RecyclerView.Adapter<TrainingSessionAdapter.WebAdapterViewHolder>
        implements Filterable {
    Context mContext;
    Utils utils;
    CustomFilter filter;

    CustomItemClickListener listener;
    /**
     * The list currently displayed. publishResults replaces it wholesale, and binding, counting
     * and clicks all read it, so adapter positions always refer to this list and not to
     * allTrainingSessions.
     */
    List<TrainingSession> trainingSessionList;
    private List<TrainingSession> allTrainingSessions;

    private ClickListener clickListener;
    private List<Integer> myList;

    /**
     * The same list reference is stored as both the shown list and the full list, so until the
     * first filter pass every session appears in the caller's order. One Utils is built here and
     * reused for date formatting on every bind.
     */
    public TrainingSessionAdapter(Context context, List<TrainingSession> training, ClickListener cListener) {
        mContext = context;
        trainingSessionList = training;
        allTrainingSessions = training;
        clickListener = cListener;
        utils = new Utils(context);
    }
    // inflates the row layout from xml when needed
    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.training_session_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        // position indexes the filtered list, so the session at index 0 after filtering may sit at
        // index 3 in the full list.
        TrainingSession trainingSession = trainingSessionList.get(position);
        // String.valueOf turns the member value into text before the prefix is added, so a value
        // of 12 shows as "Members: 12".
        holder.mMembers.setText("Members: " + String.valueOf(trainingSession.getMember()) );
        holder.mTrainer.setText(trainingSession.getTrainer_name());
        holder.mThematicArea.setText(trainingSession.getThematic_area_text());
        holder.mTopic.setText(trainingSession.getTopic());
        // Start and end are stored as strings and are converted for display through
        // Utils.stringToDate.
        holder.mStartDate.setText(utils.stringToDate(trainingSession.getStart()));
        holder.mEndDate.setText(utils.stringToDate(trainingSession.getEnd()));

    }

    @Override
    public int getItemCount() {
        return trainingSessionList.size();
    }
    @Override
    public Filter getFilter() {
        // Created once and then reused, so repeated getFilter calls share one Filter instance and
        // its state.
        if(filter == null){
            filter = new CustomFilter();
        }
        return filter;
    }

    /**
     * Implemented by the host screen, which receives the id of the tapped session.
     */
    public interface ClickListener {
        void launchIntent(int id);
    }


    class CustomFilter extends Filter {

        /**
         * Filter runs this off the main thread. A non-empty query is upper-cased and matched as a
         * substring against each session's thematic area text and member name, which are also
         * upper-cased, and the full-list order is kept. For example, "dairy" becomes "DAIRY" and
         * matches a thematic area of "Dairy Farming". A null or empty query returns the full list
         * object itself, which brings every row back.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if(constraint != null && constraint.length() > 0)
            {
                constraint = constraint.toString().toUpperCase();
                List<TrainingSession> filters = new ArrayList<>();
                // The scan always starts from allTrainingSessions, so narrowing the query from
                // "DA" to "DAI" and widening it back both work without losing rows.
                for(int i = 0; i < allTrainingSessions.size(); i++)
                {
                    TrainingSession p = allTrainingSessions.get(i);
                    if(p.getThematic_area_text().toUpperCase().contains(constraint) ||
                            p.getMemberName().toUpperCase().contains(constraint))
                    {
                        filters.add(p);
                    }
                }
                results.count = filters.size();
                results.values = filters;
            }else
            {
                results.count = allTrainingSessions.size();
                results.values = allTrainingSessions;
            }
            return results;
        }

        /**
         * Filter runs this on the UI thread. The unchecked cast relies on performFiltering storing
         * a List of TrainingSession in values on both of its branches. The whole list is redrawn
         * because no per-item changes are computed.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            trainingSessionList = (List<TrainingSession>) results.values;
            notifyDataSetChanged();
        }
    }
    /**
     * Looks up the row's views once for each inflated row and attaches the click handler to the
     * llTrainingSession container.
     */
    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView mMembers, mTrainer, mThematicArea, mTopic, mStartDate, mEndDate;

        LinearLayout wrap;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mTrainer = (TextView) itemView.findViewById(R.id.txtTrainer);
            mMembers = (TextView) itemView.findViewById(R.id.txtMembers);
            mThematicArea = (TextView) itemView.findViewById(R.id.txtThematic);
            mTopic = (TextView) itemView.findViewById(R.id.txtTopic);
            mStartDate = (TextView) itemView.findViewById(R.id.txtStartDate);
            mEndDate = (TextView) itemView.findViewById(R.id.txtEndDate);
            wrap = (LinearLayout) itemView.findViewById(R.id.llTrainingSession);
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so after a filter pass the id comes
                    // from the session now shown in this row, not from the one the row was first
                    // bound to.
                    TrainingSessionAdapter.this.clickListener.launchIntent (trainingSessionList.get(getAdapterPosition()).getId());
                }
            });

        }
    }

}
