/*
 * Collects a training session's topic, description, thematic area and start and end date-time,
 * then opens AttendanceActivity with them packed as a JSON string. Thematic areas come from the
 * local database and fill the spinner, and thematicMap turns the chosen spinner position back into
 * that area's id. When the screen is opened with a session_id extra, it fetches that session from
 * the server in the background and prefills the form. This also sets session_id and coop_member,
 * which are then forwarded to the attendance screen. Date and time pickers write formatted text
 * into the fields, and the submit button runs initialize to validate the fields and build the
 * payload.
 */
package com.valtavik.ouspa.ui.training;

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

import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.database.AppDatabase;
import com.valtavik.ouspa.models.database.ThematicArea;
import com.valtavik.ouspa.utils.SessionManager;
import com.valtavik.ouspa.utils.Utils;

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

/**
 * Form activity used both to create a new training session and to edit an existing one.
 */
public class TrainingSessionActivity extends AppCompatActivity {


    private static final String TAG = TrainingSessionActivity.class.getSimpleName();
    Button mAttendance;
    EditText mTopic, mDescription, mSdate, mStime, mEdate, mEtime;
    Spinner mThematic;
    TextView mMName, mMID;
    /**
     * Shared by both date pickers: each picker opens at this calendar's date and writes the picked
     * date back into it, so the end picker opens on the last date chosen in either picker.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Only read, never set, so both time pickers open at the time this activity was created.
     */
    Calendar myCalendar2 = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener start_dateListener, end_dateListener;
    TimePickerDialog.OnTimeSetListener start_timeListener, end_timeListener;

    static AppDatabase db;
    /**
     * Maps a spinner position (0 to n-1) to the thematic id of the area shown at that position; it
     * is filled in the same loop that builds the spinner labels, so the two stay aligned.
     */
    HashMap<Integer, Integer> thematicMap;
    String topic, description, thematic, start_date, start_time, end_date, end_time;
    private SessionManager sessionManager;

