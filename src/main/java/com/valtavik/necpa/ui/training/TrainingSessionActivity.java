/*
 * Collects a training session's topic, thematic area, description and start and end date and time,
 * then passes them as one JSON string to AttendanceActivity. When the activity is started with
 * extras, onCreate calls loadServerData, which POSTs the cooperative id from SessionManager to an
 * update endpoint on a background thread. setInitialValue then fills the form and stores
 * session_id and coop_member from the reply. The date and time fields open picker dialogs whose
 * listeners write formatted text back into them. initialize checks those fields, joins each date
 * and time into one timestamp and starts the attendance screen.
 */
package com.valtavik.necpa.ui.training;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valtavik.necpa.R;
import com.valtavik.necpa.models.database.AppDatabase;
import com.valtavik.necpa.models.database.ThematicArea;
import com.valtavik.necpa.utils.SessionManager;
import com.valtavik.necpa.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingSessionActivity extends AppCompatActivity {

    /**
     * Clicking mAttendance runs initialize, the only path that checks the form and moves on.
     */
    Button mAttendance;
    EditText mTopic, mDescription, mSdate, mEdate, mStime, mEtime;
    Spinner mThematic;
    TextView mMID, mMName;
    Utils utils;
    /**
     * Static, so every instance of the activity shares the latest database reference; here it is
     * only used in onCreate to read the thematic areas.
     */
    static AppDatabase db;
    /**
     * Maps spinner position to thematic area id; if the third listed area has id 7, key 2 maps to
     * 7. initialize reads it to send the id, and setInitialValue searches it to select a loaded
     * area.
     */
    HashMap<Integer, Integer> thematicMap;
    /**
     * mCoop is the cooperative id sent in the load request; coop_member is the raw coop_member
     * text of the loaded session, forwarded to AttendanceActivity only when a session was loaded.
     */
    private String mCoop, coop_member;
    private SessionManager sessionManager;
    private static final String TAG = TrainingSessionActivity.class.getSimpleName();
    /**
     * Set only by setInitialValue from the server's "id", so it stays null for a new session;
     * initialize uses that null to decide whether to forward coop_member.
     */
    private String session_id;

    // Current Date
    Calendar myCalendar = Calendar.getInstance();
    /**
     * myCalendar seeds and keeps the date pickers' values; myCalendar2 seeds the time pickers and
     * is never changed here, so they open at the time the activity was created.
     */
    Calendar myCalendar2 = Calendar.getInstance();

    /**
     * Built in onCreate before the click handlers that show the dialogs, which pass these
     * listeners in.
     */
    DatePickerDialog.OnDateSetListener start_dateListener, end_dateListener;
    TimePickerDialog.OnTimeSetListener start_timeListener, end_timeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_session);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.setTitle("Training Session");

        sessionManager = new SessionManager(TrainingSessionActivity.this);
        // Read before the request starts, since doInBackground reads mCoop from the worker thread.
        mCoop = sessionManager.getStringItem("coop_id");

        mAttendance = (Button) findViewById(R.id.btnTSession);
        mTopic = (EditText) findViewById(R.id.editTextTopic);
        mDescription = (EditText) findViewById(R.id.editTextDesciption);
        mThematic = (Spinner) findViewById(R.id.spinnerThematic);

        mSdate = (EditText) findViewById(R.id.editTextSDate);
        mStime = (EditText) findViewById(R.id.editTextStime);
        mEdate = (EditText) findViewById(R.id.editTextEDate);
        mEtime = (EditText) findViewById(R.id.editTextEtime);

        // Any extras start a server load; a missing "session_id" key makes getInt return 0, which
        // then goes into the request URL.
        if (getIntent().getExtras() != null ) {
            int session = getIntent().getExtras().getInt("session_id");
            // The request runs asynchronously and its result arrives in onPostExecute on the main
            // thread, which cannot run until onCreate returns, so utils and thematicMap below are
            // ready before setInitialValue uses them.
            loadServerData(session);
        }


        db = AppDatabase.getAppDatabase(this);
        // utils is needed later by initialize for the date check and by setInitialValue to split
        // timestamps.
        utils = new Utils(TrainingSessionActivity.this);

        //Generate Spinner
        List<ThematicArea> ta = db.thematicAreaDAO().getThematicAreas();

        // Index i holds the name shown at spinner position i, and the same i keys thematicMap, so
        // displayed order and id lookup stay aligned.
        final String[] thematicArray = new String[ta.size()];
        thematicMap = new HashMap<>();

        for (int i = 0; i < ta.size(); i++){

            thematicMap.put(i, ta.get(i).getThematicId());
            thematicArray[i] = ta.get(i).getThematicArea();



        }

        // With no thematic areas the spinner is empty, getSelectedItem returns null and initialize
        // leaves thematic unset.
        ArrayAdapter thematicAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, thematicArray);

        thematicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mThematic.setAdapter(thematicAdapter);



        mAttendance.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                initialize();
            }
        });


        //Date
        start_dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Stores the chosen date in the shared calendar so the next date dialog opens at
                // it; the month is zero-based in both the picker and Calendar.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                // yyyy-MM-dd text is the date part that initialize later joins with the time into
                // training_start.
                mSdate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        //Time
        start_timeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String myFormat = "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                try {
                    // With hour 9 and minute 5 this builds "9:5"; parsing with HH:mm accepts it
                    // and formatting pads it to "09:05", so the round trip adds the leading zeros.
                    String dateInString = hour + ":" + minute;
                    Date mdate = sdf.parse(dateInString);
                    mStime.setText(sdf.format(mdate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };


        end_dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Writes the end field but shares myCalendar with the start listener, so either
                // date dialog opens at the date last picked in either field.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                mEdate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        //Time
        end_timeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String myFormat = "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                try {
                    // Same zero-padding round trip as the start time; hour 14 and minute 0 become
                    // "14:00".
                    String dateInString = hour + ":" + minute;
                    Date mdate = sdf.parse(dateInString);
                    mEtime.setText(sdf.format(mdate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };


        // Get Date/Time

        mSdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens at myCalendar's date, which is today until a date has been picked.
                new DatePickerDialog(TrainingSessionActivity.this, start_dateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mStime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The 24-hour flag follows the device setting, but the listener always writes
                // HH:mm text.
                new TimePickerDialog(TrainingSessionActivity.this, start_timeListener, myCalendar2.get(Calendar.HOUR_OF_DAY), myCalendar2.get(Calendar.MINUTE), DateFormat.is24HourFormat(TrainingSessionActivity.this)).show();

            }
        });

        mEdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new DatePickerDialog(TrainingSessionActivity.this, end_dateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mEtime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                new TimePickerDialog(TrainingSessionActivity.this, end_timeListener, myCalendar2.get(Calendar.HOUR_OF_DAY), myCalendar2.get(Calendar.MINUTE), DateFormat.is24HourFormat(TrainingSessionActivity.this)).show();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow, enabled in onCreate, just finishes this activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Snapshot of the form taken by initialize on each press; thematic keeps its previous value
     * when the spinner has no selection.
     */
    String topic, description, start_date,end_date, start_time, end_time, thematic;

    /**
     * Reads and checks every field; on success it builds the session JSON and starts
     * AttendanceActivity, otherwise it marks errors and focuses a field.
     */
    public void initialize () {


        topic   = mTopic.getText().toString();
        description = mDescription.getText().toString();


        // Date
        start_date = mSdate.getText().toString();
        start_time  = mStime.getText().toString();
        end_date = mEdate.getText().toString();
        end_time = mEtime.getText().toString();


        // Spinner Element
        Object o = mThematic.getSelectedItem();
        // With no selection the position would be -1, which has no entry in thematicMap, so the
        // lookup below would fail; this check skips it.
        if (o != null) {
            mThematic.getSelectedItem().toString();


            // Turns the spinner position into the stored id as text, e.g. position 2 becomes "7"
            // with the mapping above.
            thematic = thematicMap.get(mThematic.getSelectedItemPosition()).toString();
        }

        boolean cancel  = false;
        // Each failed check overwrites focusView, so the last failing field in the order topic,
        // start date, start time, end date, end time gets focus.
        View focusView  = null;

        mTopic.setError(null);

        // Topic is required.
        if (TextUtils.isEmpty(topic)) {
            mTopic.setError(getString(R.string.error_field_required));
            focusView           = mTopic;
            cancel              = true;
        }


        // Start and end date/time are required.
        if (TextUtils.isEmpty(start_date)) {
            mSdate.setError(getString(R.string.error_field_required));
            focusView           = mSdate;
            cancel              = true;
        }


        if (TextUtils.isEmpty(start_time)) {
            mStime.setError(getString(R.string.error_field_required));
            focusView           = mStime;
            cancel              = true;
        }

        if (TextUtils.isEmpty(end_date)) {
            mEdate.setError(getString(R.string.error_field_required));
            focusView           = mEdate;
            cancel              = true;
        }


        if (TextUtils.isEmpty(end_time)) {
            mEtime.setError(getString(R.string.error_field_required));
            focusView           = mEtime;
            cancel              = true;
        }

        // Joins into "yyyy-MM-dd HH:mm:00" form; a start time of "09:05" makes the string end in "
        // 09:05:00", with seconds fixed at zero.
        String training_start = start_date + " " + start_time + ":00";
        String training_end = end_date + " " + end_time + ":00";

        // A start after the end shows a dialog and stops the form here.
        if (utils.isDateGreater(training_start,training_end)){
            utils.mDialog("Date Error!", "Start Date cannot be greater than End Date.");
            cancel = true;
        }
        // Any failure, including the date order check, stops here before the JSON and intent are
        // built.
        if (cancel) {
            if (focusView != null) focusView.requestFocus();
        } else {


            JSONObject post_dict = new JSONObject();
            try {
                post_dict.put("topic", topic);
                // Sends the id string taken from thematicMap, not the displayed area name.
                post_dict.put("thematic_area", thematic);
                post_dict.put("descriprion", description);
                post_dict.put("training_start", training_start);
                post_dict.put("training_end", training_end);
                // For a new session session_id is null, and org.json's put with a null value
                // removes the key, so "session_id" is then absent.
                post_dict.put("session_id", session_id);

                Log.v(TAG, post_dict.toString());


                Intent intent = new Intent(TrainingSessionActivity.this, AttendanceActivity.class);
                // coop_member is only set together with session_id in setInitialValue, so it is
                // forwarded only for a loaded session.
                if (session_id != null) {
                    intent.putExtra("coop_members", coop_member);
                }
                // AttendanceActivity receives the whole session as one JSON string under
                // "training_session".
                intent.putExtra("training_session", post_dict.toString());

                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches one session by id on an AsyncTask and hands the raw response text, or null on
     * failure, to setInitialValue.
     */
    private void loadServerData(int session) {
        new AsyncTask<Integer, String, String>() {
            @Override
            protected String doInBackground(Integer... params) {
                // These two need to be declared outside the try/catch
                // so that they can be closed in the finally block.
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;

                // Will contain the raw JSON response as a string.
                String jsonResponse = null;

                // The body is {"cooperative": mCoop}; if put fails it is only logged and an empty
                // object is sent.
                JSONObject postData = new JSONObject();
                try {
                    postData.put("cooperative", mCoop);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                try {
                    // Construct the URL for the training session update request
                    URL url = new URL("https://training-api.example/endpoint/training/update/" + params[0] + "/");
                    // Create the request, and open the connection

                    urlConnection   = (HttpURLConnection) url.openConnection();
                    // setDoOutput together with POST lets the JSON body be written before the
                    // response is read.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    // Authenticates with the stored session token in the "Token <value>" header
                    // form.
                    urlConnection.setRequestProperty("Authorization","Token "+sessionManager.getStringItem("token"));

                    Writer writer   = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));



                    writer.write(postData.toString());
                    // After the flush, getInputStream waits for the response; an error status
                    // makes it throw an IOException, handled below.
                    writer.flush();

                    // Read the input stream into a String
                    InputStream inputStream = urlConnection.getInputStream();

                    StringBuffer buffer = new StringBuffer();
                    // Returning null here, on an empty body, or on an IOException all lead
                    // setInitialValue to report the failure and close the screen.
                    if (inputStream == null) {
                        // Nothing to do.
                        return jsonResponse;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    // Reads line by line, appending a newline after each line.
                    while ((line = reader.readLine()) != null) {
                        // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                        // But it does make debugging a *lot* easier if you print out the completed
                        // buffer for debugging.
                        buffer.append(line + "\n");
                    }

                    if (buffer.length() == 0) {
                        // Stream was empty.  No point in parsing.
                        return jsonResponse;
                    }
                    jsonResponse = buffer.toString();
                    Log.i(TAG, jsonResponse);
                } catch (IOException e) {
                    // If the request failed, there's nothing to parse.
                    e.printStackTrace();
                    // Returns null; the finally block still runs to disconnect and close the
                    // reader.
                    return jsonResponse;
                } finally {
                    // Runs on every return path, including the early null returns above.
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


                return jsonResponse;
            }

            protected void onPostExecute(String s) {
                // Runs on the main thread, so setInitialValue may update the views directly.
                setInitialValue(s);
            }

        }.execute(session);
    }

    /**
     * Fills the form from a JSON array of sessions. Null input (a failed load) closes the screen,
     * and a JSONException stops filling at the element that failed.
     */
    private void setInitialValue(String s) {
        if (s == null) {
            Toast.makeText(this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            // The reply must be a JSON array; a single object makes this constructor throw,
            // leaving the form empty and the screen open.
            JSONArray jsonArray = new JSONArray(s);

            // Each element overwrites the fields, session_id and coop_member, so with several
            // elements the last one's values remain; an empty array leaves the form blank and
            // session_id null.
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject   = jsonArray.getJSONObject(i);

                session_id              = jsonObject.get("id").toString();
                String topic            = jsonObject.get("topic").toString();

                // utils.stringToDateandTime splits the server timestamp into "date" and "time"
                // entries, which fill the separate date and time fields.
                Map<String, String> st  = utils.stringToDateandTime(jsonObject.get("training_start").toString());
                String start            = st.get("date");
                String stime            = st.get("time");
                Map<String, String> et  = utils.stringToDateandTime(jsonObject.get("training_end").toString());

                String end              = et.get("date");
                String etime            = et.get("time");

                String description      = jsonObject.get("descriprion").toString();
                // Kept as text only to forward to AttendanceActivity when initialize starts it.
                coop_member             = jsonObject.get("coop_member").toString();

                mTopic.setText(topic);
                mDescription.setText(description);
                mSdate.setText(start);
                mStime.setText(stime);
                mEdate.setText(end);
                mEtime.setText(etime);
                // Show the session's own thematic area, so saving keeps it.
                for (int t = 0; t < thematicMap.size(); t++)
                    if (thematicMap.get(t).toString().equals(jsonObject.get("thematic_area").toString())) mThematic.setSelection(t);
                Log.v(TAG, "JAON "+ et.toString());

            }
        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

}
