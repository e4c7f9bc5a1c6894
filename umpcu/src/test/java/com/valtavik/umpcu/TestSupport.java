package com.valtavik.umpcu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.valtavik.umpcu.models.Coop;
import com.valtavik.umpcu.ui.LoginActivity;
import com.valtavik.umpcu.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;
import com.valtavik.stub.StubServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the app's tests: the stand-in server, waiting on the main looper, a session. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (Volley and AsyncTask work on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        // 20 s limit; with 20 ms sleeps that is about 1000 polls before the assertion fails.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Idling after each sleep delivers what worker threads posted to the main looper;
            // without it, state set on the UI side would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the login screen as a seeded user. */
    public static LoginActivity logIn(String username, String password) {
        startServer();
        // Android creates the providers a manifest declares when the app starts; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        // Only clicks; the request finishes later, so callers must wait, for example on
        // isLoggedIn.
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Replaces the stored session token with one the server refuses, so every load fails. */
    public static void expireToken() {
        // commit rather than apply, so the value is written before the next screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
                .edit().putString(SessionManager.TOKEN, "expired").commit();
    }

    /** A logged-in field agent working for the seeded cooperative 1. */
    public static SessionManager session() {
        LoginActivity login = logIn("agent", "agent123");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The cooperative is stored only after login has finished saving its session.
        waitFor(session::isLoggedIn);
        // Cooperative 1 is the one CollectionsTest asks the server about, and MainActivityTest
        // expects this name on the home screen.
        Coop coop = new Coop();
        coop.setPK("1");
        coop.setmCoopName("Lakeside Dairy Cooperative");
        new SessionManager(login, coop).createCoopData();
        return session;
    }
}
