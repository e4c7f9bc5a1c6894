/*
 * Offers member phone numbers as auto-complete suggestions. When the text changes, the Filter runs
 * performFiltering off the UI thread, starts a DownloadPhoneNumbers task and blocks on its result.
 * The task posts an empty JSON request with the session token, parses the returned array and keeps
 * only numbers that begin with the typed text. publishResults then swaps in the new list on the UI
 * thread, and getCount and getItem read that list instead of the ArrayAdapter's own storage.
 */
package com.valtavik.necpa.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.valtavik.necpa.utils.SessionManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private SessionManager mSession;
    private static final String TAG = "AutoCompleteAdapter";
    /**
     * Replaced as a whole in publishResults, never edited in place; getCount and getItem read
     * whatever list was last published.
     */
    ArrayList<String> phoneNumbers = new ArrayList<String>();

    public AutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        mSession = new SessionManager(context);
    }

    @Override
    public int getCount() {
        return phoneNumbers.size();
    }

    @Override
    public String getItem(int index) {
        return phoneNumbers.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            //Filter Logic
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count zero, so publishResults keeps the
                // old list and invalidates the view.
                if (constraint != null) {
                    // Handed to the UI thread only through the results
                    ArrayList<String> found = new ArrayList<String>();
                    try {
                        // Only the phone numbers starting with the typed text come back
                        ArrayList<String> downloaded = new DownloadPhoneNumbers().execute(constraint.toString()).get();
                        // A failed download yields no suggestions
                        if (downloaded != null) {
                            found = downloaded;
                        }
                    } catch (Exception e) {

                    }
                    // Assign the data to the FilterResults
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // When values is null the previous list is kept, so getCount and getItem stay
                // consistent with it.
                if (results != null && results.values != null) {
                    phoneNumbers = (ArrayList<String>) results.values;
                }
                // A count of zero invalidates the dropdown rather than refreshing it.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private class DownloadPhoneNumbers extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedWriter out = null;
            BufferedReader reader = null;
            StringBuffer buffer = null;
            // Local list that shadows the adapter's field of the same name; it is returned to
            // performFiltering through get().
            ArrayList<String> phoneNumbers = null;

            try {
                URL url = new URL("https://fieldapp-b.example/endpoint/member/list/");

                //Create connection
                urlConnection = (HttpURLConnection) url.openConnection();

                //Set methods
                urlConnection.setDoOutput(true);
                // setDoOutput with POST makes the connection send a request body, even though the
                // body written below is empty.
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestProperty ("Authorization", "Token " + mSession.getStringItem(SessionManager.TOKEN));

                //Send request with an empty body
                out = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                // Closing the writer without writing anything sends an empty request body before
                // the response is read.
                out.close();

                //Setup InputStream to read in response from server
                InputStream inputStream = urlConnection.getInputStream();

                //StringBuffer to receive server response
                buffer = new StringBuffer();

                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));

                String inputLine;

                // readLine drops line endings, so each line is re-terminated with "\n" before
                // being appended.
                while ((inputLine = reader.readLine()) != null) {
                    //Append server response to buffer
                    buffer.append(inputLine + "\n");
                }

                //Nothing to parse if no response
                if (buffer.length() == 0) {
                    // An empty response gives null, which performFiltering treats as no
                    // suggestions.
                    return null;
                }

                String jsonResponse = buffer.toString();
                // Created before parsing, so a JSONException still returns the numbers matched
                // before the error, or an empty list.
                phoneNumbers = new ArrayList<>();

                Log.i(TAG, jsonResponse);

                // Get JSON reponse
                try {
                    JSONArray jsonArray = new JSONArray(jsonResponse);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        // adding phone no to array if it starts with the typed text
                        String phone = jsonObj.getString("phone_number");
                        // Case-sensitive prefix test against the typed text: typing "12" keeps
                        // "12345" and drops "21345".
                        if (phone.startsWith(params[0])) {
                            phoneNumbers.add(phone);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return phoneNumbers;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every return path, releasing the connection and closing the reader if it
                // was opened.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream", e);
                    }
                }
            }
        }

        /**
         * Left empty because the result is collected by the blocking get() call in
         * performFiltering.
         */
        @Override
        protected void onPostExecute(ArrayList<String> result) {

        }
    }
}