    /**
     * session_id and coop_member stay null until setInitialValue reads a server response, so a
     * non-null session_id marks an edit of an existing session.
     */
    private String mCoop, session_id, coop_member;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_session);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Training Session");


        sessionManager = new SessionManager(this);
        // The cooperative id is sent in the body of the server request that loads a session for
        // editing.
        mCoop = sessionManager.getStringItem("coop_id");

        mAttendance = (Button) findViewById(R.id.btnTSession);
        mTopic = (EditText) findViewById(R.id.editTextTopic);
        mDescription = (EditText) findViewById(R.id.editTextDesciption);
        mThematic = (Spinner) findViewById(R.id.spinnerThematic);
        mSdate = (EditText) findViewById(R.id.editTextSDate);
        mStime = (EditText) findViewById(R.id.editTextStime);
        mEdate = (EditText) findViewById(R.id.editTextEDate);
        mEtime = (EditText) findViewById(R.id.editTextEtime);


        // The request is started before db, utils and thematicMap are assigned below; this still
        // works because onPostExecute is posted to the main thread and cannot run until onCreate
        // has returned.
        if (getIntent().getExtras() != null) {
            int session = getIntent().getExtras().getInt("session_id");
            loadServerData(session);
        }
        //get db instance
        db = AppDatabase.getAppDatabase(this);
        //Utils instance
        utils = new Utils(this);

        // Get all Thematic Area From Local Database and use them to spinner
        List<ThematicArea> tarea = db.thematicAreaDAO().getThematicAreas();
        String[] spinnerArray = new String[tarea.size()];
        // Initialize HashMap
        thematicMap = new HashMap<>();
        // Position i in the spinner and key i in thematicMap refer to the same ThematicArea, which
        // is what lets initialize and setInitialValue convert between positions and ids.
        for (int i = 0; i < tarea.size(); i++) {
            thematicMap.put(i, tarea.get(i).getThematicId());
            spinnerArray[i] = tarea.get(i).getThematicArea();
        }
        ArrayAdapter<String> thematicAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        thematicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mThematic.setAdapter(thematicAdapter);


        // Writes the picked date as yyyy-MM-dd, the form that initialize joins with the time to
        // build training_start.
        start_dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
                mSdate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        start_timeListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hr, int min) {
                // format time string as a 24-hour string, to ensure 2-digit minute
                String myTimeFormat= "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(myTimeFormat, Locale.ENGLISH);
                try {
                    // Joining the raw picker values gives text such as "9:5"; parsing it with
                    // HH:mm and formatting it again yields "09:05", so minutes always have two
                    // digits.
                    Date mdate = sdf.parse(hr + ":" + min);
                    mStime.setText(sdf.format(mdate));
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        };

        end_dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Uses the same myCalendar as the start date, so picking an end date also moves
                // where the start picker opens next.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
                mEdate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        end_timeListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hr, int min) {
                // format time string as a 24-hour string, to ensure 2-digit minute
                String myTimeFormat= "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(myTimeFormat, Locale.ENGLISH);
                try {
                    // Same parse-and-format step as the start time, so "14:7" becomes "14:07".
                    Date mdate = sdf.parse(hr + ":" + min);
                    mEtime.setText(sdf.format(mdate));
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        };


        // START DATE AND TIME
        mSdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(TrainingSessionActivity.this, start_dateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        mStime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog follows the device's 12- or 24-hour setting, but the listener always
                // writes the text in 24-hour HH:mm.
                new TimePickerDialog(TrainingSessionActivity.this, start_timeListener,
                        myCalendar2.get(Calendar.HOUR_OF_DAY),
                        myCalendar2.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(TrainingSessionActivity.this)).show();
            }
        });



        // END DATE AND TIME
        mEdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(TrainingSessionActivity.this, end_dateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        mEtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(TrainingSessionActivity.this, end_timeListener,
                        myCalendar2.get(Calendar.HOUR_OF_DAY),
                        myCalendar2.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(TrainingSessionActivity.this)).show();
            }
        });



        mAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initialize();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean result;
        switch (item.getItemId()){
            // The action bar's up arrow closes this screen instead of navigating to a parent
            // activity.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }


    /**
     * Reads every field, flags empty required ones, checks the start against the end, and only if
     * nothing failed starts AttendanceActivity with the session as JSON.
     */
    public void initialize()  {

        topic = mTopic.getText().toString();
        description = mDescription.getText().toString();
        start_date = mSdate.getText().toString();
        start_time = mStime.getText().toString();
        end_date = mEdate.getText().toString();
        end_time = mEtime.getText().toString();

        // With no thematic areas in the database the spinner has no selected item, so thematic
        // keeps its earlier value, which is null on first use.
        if(mThematic.getSelectedItem() != null ){
            mThematic.getSelectedItem().toString();
            thematic = thematicMap.get(mThematic.getSelectedItemPosition()).toString();
        }



        // Each failing check overwrites focusView, so focus lands on the last failing field in
        // check order; for example, with topic and end date both empty, focus goes to the end
        // date.
        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        mTopic.setError(null);

        if (TextUtils.isEmpty(topic)) {
            mTopic.setError(getString(R.string.error_field_required));
            focusView = mTopic;
            cancel = true;
        }

        if (TextUtils.isEmpty(start_date)) {
            mSdate.setError(getString(R.string.error_field_required));
            focusView = mSdate;
            cancel = true;
        }

        if (TextUtils.isEmpty(start_time)) {
            mStime.setError(getString(R.string.error_field_required));
            focusView = mStime;
            cancel = true;
        }

        if (TextUtils.isEmpty(end_date)) {
            mEdate.setError(getString(R.string.error_field_required));
            focusView = mEdate;
            cancel = true;
        }

        if (TextUtils.isEmpty(end_time)) {
            mEtime.setError(getString(R.string.error_field_required));
            focusView = mEtime;
            cancel = true;
        }


        // Start and end are rebuilt as "yyyy-MM-dd HH:mm:00", from the picker formats plus a zero
        // seconds field, which is the form passed to isDateGreater and sent on.
        String training_start = start_date+" "+start_time+":00";
        String training_end = end_date +" "+end_time+":00";

        // Check if the dates are within range
        if(utils.isDateGreater(training_start, training_end)){
            // This check runs even when earlier checks failed, so the dialog and the field errors
            // can appear together.
            utils.mDialog("Date Error!", "Start Date cannot be greater than End Date.");
            cancel = true;
        }


        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            // In Android's org.json, putting a null value removes the key, so for a new session
            // the payload has no session_id key, and no thematic_area key while thematic is null.
            JSONObject post_dict = new JSONObject();
            try {
                post_dict.put("topic", topic);
                post_dict.put("thematic_area", thematic);
                post_dict.put("descriprion", description);
                post_dict.put("training_start", training_start);
                post_dict.put("training_end", training_end);
                post_dict.put("session_id", session_id);
                Log.v(TAG, post_dict.toString());

                Intent intent = new Intent(this, AttendanceActivity.class);
                  // The member list loaded from the server is passed on only when editing an
                  // existing session.
                  if( session_id != null ){
                      intent.putExtra("coop_members", coop_member);
                  }

                intent.putExtra("training_session", post_dict.toString());
                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    private void loadServerData(int session){

        // Runs the network request off the main thread and hands the body string, or null, to
        // setInitialValue on the main thread.
        new AsyncTask<Integer, String, String>() {
            @Override
            protected String doInBackground(Integer... params) {

                HttpURLConnection urlConnection = null; // Network protocol to connect to a network
                BufferedReader reader = null; // Reads the url input stream

                // Data to send to server
                JSONObject postData = new JSONObject();
                try {
                    // The request body is only the cooperative id; the session is picked by the id
                    // placed in the URL path.
                    postData.put("cooperative", mCoop);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String jsonResponse = null;

                try {
                    URL url = new URL("https://backend.example//endpoint/training/update/"+params[0]+"/");


                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Since we are sending data to the url as well
                    urlConnection.setDoOutput(true);
                    // The request is sent as an authenticated JSON POST, using the token stored in
                    // the session manager.
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept","application/json");
                    urlConnection.setRequestProperty("Authorization", "Token "+sessionManager.getStringItem("token"));


                    // Write data to url as well
                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    writer.write(postData.toString());
                    writer.flush();

                    // Read the connection
                    InputStream inputStream = urlConnection.getInputStream();
                    // HttpURLConnection.getInputStream throws IOException for an error status, so
                    // any failed response ends in the catch below with jsonResponse still null.
                    StringBuffer buffer = new StringBuffer();
                    // When this returns null, setInitialValue treats it as a failed load.
                    if (inputStream == null) {
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    // Lines are joined with a newline after each one; the result is only parsed as
                    // JSON, so the added line breaks do not change it.
                    while ((line = reader.readLine()) != null) {

                        buffer.append(line + "\n");
                    }
                    if (buffer.length() == 0) {
                        return null;
                    }
                    jsonResponse = buffer.toString();
                    Log.i(TAG, jsonResponse);
                } catch (IOException e) {

                    // The exception is only logged here; the null result is what makes
                    // setInitialValue show the failure and close.
                    e.printStackTrace();
                } finally {
                    // Runs on success and on failure alike, so the connection is released and the
                    // reader closed on every path.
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

            @Override
            protected void onPostExecute(String s) {
                // Runs on the main thread, so setInitialValue can update the views directly.
                setInitialValue(s);
            }
        }.execute(session);
    }

    /**
     * result is the raw response body. It is null on an I/O error, an empty body or a missing
     * stream; the session then cannot be edited, so the failure is shown and the screen closes.
     */
    private void setInitialValue(String result){
        if (result == null) {
            Toast.makeText(this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            // The body must be a JSON array; each element overwrites the same fields, so when
            // there are several elements the last one decides what the form shows.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // If a key is missing, JSONObject.get throws and the catch below ends the loop, so
                // fields assigned from that element before the missing key keep their new values.
                session_id = jsonObject.get("id").toString();
                String topic = jsonObject.get("topic").toString();

                // stringToDateandTime returns a map whose date and time entries are used to fill
                // the separate date and time fields.
                Map<String, String> st = utils.stringToDateandTime(jsonObject.get("training_start").toString());
                String start = st.get("date");
                String stime = st.get("time");

                Map<String, String> et = utils.stringToDateandTime(jsonObject.get("training_end").toString());
                String end = et.get("date");
                String etime = et.get("time");

                String description = jsonObject.get("descriprion").toString();
                // Kept only to be forwarded to AttendanceActivity when the form is submitted.
                coop_member = jsonObject.get("coop_member").toString();

                mTopic.setText(topic);
                mDescription.setText(description);
                mSdate.setText(start);
                mStime.setText(stime);
                mEdate.setText(end);
                mEtime.setText(etime);
                // Show the session's own thematic area, so saving keeps it.
                for (int t = 0; t < thematicMap.size(); t++)
                    if (thematicMap.get(t).toString().equals(jsonObject.get("thematic_area").toString())) mThematic.setSelection(t);

                // Logs the parsed end date-time map of each element.
                Log.v(TAG, "JAON "+et.toString());
            }
        }catch (JSONException e){
            // A parse error leaves the screen open with whatever fields were already filled,
            // unlike a null result, which closes it.
            e.printStackTrace();
        }
    }
}
