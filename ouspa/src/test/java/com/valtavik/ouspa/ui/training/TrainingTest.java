/*
 * Robolectric tests of training sessions: one is created from the home screen through the list,
 * form and attendance screens, and one already stored is edited. Other tests cover attendance
 * ticks that survive a rebind and the form's checks on dates and topic. Besides clicking, the
 * tests post JSON straight to the server URLs in Configs with the session's token, to seed a
 * session and to read back what was stored. open, tap and row pass control from one screen to the
 * next and wait for list rows; session must be set before post or stored runs.
 */
package com.valtavik.ouspa.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtavik.ouspa.R;
import com.valtavik.ouspa.TestSupport;
import com.valtavik.ouspa.ui.MainActivity;
import com.valtavik.ouspa.utils.Configs;
import com.valtavik.ouspa.utils.SessionManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    /**
     * Set by the tests that call post or stored, whose requests carry its token.
     */
    private SessionManager session;

    @Test
    public void newSessionWithTwoAttendeesIsStoredAndListed() throws Exception {
        session = TestSupport.session();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnTraining).performClick();
        TrainingListActivity list = open(home, TrainingListActivity.class);
        list.findViewById(R.id.fab).performClick();
        TrainingSessionActivity form = open(list, TrainingSessionActivity.class);
        fill(form, "Calf feeding basics", "2026-03-01", "2026-03-01");
        ((Spinner) form.findViewById(R.id.spinnerThematic)).setSelection(1);
        form.findViewById(R.id.btnTSession).performClick();
        AttendanceActivity attendance = open(form, AttendanceActivity.class);
        RecyclerView members = attendance.findViewById(R.id.rvMembers);
        tap(members, R.id.txtMemberName, "Okello Amina");
        tap(members, R.id.txtMemberName, "Mugisha Peter");
        // Each tap ticks one member, and each ticked member adds one row to the attendee list.
        assertEquals(2, ((ListView) attendance.findViewById(R.id.lvAttendees)).getAdapter().getCount());
        attendance.findViewById(R.id.btnSave).performClick();
        // The attendance screen finishes once the save has gone through, so the server holds the
        // session.
        TestSupport.waitFor(attendance::isFinishing);

        JSONObject stored = stored("Calf feeding basics");
        assertEquals("2", stored.getString("thematic_area"));
        // The two ticked members are stored as the ids "1" and "2".
        assertEquals("[\"1\",\"2\"]", stored.getJSONArray("coop_member").toString());
        list = open(attendance, TrainingListActivity.class);
        View row = tap(list.findViewById(R.id.rvTraining), R.id.txtTopic, "Calf feeding basics");
        assertEquals("Members: 2", ((TextView) row.findViewById(R.id.txtMembers)).getText().toString());
        // The list shows the start date 2026-03-01 as "01 Mar 2026".
        assertEquals("01 Mar 2026", ((TextView) row.findViewById(R.id.txtStartDate)).getText().toString());
    }

    @Test
    public void tickedMemberStaysTickedWhenItsRowIsBoundAgain() {
        TestSupport.session();
        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class,
                new Intent().putExtra("training_session", "{}")).setup().get();
        RecyclerView members = attendance.findViewById(R.id.rvMembers);
        tap(members, R.id.txtMemberName, "Okello Amina");
        // Rebinding every row, and laying the list out again in row, must leave the tick in place
        // and the attendee count at one.
        members.getAdapter().notifyDataSetChanged();
        View row = row(members, R.id.txtMemberName, "Okello Amina");
        assertTrue(((CheckBox) row.findViewById(R.id.checkBoxFarmer)).isChecked());
        assertEquals(1, ((ListView) attendance.findViewById(R.id.lvAttendees)).getAdapter().getCount());
    }

    @Test
    public void editingKeepsThematicAreaAndDropsAnUntickedAttendee() throws Exception {
        session = TestSupport.session();
        // Seeds a session directly through the create URL with thematic area "3" and members "1"
        // and "3"; the keys are sent as the server takes them.
        post(Configs.TRAINING_CREATE_URL, "{\"topic\":\"Tick control\",\"thematic_area\":\"3\",\"descriprion\":\"d\","
                + "\"training_start\":\"2026-04-02 09:00:00\",\"training_end\":\"2026-04-02 12:00:00\","
                + "\"cooperative\":\"1\",\"coop_member\":[\"1\",\"3\"]}");
        TrainingListActivity list = Robolectric.buildActivity(TrainingListActivity.class).setup().get();
        tap(list.findViewById(R.id.rvTraining), R.id.txtTopic, "Tick control");
        TrainingSessionActivity form = open(list, TrainingSessionActivity.class);
        EditText topic = form.findViewById(R.id.editTextTopic);
        // The form loads the stored session, so its topic fills only after the fetch.
        TestSupport.waitFor(() -> topic.getText().length() > 0);
        // Thematic area "3" is shown as "Farm Records".
        assertEquals("Farm Records", ((Spinner) form.findViewById(R.id.spinnerThematic)).getSelectedItem());
        topic.setText("Tick control in the wet season");
        form.findViewById(R.id.btnTSession).performClick();
        AttendanceActivity attendance = open(form, AttendanceActivity.class);
        RecyclerView members = attendance.findViewById(R.id.rvMembers);
        // Namara Grace is ticked because the stored session lists her; clicking her row unticks
        // her and leaves one attendee.
        View earlier = row(members, R.id.txtMemberName, "Namara Grace");
        assertTrue(((CheckBox) earlier.findViewById(R.id.checkBoxFarmer)).isChecked());
        earlier.performClick();
        assertEquals(1, ((ListView) attendance.findViewById(R.id.lvAttendees)).getAdapter().getCount());
        attendance.findViewById(R.id.btnSave).performClick();
        TestSupport.waitFor(attendance::isFinishing);

        JSONObject stored = stored("Tick control in the wet season");
        // Editing leaves the thematic area as it was stored.
        assertEquals("3", stored.getString("thematic_area"));
        // Only member "1" remains after Namara Grace is unticked.
        assertEquals("[\"1\"]", stored.getJSONArray("coop_member").toString());
    }

    @Test
    public void startAfterEndIsRefused() {
        TrainingSessionActivity form = Robolectric.buildActivity(TrainingSessionActivity.class).setup().get();
        // Start is a day after end, with the same 09:00 and 12:00 times.
        fill(form, "Milking hygiene", "2026-05-02", "2026-05-01");
        form.findViewById(R.id.btnTSession).performClick();
        // A dialog is shown and no next screen starts.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void emptyTopicIsFlagged() {
        TrainingSessionActivity form = Robolectric.buildActivity(TrainingSessionActivity.class).setup().get();
        fill(form, "", "2026-05-01", "2026-05-01");
        form.findViewById(R.id.btnTSession).performClick();
        // A blank topic sets an error on its field and stops the form there.
        assertNotNull(((EditText) form.findViewById(R.id.editTextTopic)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private static void fill(Activity form, String topic, String start, String end) {
        ((EditText) form.findViewById(R.id.editTextTopic)).setText(topic);
        ((EditText) form.findViewById(R.id.editTextSDate)).setText(start);
        ((EditText) form.findViewById(R.id.editTextStime)).setText("09:00");
        ((EditText) form.findViewById(R.id.editTextEDate)).setText(end);
        ((EditText) form.findViewById(R.id.editTextEtime)).setText("12:00");
    }

    /** Starts the screen the given one asked for, with the intent it sent. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Checks the started intent names the expected screen before building it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits for the row whose view shows the text, clicks it and returns it. */
    private static View tap(RecyclerView list, int id, String text) {
        View row = row(list, id, text);
        row.performClick();
        return row;
    }

    /** Lays the list out, binding its rows, and waits for the row whose view shows the text. */
    private static View row(RecyclerView list, int id, String text) {
        // A one-element array lets the lambda hand the row out; every bound row must contain a
        // view with this id.
        View[] row = new View[1];
        TestSupport.waitFor(() -> {
            // Measuring and laying out on each attempt binds rows for data that arrived since the
            // last try.
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(id);
                if (text.equals(view.getText().toString())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The session with this topic as the server keeps it (its fetch reply). */
    private JSONObject stored(String topic) throws Exception {
        // Lists the sessions of cooperative 1, takes the first with this topic, then fetches that
        // session by posting to the update URL with its id and a trailing slash.
        JSONArray all = new JSONArray(post(Configs.TRAINING_LIST_URL, "{\"cooperative\":\"1\"}"));
        for (int i = 0; i < all.length(); i++) {
            if (topic.equals(all.getJSONObject(i).getString("topic"))) {
                String id = all.getJSONObject(i).getString("id");
                // The fetch reply is an array, and its first element is the stored session.
                return new JSONArray(post(Configs.TRAINING_UPDATE_URL + id + "/", "{\"cooperative\":\"1\"}")).getJSONObject(0);
            }
        }
        // Fails the test when no listed session has the topic.
        throw new AssertionError("not stored: " + topic);
    }

    private String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Reads the token from session, so the test must have set it first.
        c.setRequestProperty("Authorization", "Token " + session.getStringItem("token"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // The "\A" delimiter matches only at the start of input, so next returns the whole body as
        // one token; an empty body makes next throw.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
