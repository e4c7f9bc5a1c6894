/*
 * Checks how the home screen handles the cooperative and how it logs out. When a session exists
 * but no cooperative has been picked, home starts CooperativeActivity for a result. The tests
 * build that chooser from the recorded request and act on it. They then hand its result code and
 * intent back to home by calling receiveResult. The chosen cooperative's name, id and code are
 * read back from the session preferences.
 */
package com.valtavik.kufcs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valtavik.kufcs.R;
import com.valtavik.kufcs.TestSupport;
import com.valtavik.kufcs.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeAsksForACooperativeAndShowsThePickedOne() {
        TestSupport.logIn("agent", "agent123");
        SessionManager session = new SessionManager(org.robolectric.RuntimeEnvironment.getApplication());
        TestSupport.waitFor(session::isLoggedIn);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request intent is kept because receiveResult matches the delivered result against
        // it.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CooperativeActivity.class.getName(), request.intent.getComponent().getClassName());

        CooperativeActivity picker = Robolectric.buildActivity(CooperativeActivity.class, request.intent).setup().get();
        ListView list = picker.getListView();
        // measure(0, 0) is an unspecified spec of size zero. With the layout pass after it, the
        // ListView creates its child rows; without them getChildAt(0) below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The name is taken from a fresh adapter view for position 0, so the assertion does not
        // depend on the laid-out row.
        String name = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(name, session.getStringItem(SessionManager.COOP_NAME));
        assertFalse(session.getStringItem(SessionManager.COOP_ID).isEmpty());
        assertFalse(session.getStringItem(SessionManager.COOP_CODE).isEmpty());

        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(name, ((TextView) home.findViewById(R.id.txtCoop)).getText().toString());
        home.findViewById(R.id.btnCoop).performClick();
        // Asking again and then cancelling leaves home open once a cooperative has been picked.
        // The next test cancels with none picked, and there home finishes.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
    }

    @Test
    public void backOnTheChooserWithNoCooperativeClosesHome() {
        TestSupport.logIn("agent", "agent123");
        TestSupport.waitFor(new SessionManager(org.robolectric.RuntimeEnvironment.getApplication())::isLoggedIn);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        CooperativeActivity picker = Robolectric.buildActivity(CooperativeActivity.class, request.intent).setup().get();
        // Whatever result back gives the chooser, its code and intent are passed to home
        // unchanged.
        picker.onBackPressed();
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(home.isFinishing());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        SessionManager session = TestSupport.session();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Lakeside Dairy Cooperative", ((TextView) home.findViewById(R.id.txtCoop)).getText().toString());
        home.findViewById(R.id.btnLogout).performClick();
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getStringItem(SessionManager.TOKEN));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags and comparing with the same mask checks both at once. With only
        // NEW_TASK set, the masked value equals NEW_TASK alone and the assertion fails.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, next.getFlags() & clear); // earlier screens are dropped
    }
}
