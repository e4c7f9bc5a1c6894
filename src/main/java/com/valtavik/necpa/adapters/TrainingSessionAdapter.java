/*
 * Binds TrainingSession objects to training_session_row views and filters them by text. Each row
 * shows the member count, trainer, thematic area, topic and start and end dates, with both dates
 * passed through a Utils instance built from the constructor's Context. getFilter returns one
 * reused CustomFilter, which searches allTrainingSessions and swaps trainingSessionList for the
 * matches before refreshing. A tap anywhere on a row sends only that session's id to the
 * ClickListener.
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

import com.valtavik.necpa.R;
import com.valtavik.necpa.models.TrainingSession;
import com.valtavik.necpa.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists training sessions and filters them by text. trainingSessionList is what is displayed;
 * allTrainingSessions holds the list given to the constructor and stays the source for
 * every query.
 */
public class TrainingSessionAdapter extends RecyclerView.Adapter<TrainingSessionAdapter.WebAdapterViewHolder> implements Filterable {
    Context mContext;
    List<TrainingSession> trainingSessionList;
    CustomItemClickListener listener;
    private List<Integer> myList;
    private ClickListener clickListener;
    CustomFilter filter;
    private List<TrainingSession> allTrainingSessions;
    Utils utils;

    public TrainingSessionAdapter(Context context, List<TrainingSession> trainingSessionList, ClickListener clickListener){
        this.mContext = context;
        this.trainingSessionList = trainingSessionList;
        // The displayed list and the search source start as the same list reference; only
        // trainingSessionList is replaced when a filter publishes.
        allTrainingSessions = trainingSessionList;
        this.clickListener = clickListener;
        // One Utils is built per adapter and reused by every bind for date formatting.
        utils = new Utils(context);
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.training_session_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final WebAdapterViewHolder holder, int position) {
        final TrainingSession trainingSession = trainingSessionList.get(position);
        // The member count is turned into text and prefixed, so 12 shows as "Members: 12".
        holder.mMembers.setText("Members: "+String.valueOf(trainingSession.getMember()));
        holder.mTrainer.setText(trainingSession.getTrainer_name());
        holder.mThematicArea.setText(trainingSession.getThematic_area_text());
        holder.mTopic.setText(trainingSession.getTopic());
        // The raw start and end values are passed through utils.stringToDate, and its result is
        // what the row displays.
        holder.mStartDate.setText(utils.stringToDate(trainingSession.getStart()));
        holder.mEndDate.setText(utils.stringToDate(trainingSession.getEnd()));
    }


    @Override
    public int getItemCount() {
        // The count follows trainingSessionList, so it drops to the number of matches after a
        // query.
        return trainingSessionList.size();
    }

    @Override
    public Filter getFilter() {
        // Created on the first call and reused on later calls.
        if(filter == null){
            filter = new CustomFilter();
        }
        return filter;
    }

    public interface ClickListener{
        void launchIntent(int id);
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout wrap;
        TextView mThematicArea;
        TextView mMembers;
        TextView mTrainer;
        TextView mTopic;
        TextView mStartDate;
        TextView mEndDate;
        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mTrainer = (TextView) itemView.findViewById(R.id.txtTrainer);
            mMembers = (TextView) itemView.findViewById(R.id.txtMembers);
            mThematicArea = (TextView) itemView.findViewById(R.id.txtThematic);
            mTopic = (TextView) itemView.findViewById(R.id.txtTopic);
            mStartDate = (TextView) itemView.findViewById(R.id.txtStartDate);
            mEndDate = (TextView) itemView.findViewById(R.id.txtEndDate);
            wrap = (LinearLayout) itemView.findViewById(R.id.llTrainingSession);
            // The click handler is attached to the whole row container, so a tap anywhere on the
            // row triggers it.
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved at tap time against the current, possibly filtered,
                    // list, and only that session's id is passed on.
                    clickListener.launchIntent(trainingSessionList.get(getAdapterPosition()).getId());
                }
            });
        }
    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query skips matching and republishes the full list.
            if(constraint != null && constraint.length() > 0){
                // Uppercasing both sides makes matching case-insensitive: "farm" matches a
                // thematic area of "Farm Management".
                constraint = constraint.toString().toUpperCase();
                List<TrainingSession> filters = new ArrayList<>();
                //get specific
                for (int i = 0; i < allTrainingSessions.size(); i++) {
                    TrainingSession trainingSession = allTrainingSessions.get(i);
                    // Matching checks the thematic area text and getMemberName, not the trainer or
                    // topic shown in the row.
                    if(trainingSession.getThematic_area_text().toUpperCase().contains(constraint) || trainingSession.getMemberName().toUpperCase().contains(constraint)){
                        filters.add(trainingSession);
                    }
                }
                //end get specific
                results.count = filters.size();
                results.values = filters;
            }else{
                results.count = allTrainingSessions.size();
                // Returns allTrainingSessions itself, so after publishing, both fields refer to
                // the same list again.
                results.values = allTrainingSessions;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Called on the UI thread after performFiltering finishes on a worker thread, so the
            // list the adapter reads is only swapped there.
            trainingSessionList = (List<TrainingSession>) results.values;
            notifyDataSetChanged();
        }

    }

}
