/*
 * Robolectric tests for the member screens: they drive the member list, its search and the
 * three-step registration wizard through real view clicks, and check the results both on screen
 * and through the server's HTTP API. Each screen after the first is built with start() from the
 * intent the previous screen recorded as its next started activity, so the tests follow the app's
 * own chain of intents. shown() reads the names the list has bound after forcing a layout.
 * serverMember() fetches the stored record using the token of the session that setUp() prepares
 * before each test.
 */
package com.valtavik.umpcu.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtavik.umpcu.R;
import com.valtavik.umpcu.TestSupport;
import com.valtavik.umpcu.ui.MainActivity;
import com.valtavik.umpcu.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private SessionManager session;

    @Before
    public void setUp() {
        // The session kept here supplies the token that serverMember() sends in its Authorization
        // header.
        session = TestSupport.session();
    }

    @Test
    public void listShowsTheCooperativesMembersFromTheServer() {
        MemberList list = openList();
        // The list loads asynchronously, so the test polls until one expected member appears
        // before it asserts on the others; a third name must not be shown at all.
        TestSupport.waitFor(() -> shown(list).contains("Okello Amina"));
        assertTrue(shown(list).contains("Mugisha Peter"));
        assertFalse(shown(list).contains("Tumwine John"));
    }

    @Test
    public void memberRegisteredThroughTheWizardIsPostedAndListed() throws Exception {
        MemberList list = openList();
        // The floating button starts the first wizard screen; its intent is taken from the list's
        // shadow, not built by the test.
        list.findViewById(R.id.fab).performClick();
        XMemberProfile profile = start(XMemberProfile.class, shadowOf(list).getNextStartedActivity());
        fill(profile, "Wanjiru", "Kamau", "0711000001");
        ((Spinner) profile.findViewById(R.id.spDistrict)).setSelection(1);
        // Choosing district position 1 loads that district's sub-counties, so the test waits until
        // the sub-county spinner shows the expected entry before it clicks Next.
        TestSupport.waitFor(() -> "Stonehill".equals(((Spinner) profile.findViewById(R.id.spSubCounty)).getSelectedItem()));
        profile.findViewById(R.id.btnNext).performClick();

        XBusinessProfile business = start(XBusinessProfile.class, shadowOf(profile).getNextStartedActivity());
        ((EditText) business.findViewById(R.id.edtBName)).setText("Kamau Dairy");
        business.findViewById(R.id.btnNext).performClick();
        XMemberProduct product = start(XMemberProduct.class, shadowOf(business).getNextStartedActivity());
        ((CheckBox) ((LinearLayout) product.findViewById(R.id.rlcheckboxes)).getChildAt(1)).setChecked(true);
        // With the second product checkbox (child index 1) ticked, Next submits the registration;
        // submitting is asynchronous, so the test waits until the product screen has started its
        // next activity.
        product.findViewById(R.id.btnNext).performClick();
        TestSupport.waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);

        MemberList back = start(MemberList.class, shadowOf(product).getNextStartedActivity());
        // The list shows the surname before the first name, so the new member appears with the two
        // names in the reverse order from fill().
        TestSupport.waitFor(() -> shown(back).contains("Kamau Wanjiru"));
        // The server record must carry the role and village from fill() and the business name,
        // with district and sub-county stored as nested objects that each have a name field.
        JSONObject onServer = serverMember("Wanjiru");
        assertEquals("Treasurer", onServer.getString("coop_role"));
        assertEquals("Hilltop", onServer.getString("village"));
        assertEquals("Kamau Dairy", onServer.getString("business_name"));
        assertEquals("Highlands", onServer.getJSONObject("district").getString("name"));
        assertEquals("Stonehill", onServer.getJSONObject("sub_county").getString("name"));
    }

    @Test
    public void searchNarrowsTheList() {
        MemberList list = openList();
        TestSupport.waitFor(() -> shown(list).contains("Okello Amina") && shown(list).contains("Mugisha Peter"));
        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing false filters without submitting; the lowercase fragment must still match a
        // capitalised surname, so the test expects matching to ignore case.
        search.setQuery("mugi", false);
        // The test waits for the non-matching member to disappear, because the matching one was
        // already shown before filtering.
        TestSupport.waitFor(() -> !shown(list).contains("Okello Amina"));
        assertTrue(shown(list).contains("Mugisha Peter"));
    }

    @Test
    public void phoneSuggestionsMatchTheTypedNumber() {
        // A null intent makes Robolectric start the screen with a default intent, with no extras
        // from an earlier screen.
        XMemberProfile profile = start(XMemberProfile.class, null);
        ListAdapter suggestions = ((AutoCompleteTextView) profile.findViewById(R.id.edtPhone)).getAdapter();
        ((Filterable) suggestions).getFilter().filter("0700000002");
        TestSupport.waitFor(() -> suggestions.getCount() > 0);
        assertEquals(1, suggestions.getCount());
        assertEquals("0700000002", suggestions.getItem(0));
    }

    @Test
    public void emptyRequiredFieldsAreFlaggedAndNothingIsHandedOn() {
        XMemberProfile profile = start(XMemberProfile.class, null);
        ((EditText) profile.findViewById(R.id.edtFirstName)).setText("Partial");
        // Intents recorded so far are cleared from the application, so the null check at the end
        // reflects only what clicking Next started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        profile.findViewById(R.id.btnNext).performClick();
        String required = profile.getString(R.string.error_field_required);
        // Only the field that was filled has no error; surname and phone, both left empty, carry
        // the same required-field message.
        assertNull(((EditText) profile.findViewById(R.id.edtFirstName)).getError());
        assertEquals(required, ((EditText) profile.findViewById(R.id.edtSurname)).getError());
        assertEquals(required, ((EditText) profile.findViewById(R.id.edtPhone)).getError());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked and laid out at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MemberList openList() {
        // The list is reached through the home screen's members button, so it receives exactly the
        // intent the home screen sends.
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.btnMembers).performClick();
        return start(MemberList.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Fills the wizard's first screen; role and village are fixed values that the registration
     * test later checks on the server, and the date of birth is given in year-month-day form.
     */
    private static void fill(XMemberProfile p, String first, String surname, String phone) {
        ((EditText) p.findViewById(R.id.edtFirstName)).setText(first);
        ((EditText) p.findViewById(R.id.edtSurname)).setText(surname);
        ((EditText) p.findViewById(R.id.edtDOB)).setText("1990-01-31");
        ((EditText) p.findViewById(R.id.edtPhone)).setText(phone);
        ((EditText) p.findViewById(R.id.edtRole)).setText("Treasurer");
        ((EditText) p.findViewById(R.id.edtVillage)).setText("Hilltop");
    }

    private static List<String> shown(MemberList list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvMember);
        // Measuring and laying out the RecyclerView by hand makes it bind rows under Robolectric;
        // only rows that fit in the 480 by 4000 pixel box become children, so a longer list is
        // read only in part.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        // Names are read from each bound row's name view, in on-screen order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.txtMemberName)).getText().toString());
        }
        return names;
    }

    /** The member as the server lists it (through its HTTP API). */
    private JSONObject serverMember(String firstName) throws Exception {
        // Requesting output turns the connection into a POST; the JSON body asks for the members
        // of cooperative 1, and the header reuses the session's login token.
        HttpURLConnection c = (HttpURLConnection) new URL("https://registry.example/endpoint/member/list/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Token " + session.getStringItem("token"));
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"cooperative\": \"1\"}".getBytes("UTF-8"));
        }
        // The whole reply is copied into memory and parsed as one JSON array of member objects.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        JSONArray members = new JSONArray(body.toString("UTF-8"));
        // Returns the first member whose first name matches exactly; if none matches, the calling
        // test fails with an AssertionError.
        for (int i = 0; i < members.length(); i++) {
            if (firstName.equals(members.getJSONObject(i).getString("first_name"))) {
                return members.getJSONObject(i);
            }
        }
        throw new AssertionError("not on the server: " + firstName);
    }
}
