/*
 * Drives the splash and login screens through their views and checks the effects in three places:
 * the SessionManager preferences, the Room tables, and the queue of started intents kept by
 * Robolectric's shadows. The login request finishes away from the main thread. Tests that need its
 * outcome therefore poll with TestSupport.waitFor, which pumps the main looper until the condition
 * holds or 20 seconds pass. Tests that expect no request at all assert right after the click
 * instead.
 */
package com.valtavik.kufcs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valtavik.kufcs.R;
import com.valtavik.kufcs.TestSupport;
import com.valtavik.kufcs.models.database.AppDatabase;
import com.valtavik.kufcs.utils.SessionManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void splashOpensLoginAfterItsDelay() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing is started during setup, so the hand-off to login is delayed rather than
        // immediate.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Advances the paused looper's clock by 3000 ms, running every task posted to fire within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginStoresSessionAndReferenceTablesThenOpensHome() {
        LoginActivity login = TestSupport.logIn("agent", "agent123");
        SessionManager session = new SessionManager(login);
        TestSupport.waitFor(session::isLoggedIn);
        assertFalse(session.getStringItem(SessionManager.TOKEN).isEmpty());
        // The cooperatives are kept as JSON text, so finding a quoted "code" key shows the list
        // was stored.
        assertTrue(session.getStringItem(SessionManager.COOPERATIVES).contains("\"code\""));
        assertTrue(session.getStringItem(SessionManager.PRODUCE_VARIATION_PRICE).contains("product__name"));
        AppDatabase db = AppDatabase.getAppDatabase(login);
        assertFalse(db.districtDAO().getDistricts().isEmpty());
        assertFalse(db.countyDAO().getCountys().isEmpty());
        assertFalse(db.subCountyDAO().getSubCountys().isEmpty());
        assertFalse(db.thematicAreaDAO().getThematicAreas().isEmpty());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordStaysOnFormWithServerMessage() {
        LoginActivity login = TestSupport.logIn("agent", "wrong");
        // The refusal arrives asynchronously, so the test waits until the newest dialog is an
        // AppCompat AlertDialog before reading its message.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals("Invalid username or password", message.getText().toString());
        assertFalse(new SessionManager(login).isLoggedIn());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsFlaggedWithoutACall() {
        // logIn clicks at once, and the empty-password check runs before any request, so there is
        // nothing to wait for.
        LoginActivity login = TestSupport.logIn("agent", "");
        EditText password = (EditText) login.findViewById(R.id.edtPassword);
        assertEquals(login.getString(R.string.error_field_required), password.getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startingAgainWhileLoggedInSkipsTheForm() {
        // session() leaves a token and cooperative 1 in the preferences, the state a returning
        // user starts from.
        TestSupport.session();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        Intent home = shadowOf(again).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
