/*
 * Runs the screen where a training session's topic, description, thematic area and start and end
 * date and time are entered before attendance is taken. Spinner choices come from the thematic
 * areas stored in the local database, and thematicMap turns a spinner position back into that
 * area's id. When the activity is started with extras, loadServerData fetches a session in the
 * background and setInitialValue fills the form and stores session_id and coop_member. Pressing
 * the button runs initialize, which checks the fields, builds a JSON object and hands it as text
 * to AttendanceActivity, together with coop_member when a session was loaded. Date and time
 * pickers write their picks straight into the form fields.
 */
package com.valtavik.umpcu.ui.training;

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

import com.valtavik.umpcu.R;
import com.valtavik.umpcu.models.database.AppDatabase;
import com.valtavik.umpcu.models.database.ThematicArea;
import com.valtavik.umpcu.utils.SessionManager;
import com.valtavik.umpcu.utils.Utils;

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

    private static final String TAG = TrainingSessionActivity.class.getSimpleName();
    EditText mSdate, mEdate, mTopic, mDescription, mStime, mEtime;
    Spinner mThematic;
    Button mAttendance;
    Utils utils;
    /**
     * Copies of the form's text, taken afresh by initialize on each press; thematic keeps its
     * previous value when the spinner has no selection.
     */
    String topic, description, thematic, start_date, start_time, end_time,
            end_date;
    /**
     * Spinner position to thematic id, filled in onCreate in the order the database returns the
     * areas; for example, if the area listed second has id 7, position 1 maps to 7.
     */
    HashMap<Integer, Integer> thematicMap;
    static AppDatabase db;
    /**
     * Shared by both date pickers: each opens on, and writes into, this one calendar, so the
     * end-date picker starts from the last date picked for either field.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Not changed anywhere in this class, so both time pickers open at the hour and minute when
     * the activity was created.
     */
    Calendar myCalendar2 = Calendar.getInstance();
    private SessionManager sessionManager;
    /**
     * mCoop is read from the session once in onCreate; session_id and coop_member are set only by
     * setInitialValue and stay null for a new session.
     */
    private String mCoop, session_id, coop_member;

    TextView mMName, mMID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training_session);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Training Session");

        sessionManager = new SessionManager(this);
        mCoop = sessionManager.getStringItem("coop_id");

        mAttendance = (Button) findViewById(R.id.btnTSession);
        mTopic = (EditText) findViewById(R.id.editTextTopic);
        mDescription = (EditText) findViewById(R.id.editTextDesciption);
        mThematic = (Spinner) findViewById(R.id.spinnerThematic);
        mSdate = (EditText) findViewById(R.id.editTextSDate);
        mStime = (EditText) findViewById(R.id.editTextStime);
        mEdate = (EditText) findViewById(R.id.editTextEDate);
        mEtime = (EditText) findViewById(R.id.editTextEtime);

        // Editing an existing session: the extras carry its id, and getInt gives 0 when they lack
        // a session_id key. The reply is applied in onPostExecute on the main thread, which cannot
        // run until onCreate returns, so utils and thematicMap, set further down, are ready by
        // then.
        if (getIntent().getExtras() != null) {
            int session = getIntent().getExtras().getInt("session_id");
            loadServerData(session);
        }

        db = AppDatabase.getAppDatabase(this);
        utils = new Utils(this);

        // The spinner is rebuilt from the locally stored thematic areas each time the screen is
        // created; with none stored it is empty, and initialize then sends no thematic area.
        List<ThematicArea> ta = db.thematicAreaDAO().getThematicAreas();
        String[] thematicArray = new String[ta.size()];
        thematicMap = new HashMap<>();

        for (int i = 0; i < ta.size(); i++) {
            thematicMap.put(i, ta.get(i).getThematicId());
            thematicArray[i] = ta.get(i).getThematicArea();
        }

        ArrayAdapter thematicAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, thematicArray);
        thematicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mThematic.setAdapter(thematicAdapter);

        // The listener fields are assigned here, before any click listener below can open a dialog
        // that needs them. A picked date is written as yyyy-MM-dd, the form initialize joins with
        // the time and Utils parses.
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
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String myFormat = "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                try {
                    // Building text from the ints and parsing it back pads single digits: hour 9
                    // and minute 5 give "9:5", which parses and formats as "09:05".
                    Date mdate = sdf.parse(hour + ":" + minute);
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
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String myFormat = "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                try {
                    Date mdate = sdf.parse(hour + ":" + minute);
                    mEtime.setText(sdf.format(mdate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };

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
                // is24HourFormat only changes how the dialog shows the clock; onTimeSet always
                // receives an hour from 0 to 23, so the field always holds 24-hour HH:mm.
                new TimePickerDialog(TrainingSessionActivity.this, start_timeListener, myCalendar2.get(Calendar.HOUR_OF_DAY), myCalendar2.get(Calendar.MINUTE), DateFormat.is24HourFormat(TrainingSessionActivity.this)).show();
            }
        });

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
                new TimePickerDialog(TrainingSessionActivity.this, end_timeListener, myCalendar2.get(Calendar.HOUR_OF_DAY), myCalendar2.get(Calendar.MINUTE), DateFormat.is24HourFormat(TrainingSessionActivity.this)).show();
            }
        });

        mAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initialize();
            }
        });
    }

    /**
     * The Up arrow just finishes this activity, returning to the screen below it on the back
     * stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Assigned in onCreate before any picker can be opened; both date listeners also write into
     * myCalendar.
     */
    TimePickerDialog.OnTimeSetListener start_timeListener;
    TimePickerDialog.OnTimeSetListener end_timeListener;

    DatePickerDialog.OnDateSetListener start_dateListener;
    DatePickerDialog.OnDateSetListener end_dateListener;

    /**
     * Reads the form, validates it and, when every check passes, starts AttendanceActivity with
     * the session as JSON text in the training_session extra. Each failed check only sets cancel,
     * so several errors can show at once.
     */
    public void initialize() {
        topic = mTopic.getText().toString();
        description = mDescription.getText().toString();
        start_date = mSdate.getText().toString();
        start_time = mStime.getText().toString();
        end_date = mEdate.getText().toString();
        end_time = mEtime.getText().toString();

        // With no selected item, thematic is left as it was, null on the first press, and the
        // "thematic_area" key is then dropped, because JSONObject.put removes a key given null.
        if (mThematic.getSelectedItem() != null) {
            String tArea = mThematic.getSelectedItem().toString();
            thematic = thematicMap.get(mThematic.getSelectedItemPosition()).toString();
        }

        // focusView is overwritten by each failing check, so focus lands on the last failing field
        // in check order: with topic and end time both empty, the end time field gets focus.
        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        mTopic.setError(null);

        // Check for a  Topic.
        if (TextUtils.isEmpty(topic)) {
            mTopic.setError(getString(R.string.error_field_required));
            focusView = mTopic;
            cancel = true;
        }

        // Check for the required dates and times.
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

        // Joins the picked pieces into the server's yyyy-MM-dd HH:mm:ss form: a start time of
        // 14:30 becomes "<date> 14:30:00". An empty field makes the text unparsable, so the check
        // below returns false and only the required-field errors show.
        String training_start = start_date + " " + start_time +":00";
        String training_end = end_date + " " + end_time+":00";

        // A start after the end shows a dialog and stops the form here.
        if(utils.isDateGreater(training_start, training_end)){
        // Equal start and end times pass, since isDateGreater only reports a strictly later start.
        utils.mDialog("Date Error!", "Start Date cannot be greater than End Date.");
        cancel = true;
        }

        if (cancel) {
            if (focusView != null) focusView.requestFocus();

        } else {
            // JSONObject.put drops a key given null, so a new session, whose session_id is null,
            // is sent without a session_id key. The "descriprion" key is the same one
            // setInitialValue reads from the server.
            JSONObject post_dict = new JSONObject();
            try {
                post_dict.put("topic", topic);
                post_dict.put("thematic_area", thematic);
                post_dict.put("descriprion",description);
                post_dict.put("training_start", training_start);
                post_dict.put("training_end", training_end);

                post_dict.put("session_id", session_id);
                Log.v(TAG, post_dict.toString());

                Intent intent = new Intent(TrainingSessionActivity.this, AttendanceActivity.class);
                // coop_members is added only when a session was loaded; it carries the server's
                // coop_member value as text.
                if (session_id != null) intent.putExtra("coop_members", coop_member);
                intent.putExtra("training_session", post_dict.toString());
                // This activity is not finished, so Back from the attendance screen returns to the
                // filled form.
                startActivity(intent);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one session's details in the background by POSTing {"cooperative": mCoop} to the
     * update endpoint, with the session id in the path and the saved token in the Authorization
     * header. The body text, or null on any failure, is passed to setInitialValue on the main
     * thread.
     */
    private void loadServerData(int session) {
        class Server_task extends AsyncTask<Integer, String, String> {
            @Override
            protected String doInBackground(Integer... ids) {
                String jsonStr = null;
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;

                JSONObject postData = new JSONObject();
                try {
                    // If mCoop is null, put removes the key and the request body is just {}.
                    postData.put("cooperative", mCoop);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {

                    // Construct the URL for the training session query
                    URL url = new URL("https://training-api.example/endpoint/training/update/" + ids[0] + "/");

                    // Create the request to server, and open the connection
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // setDoOutput(true) must come before getOutputStream, and the body has to be
                    // written and flushed before getInputStream reads the reply.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("Authorization", "Token " + sessionManager.getStringItem("token"));

                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    writer.write(postData.toString());
                    writer.flush();

                    // Read the input stream into a String
                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuffer buffer = new StringBuffer();
                    // Both a missing stream and an empty body return null, which setInitialValue
                    // treats as a failed load.
                    if (inputStream == null) {
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                        // But it does make debugging a *lot* easier if you print out the completed
                        // buffer for debugging.
                        buffer.append(line + "\n");
                    }

                    if (buffer.length() == 0) return null;
                    jsonStr = buffer.toString();
                    Log.i(TAG, jsonStr);

                } catch (IOException e) {
                    // Any network or HTTP failure leaves jsonStr null, which closes the screen in
                    // setInitialValue.
                    e.printStackTrace();

                } finally {
                    // Also runs on the early returns above, so the connection is released on every
                    // path.
                    if (urlConnection != null) urlConnection.disconnect();
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (final IOException e) {
                            Log.e(TAG, "Error closing stream", e);
                        }
                    }
                }

                return jsonStr;
            }

            @Override
            protected void onPostExecute(String s) {
                // Runs on the main thread, which is why setInitialValue may touch the views.
                setInitialValue(s);
            }
        }
        new Server_task().execute(session);
    }

    /**
     * Expects a JSON array of session objects and copies each into the form and into session_id
     * and coop_member; with several, the last one wins, and an empty array leaves the form blank
     * with session_id still null.
     */
    private void setInitialValue(String jsonString) {
        // No response when the request failed: the session cannot be edited, so the screen closes
        if (jsonString == null) {
            Toast.makeText(this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            // Text that is not a JSON array, or an object missing any key read below, throws
            // JSONException; that is only printed, the screen stays open, and values set before
            // the throw are kept.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                session_id = jsonObject.get("id").toString();
                String topic = jsonObject.get("topic").toString();
                // stringToDateandTime returns an empty map for text not in yyyy-MM-dd HH:mm:ss
                // form, so start and stime are then null and the fields show empty, as TextView
                // treats null text as empty.
                Map<String, String> st = utils.stringToDateandTime(jsonObject.get("training_start").toString());
                String start = st.get("date");
                String stime = st.get("time");
                Map<String, String> et = utils.stringToDateandTime(jsonObject.get("training_end").toString());
                String end = et.get("date");
                String etime = et.get("time");

                String description = jsonObject.get("descriprion").toString();
                // toString keeps the value as JSON text whatever its type, for passing on to
                // AttendanceActivity.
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

                Log.v(TAG, "JAON " +et.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
