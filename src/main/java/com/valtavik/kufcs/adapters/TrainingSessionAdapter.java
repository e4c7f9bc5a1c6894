/*
 * Shows a list of training sessions in a RecyclerView, one row per session, and narrows that list
 * by a text query. The constructor stores the list rows are bound from and the list the filter
 * searches; getFilter hands out one CustomFilter whose publishResults swaps the shown list and
 * redraws. Row clicks pass the id of the session at the clicked position to the supplied
 * ClickListener, and that id is read from the list shown at click time.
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

import com.valtavik.kufcs.R;
import com.valtavik.kufcs.models.TrainingSession;
import com.valtavik.kufcs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TrainingSessionAdapter extends RecyclerView.Adapter<TrainingSessionAdapter.WebAdapterViewHolder> implements Filterable {

    private List<Integer> myList;
    CustomFilter filter;
    Context mContext;
    CustomItemClickListener listener;
    List<TrainingSession> trainingSessionList;
    private List<TrainingSession> allTrainingSessions;
    Utils utils;
    private TrainingSessionAdapter.ClickListener clickListener;

    public TrainingSessionAdapter(Context context, List<TrainingSession> trainingSessionList, TrainingSessionAdapter.ClickListener clickListener) {
        this.mContext = context;
        this.trainingSessionList = trainingSessionList;
        this.clickListener = clickListener;

        // Built from the context and used to format each row's start and end strings.
        this.utils = new Utils(context);

        // Full list kept as the source for filtering
        this.allTrainingSessions = trainingSessionList;
    }

    @Override
    public TrainingSessionAdapter.WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView adds the row view
        // itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_session_row, parent, false);
        return new TrainingSessionAdapter.WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(TrainingSessionAdapter.WebAdapterViewHolder holder, int position) {

        // The position indexes trainingSessionList, the shown and possibly filtered list, which
        // getItemCount also measures, so binding and the item count stay in step.
        TrainingSession trainingSession = trainingSessionList.get(position);
        // The member count gets a label in front, so a session whose getMember() is 12 shows
        // "Members: 12".
        holder.mMembers.setText("Members: "+ String.valueOf(trainingSession.getMember()));
        holder.mTrainer.setText(trainingSession.getTrainer_name());
        holder.mThematicArea.setText(trainingSession.getThematic_area_text());
        holder.mTopic.setText(trainingSession.getTopic());

        holder.mStartDate.setText(utils.stringToDate(trainingSession.getStart()));
        holder.mEndDate.setText(utils.stringToDate(trainingSession.getEnd()));

    }

    /**
     * Holds one row's six text fields and the wrapping layout that takes clicks.
     */
    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView mTrainer, mMembers, mThematicArea, mTopic, mStartDate, mEndDate;
        LinearLayout wrap;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);

            this.mTrainer = itemView.findViewById(R.id.txtTrainer);
            this.mMembers = itemView.findViewById(R.id.txtMembers);
            this.mThematicArea = itemView.findViewById(R.id.txtThematic);
            this.mTopic = itemView.findViewById(R.id.txtTopic);
            this.mStartDate = itemView.findViewById(R.id.txtStartDate);
            this.mEndDate = itemView.findViewById(R.id.txtEndDate);

            this.wrap = itemView.findViewById(R.id.llTrainingSession);

            // The listener is set once per holder and reads the position only when tapped, so it
            // stays correct after the holder is rebound to another row.
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickListener.launchIntent(trainingSessionList.get(getAdapterPosition()).getId());
                }
            });

        }

    }

    /**
     * Implemented by the code that owns the adapter, so it can act on a tapped session through its
     * id.
     */
    public interface ClickListener {
        public void launchIntent(int id);
    }

    @Override
    public int getItemCount() {
        return this.trainingSessionList.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same one is reused afterwards.
        if(filter == null){
            filter = new CustomFilter();
        }
        return filter;
    }


    /**
     * Keeps the sessions whose thematic area or member name contains the query, ignoring case.
     */
    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query yields the whole allTrainingSessions list, so clearing the
            // search brings back every row.
            if (constraint != null && constraint.length() > 0) {
                // Both the query and the compared fields are upper-cased, so the query "dairy"
                // matches a thematic area of "Dairy Farming".
                constraint = constraint.toString().toUpperCase();
                List<TrainingSession> filters = new ArrayList<>();

                // The search runs over allTrainingSessions rather than the shown list, so each new
                // query starts from the full set instead of narrowing the last result.
                for (int i = 0; i < allTrainingSessions.size(); i++) {
                    TrainingSession p = allTrainingSessions.get(i);
                    if (p.getThematic_area_text().toUpperCase().contains(constraint) || p.getMemberName().toUpperCase().contains(constraint)) {
                        filters.add(p);
                    }
                }
                results.count = filters.size();
                results.values = filters;
            } else {
                results.count = allTrainingSessions.size();
                results.values = allTrainingSessions;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. Only the shown list is replaced, and the full list stays in
            // allTrainingSessions.
            trainingSessionList = (List<TrainingSession>) results.values;
            // All rows are redrawn because the whole list may have changed.
            notifyDataSetChanged();
        }
    }

}
