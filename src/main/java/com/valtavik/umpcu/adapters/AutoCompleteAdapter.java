/*
 * Suggests phone numbers for a text box as the user types. Each filter pass runs on the filter's
 * worker thread, starts a background task and waits for it. That task posts an empty JSON request
 * with the stored session token to the member list endpoint, reads the whole reply and keeps the
 * numbers that start with the typed text. publishResults then swaps that list into phoneNumbers,
 * which backs getCount and getItem, and refreshes or invalidates the view.
 */
package com.valtavik.umpcu.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.valtavik.umpcu.utils.SessionManager;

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

public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private static final String TAG = AutoCompleteAdapter.class.getSimpleName();
    /**
     * Replaced as a whole by publishResults rather than through the adapter's add methods, which
     * is why getCount and getItem are overridden to read it.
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


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A null constraint returns results with no values and a zero count, which
                // publishResults treats as an invalidation.
                if (constraint != null) {
                    // Handed to the UI thread only through the results
                    ArrayList<String> found = new ArrayList<String>();
                    // get() waits for the task to finish, so performFiltering returns only after
                    // the network round trip, and any exception lands in the empty catch and
                    // leaves the list empty.
                    try {
                        // Retrieve the numbers that start with the typed text.
                        ArrayList<String> result = new DownloadPhoneNumbers().execute(constraint.toString()).get();
                        // A failed download yields null; keep an empty list instead
                        if (result != null) {
                            found = result;
                        }

                    }
                    catch (Exception ex) {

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
                // Null values keep the previous list, so a cleared constraint leaves the old
                // suggestions stored while the view is invalidated.
                if (results != null && results.values != null) {
                    phoneNumbers = (ArrayList<String>) results.values;
                }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }};
    }

    private class DownloadPhoneNumbers extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... args) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try{
                URL url = new URL("https://union-portal.example//endpoint/member/list/");
                urlConnection = (HttpURLConnection) url
                        .openConnection();

                // POST with output enabled sends a body, but the writer is closed without writing,
                // so the body is empty and all matching happens on the device.
                urlConnection.setDoOutput(true);

                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                // The header is "Token " followed by whatever the session stores under the token
                // key.
                urlConnection.setRequestProperty("Authorization","Token "+ mSession.getStringItem(SessionManager.TOKEN));
                Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.close();
                InputStream inputStream = urlConnection.getInputStream();
                //StringBuffer is a peer class of String that creates strings you can modify,
                StringBuffer buffer = new StringBuffer();
                // This null and the one for an empty buffer become an empty list in
                // performFiltering.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {

                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty. No point in parsing.
                    return null;
                }
                String JsonResponse = buffer.toString();
                ArrayList<String> phonenumbers = new ArrayList<>();
                Log.i(TAG,JsonResponse);

                try {
                    // The reply must be a top-level JSON array of objects that hold a phone_number
                    // string. A missing field throws inside the loop, and the catch keeps the
                    // numbers gathered so far. For example, typing "077" over
                    // [{"phone_number":"0771"},{"phone_number":"0701"}] gives ["0771"].
                    JSONArray JsonArray = new JSONArray(JsonResponse);

                    for (int i = 0; i < JsonArray.length(); i++) {
                        JSONObject jsonObj = JsonArray.getJSONObject(i);
                        String phone = jsonObj.getString("phone_number");
                        // The match is exact and case-sensitive, so spaces or a country prefix in
                        // a stored number stop it from matching.
                        if (phone.startsWith(args[0])) {
                            phonenumbers.add(phone);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return phonenumbers;

            }catch (IOException e){
                e.printStackTrace();
                return null;
            }finally {
                // The connection is released whether the request returned a list, returned null or
                // threw.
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
         * Left empty because the result reaches the filter through get(), not through this
         * callback.
         */
        @Override
        protected void onPostExecute(ArrayList<String> result) {
        }

    }
}
