package com.valtavik.kufcs.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.valtavik.kufcs.utils.SessionManager;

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
 * Suggests member phone numbers for an auto-complete field, replacing the whole list with each
 * server reply.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private static final String TAG = "AutoCompleteAdapter";

    /**
     * Replaced on the UI thread in publishResults; getCount and getItem read it directly, so it
     * must never be null.
     */
    ArrayList<String> phoneNumbers = new ArrayList<>();
    private SessionManager mSession;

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

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */

    @Override
    public Filter getFilter() {
        // performFiltering runs on the filter's worker thread, so the blocking get() on the
        // AsyncTask waits there rather than on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    // Fetch the member phone numbers from the web API
                    DownloadPhoneNumbers down = new DownloadPhoneNumbers();
                    // Built on this worker thread and handed over only through the results.
                    ArrayList<String> found = new ArrayList<String>();

                    try {
                        // The task keeps only the phone numbers that start with the typed text.
                        ArrayList<String> result = down.execute(constraint.toString()).get();
                        // A null result leaves the list empty so the count below is zero instead
                        // of failing.
                        if (result != null) {
                            found = result;
                        }
                    } catch (Exception e) {
                    }
                    // Now assign the values and count to the FilterResults object
                    filterResults.values = found;
                    // A null constraint leaves the count at zero and keeps the previous
                    // suggestions in phoneNumbers.
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (results != null && results.values != null) {
                    phoneNumbers = (ArrayList<String>) results.values;
                }
                // An empty result invalidates the view so stale suggestions are dropped instead of
                // redrawn.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Fetches the member list and returns each phone_number that starts with params[0]; returns
     * null on an empty body or an I/O error.
     */
    private class DownloadPhoneNumbers extends AsyncTask<String, Void, ArrayList<String> > {

        @Override
        protected ArrayList<String>  doInBackground(String... params) {
            String apiUrlString = "https://coop.example/endpoint/member/list/";
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String resultJson = "";

            try {

                URL url = new URL(apiUrlString);

                // Create the request to the member list endpoint, and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();

                // Enabling output makes the connection send a POST even though nothing is written.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");

                urlConnection.setRequestProperty("Accept", "application/json");

                // The session token goes in as "Token <value>"; the server rejects the call
                // without it.
                urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem("token"));


                Writer wr = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                // The request is sent without a body
                wr.close();

                // Create a new buffered reader and String Builder
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();

                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                // Read the input stream into a String
                String line;
                while ((line = reader.readLine()) != null) {
                    // Append '\n' to the line to make debugging easier
                    buffer.append(line + "\n");
                }

                // An empty response body returns null, which the filter turns into an empty list.
                if (buffer.length() == 0) {
                    // Stream is empty so no point in parsing.
                    return null;
                }
                resultJson = buffer.toString();

                final ArrayList<String> phoneNumbers = new ArrayList<String>();
                Log.i(TAG, resultJson);
                try {
                    JSONArray jsonArray = new JSONArray(resultJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        // A missing phone_number key throws JSONException and stops the loop,
                        // leaving earlier entries in the list.
                        String phone = jsonObj.getString("phone_number");
                        if (phone.startsWith(params[0])) {
                            phoneNumbers.add(phone);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On a parse error the numbers read so far are returned
                return (phoneNumbers);

    } catch(
    IOException e)

    {
        e.printStackTrace();
    } finally

    {
        // This runs on both the success and error paths, releasing the connection and the reader.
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

        return null;
}
    // This is called when the AsyncTask has finished executing.
    @Override
    protected void onPostExecute(ArrayList<String> data) {
    }
}
}
