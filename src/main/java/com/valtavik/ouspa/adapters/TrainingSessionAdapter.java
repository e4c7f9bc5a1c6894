/*
 * Feeds a RecyclerView with training session rows and narrows them through a search filter. The
 * constructor keeps the caller's list as both the shown and the full list, and builds a Utils from
 * the context for date display. Binding and item count read the shown list, while CustomFilter
 * scans the full list in the background and swaps the shown list on the main thread. A tap
 * anywhere on a row passes that session's id, not the object, to the ClickListener.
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

import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.TrainingSession;
import com.valtavik.ouspa.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists training sessions and filters them by thematic area text or member name.
 * trainingSessionList holds the rows currently shown. allTrainingSessions keeps the full
 * set that every search runs over.
 */
public class TrainingSessionAdapter extends RecyclerView.Adapter<TrainingSessionAdapter.WebAdapterViewHolder> implements Filterable {

    Context mContext;
    List<TrainingSession> trainingSessionList;

    CustomFilter filter;
    private List<TrainingSession> allTrainingSessions;
    private List<Integer> myList;

    CustomItemClickListener listener;
    private ClickListener clickListener;
    Utils utils;

    public TrainingSessionAdapter(Context context, List<TrainingSession> trainingSessions, ClickListener clickListener) {
        this.mContext = context;
        this.trainingSessionList = trainingSessions;
        // full list that the filter searches in
        this.allTrainingSessions = trainingSessionList;

        this.clickListener = clickListener;
        // Built once per adapter, so every bind reuses the same helper for date text.
        utils = new Utils(context);

    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.training_session_row, parent, false);
        return new WebAdapterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        // Position indexes the shown list, so after a search it refers to the filtered entries.
        TrainingSession trainingSession = trainingSessionList.get(position);
        // String.valueOf turns whatever getMember returns into text, giving for example "Members:
        // 12".
        holder.mMembers.setText("Members: "+String.valueOf(trainingSession.getMember()));
        holder.mTrainer.setText(trainingSession.getTrainer_name());
        holder.mThematicArea.setText(trainingSession.getThematic_area_text());
        holder.mTopic.setText(trainingSession.getTopic());

        // The start and end values go through Utils.stringToDate before display, so both must be
        // in a form that helper accepts.
        holder.mStartDate.setText(utils.stringToDate(trainingSession.getStart()));
        holder.mEndDate.setText(utils.stringToDate(trainingSession.getEnd()));


    }

    @Override
    public int getItemCount() {
        // Counting the shown list makes a search shrink or restore the visible rows once
        // publishResults swaps the list.
        return trainingSessionList.size();
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView mTrainer;
        TextView mMembers;
        TextView mThematicArea;
        TextView mTopic;
        TextView mStartDate;
        TextView mEndDate;
        LinearLayout wrap;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mTrainer = itemView.findViewById(R.id.txtTrainer);
            mMembers = itemView.findViewById(R.id.txtMembers);
            mThematicArea = itemView.findViewById(R.id.txtThematic);
            mTopic = itemView.findViewById(R.id.txtTopic);
            mStartDate = itemView.findViewById(R.id.txtStartDate);
            mEndDate = itemView.findViewById(R.id.txtEndDate);
            wrap = itemView.findViewById(R.id.llTrainingSession);

            // The whole row layout is the click target. getAdapterPosition gives the holder's
            // current row in the shown list, so after a search the id comes from the filtered
            // entry that was tapped.
            wrap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.launchIntent(trainingSessionList.get(getAdapterPosition()).getId());
                }});
        }
    }
    @Override
    public Filter getFilter() {
        // Built on the first request and reused for every later search.
        if (filter == null) {
            filter = new TrainingSessionAdapter.CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full set by returning allTrainingSessions itself.
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toUpperCase();
                List<TrainingSession> filters = new ArrayList<>();
                for (int i = 0; i < allTrainingSessions.size(); i++) {
                    TrainingSession trainingSession = allTrainingSessions.get(i);
                    // Matching is a case-insensitive substring search: "soil" becomes "SOIL" and
                    // keeps a session whose thematic area is "Soil Health". The member name
                    // searched here is not among the fields onBindViewHolder shows, so a row can
                    // match on text the user cannot see. Both values must be non-null.
                    if (trainingSession.getThematic_area_text().toUpperCase().contains(constraint)
                    || trainingSession.getMemberName().toUpperCase().contains(constraint)) {
                        filters.add(trainingSession);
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
            // Called on the main thread with the list that performFiltering built. Replacing the
            // reference and calling notifyDataSetChanged redraws every row.
            trainingSessionList = (List<TrainingSession>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface ClickListener {
        void launchIntent(int id);
    }
}
