package com.valtavik.ouspa.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.valtavik.ouspa.utils.SessionManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Autocomplete adapter for searching the phone numbers of members in the cooperative
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * Logging
     */
    private static final String TAG = "AutoCompleteAdapter";
    /**
     * Member phone numbers queried from the server
     */
    ArrayList<String> phoneNumbers = new ArrayList<>();
    /**
     * Supplies the auth token sent with each member lookup.
     */
    private SessionManager mSession;
    /**
     * Class constructor
     *
     * @param context Context creating the adapter
     * @param textViewResourceId Layout resource for the dropdown rows
     */
    public AutoCompleteAdapter(final Context context, final int textViewResourceId) {
        // The adapter's own list stays empty. Rows come from the phoneNumbers field through the
        // overrides of getCount and getItem.
        super(context, textViewResourceId);
        mSession = new SessionManager(context);
    }
    /**
     * Returns the number of phone numbers
     */
    @Override
    public int getCount() {
        return phoneNumbers.size();
    }

    /**
     * Returns the phone number at index
     */
    @Override
    public String getItem(final int index) {
        return phoneNumbers.get(index);
    }

    /**
     * Returns a custom filter for the autocomplete adapter
     * that downloads the member phone numbers from the server.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns empty results and leaves phoneNumbers unchanged.
                if (constraint != null) {
                    // Handed to the UI thread only through the results; publishResults sets
                    // phoneNumbers.
                    ArrayList<String> found = new ArrayList<String>();
                    try {
                        // get() blocks this filter's worker thread until the download finishes.
                        // The task keeps only the numbers that start with the typed text.
                        ArrayList<String> downloaded = new DownloadPhoneNumbers().execute(constraint.toString()).get();
                        // A failed download or other exception yields an empty list, so getCount
                        // never sees null.
                        if (downloaded != null) {
                            found = downloaded;
                        }
                    }
                    catch(Exception e){
                    }
                    // Assign the data to the FilterResults
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            /**
             *
             * @param contraint CharSequence
             * @param results results
             *
             * Swaps in the found numbers and notifies the autocomplete dropdown whether any
             * results were found.
             */
            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (results != null && results.values != null) {
                    phoneNumbers = (ArrayList<String>) results.values;
                }
                // With no matches the dropdown is invalidated so that it closes, rather than being
                // refreshed.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Downloads the member phone numbers from the server and keeps those starting with
     * params[0]
     *
     */
    private class DownloadPhoneNumbers extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
        }

        /**
         * Returns null when the response is empty. Returns an empty or partial list when the JSON
         * fails to parse, and null on an I/O error.
         */
        @Override
        protected ArrayList<String> doInBackground(String... params) {

            HttpURLConnection urlConnection = null;
            ArrayList<String> resultList = null;
            BufferedReader reader = null;

            try {

                URL url = new URL("https://server-two.example//endpoint/member/list/");
                urlConnection = (HttpURLConnection) url.openConnection();
                // The request is a POST with an empty JSON body. The writer is closed straight
                // away and nothing is written.
                urlConnection.setDoOutput(true);

                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                // Sends the stored session token in the "Token <value>" scheme.
                urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem(SessionManager.TOKEN));

                Writer wr = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                wr.close();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                // A body of zero length returns null. The caller turns that into an empty list.
                if (buffer.length() == 0) {
                    return null;
                }
                String JsonResponse = buffer.toString();
                // The list is created before parsing, so an exception partway through keeps the
                // numbers read so far.
                resultList = new ArrayList<>();
                Log.i(TAG, JsonResponse);
                try {

                    JSONArray jsonArray = new JSONArray(JsonResponse);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        // Each element must be an object with a phone_number field. A missing
                        // field ends parsing at that element.
                        String phone = jsonObj.getString("phone_number");
                        if (phone.startsWith(params[0])) {
                            resultList.add(phone);
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream", e);
                    }
                }
            }
            return resultList;
        }

    }
}
