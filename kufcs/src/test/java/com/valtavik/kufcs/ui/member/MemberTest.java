/*
 * Covers member registration and sync end to end. A new member goes through a wizard of profile,
 * business and product steps, and the first step's Next already writes the member into Room as
 * unsynced. The ContentUpdate service then uploads unsynced rows. It either marks them synced with
 * a server member id or keeps the server's refusal as a remark. MemberList reads Room, can pull
 * members registered elsewhere, and filters by search. The detail screen shows a stored member and
 * opens the profile step for edits. Results are checked in Room through the DAO and on the server
 * through its HTTP API.
 */
package com.valtavik.kufcs.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtavik.kufcs.R;
import com.valtavik.kufcs.TestSupport;
import com.valtavik.kufcs.models.Coop;
import com.valtavik.kufcs.models.database.AppDatabase;
import com.valtavik.kufcs.models.database.CoopMember;
import com.valtavik.kufcs.service.ContentUpdate;
import com.valtavik.kufcs.ui.MainActivity;
import com.valtavik.kufcs.utils.SessionManager;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    /**
     * Set per test; post sends its token.
     */
    private SessionManager session;
    /**
     * The Room database, read directly to find stored members and their sync state.
     */
    private AppDatabase db;

    @Before
    public void setUp() {
        session = TestSupport.session();
        db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void memberRegisteredThroughTheWizardIsListedAndUploadedWithItsPhoto() throws Exception {
        MemberList list = openList();
        // fab2 starts the profile step of the wizard.
        list.findViewById(R.id.fab2).performClick();
        XMemberProfile profile = start(XMemberProfile.class, shadowOf(list).getNextStartedActivity());
        fill(profile, "Wanjiru", "Kamau", "0711000001", "Treasurer", "Hilltop");
        takePhoto(profile);
        profile.findViewById(R.id.btnNext).performClick();

        XBusinessProfile business = start(XBusinessProfile.class, shadowOf(profile).getNextStartedActivity());
        ((EditText) business.findViewById(R.id.edtBName)).setText("Kamau Dairy");
        business.findViewById(R.id.btnNext).performClick();
        XMemberProduct product = start(XMemberProduct.class, shadowOf(business).getNextStartedActivity());
        ((CheckBox) ((LinearLayout) product.findViewById(R.id.rlcheckboxes)).getChildAt(1)).setChecked(true);
        // With the second product checkbox ticked, Next on the last step saves the member.
        product.findViewById(R.id.btnNext).performClick();
        // The last step saves off the main thread, so the test waits for it to start the list.
        TestSupport.waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);

        MemberList back = start(MemberList.class, shadowOf(product).getNextStartedActivity());
        // The list shows the surname, then the first name.
        TestSupport.waitFor(() -> shown(back).contains("Kamau Wanjiru"));
        CoopMember saved = stored("Wanjiru");
        // Saved locally, not yet sent.
        assertFalse(saved.getIs_sync());
        upload(saved);

        // Read again from Room, because the upload stores the member id the server assigned.
        JSONObject onServer = serverMember(stored("Wanjiru").getMember_id());
        assertEquals("Kamau", onServer.getString("surname"));
        assertEquals("Treasurer", onServer.getString("coop_role"));
        assertEquals("Hilltop", onServer.getString("village"));
        assertEquals("Kamau Dairy", onServer.getString("business_name"));
        assertEquals(1, onServer.getJSONObject("district").getInt("id"));
        // The server keeps the local Room id as app_id.
        assertEquals(String.valueOf(saved.getId()), onServer.getString("app_id"));
        // The image value is fetched as a path on the server host; a non-empty body shows the
        // photo went up.
        assertTrue(get(onServer.getString("image")).length > 0);
    }

    @Test
    public void pullBringsAMemberRegisteredElsewhereIntoTheList() throws Exception {
        // Registered straight on the server, so the app has never seen this member.
        JSONObject other = new JSONObject().put("cooperative", "1").put("first_name", "Otieno")
                .put("surname", "Baraka").put("phone_number", "0722000002").put("district", 2);
        post("member/register/", other.toString());
        MemberList list = openList();
        // Waits until the list view exists with an adapter before checking that the member is
        // absent.
        TestSupport.waitFor(() -> list.findViewById(R.id.rvMember) != null && ((RecyclerView) list.findViewById(R.id.rvMember)).getAdapter() != null);
        assertFalse(shown(list).contains("Baraka Otieno"));
        // fab1 pulls members from the server into the list.
        list.findViewById(R.id.fab1).performClick();
        TestSupport.waitFor(() -> shown(list).contains("Baraka Otieno"));
        // The pulled district arrives in Room as the string "2".
        assertEquals("2", stored("Otieno").getDistrict());
    }

    @Test
    public void searchNarrowsTheList() {
        register("Hidden", "Achieng", "0733000004");
        upload(stored("Hidden")); // synced: its row shows the tick
        register("Searchable", "Nakato", "0733000003");
        List<Runnable> reading = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the list's reading of stored members
        // stays pending while the query is typed.
        ShadowPausedAsyncTask.overrideExecutor(reading::add);
        MemberList list = openList();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("achieng", false); // typed while the stored members are still being read
        // Restores the normal executor, then runs the held tasks on their own threads.
        ShadowPausedAsyncTask.overrideExecutor(null);
        reading.forEach(task -> new Thread(task).start());
        // A query typed before the members arrived does not narrow them: both are shown once
        // reading ends.
        TestSupport.waitFor(() -> shown(list).contains("Nakato Searchable") && shown(list).contains("Achieng Hidden"));
        search.setQuery("nakato", false);
        // A query set afterwards does filter, and the other member leaves the list.
        TestSupport.waitFor(() -> !shown(list).contains("Achieng Hidden"));
        assertTrue(shown(list).contains("Nakato Searchable"));
        // the unsynced member now sits in the synced one's row, without its tick
        View row = ((RecyclerView) list.findViewById(R.id.rvMember)).getChildAt(0);
        // Anything but VISIBLE passes, so GONE and INVISIBLE both count as hidden.
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.imageViewSync).getVisibility());
    }

    @Test
    public void phoneSuggestionsMatchTheTypedNumber() {
        // A null intent opens the profile step as a new registration.
        XMemberProfile profile = start(XMemberProfile.class, null);
        ListAdapter suggestions = ((AutoCompleteTextView) profile.findViewById(R.id.edtPhone)).getAdapter();
        ((Filterable) suggestions).getFilter().filter("0700000002");
        // Suggestions are filtered asynchronously, so the count is polled until results arrive.
        TestSupport.waitFor(() -> suggestions.getCount() > 0);
        // Exactly one stored number matches the typed one.
        assertEquals(1, suggestions.getCount());
        assertEquals("0700000002", suggestions.getItem(0));
    }

    @Test
    public void detailShowsTheMembersFieldsAndLocationNames() {
        XMemberProfile profile = start(XMemberProfile.class, null);
        fill(profile, "Detailed", "Mukasa", "0744000005", "Secretary", "Ridgeway");
        ((Spinner) profile.findViewById(R.id.spDistrict)).setSelection(1);
        // Position 1 is the second district. The sub-county spinner refills later, so the test
        // waits for the expected entry.
        TestSupport.waitFor(() -> ((Spinner) profile.findViewById(R.id.spSubCounty)).getSelectedItem() != null
                && "Stonehill".equals(((Spinner) profile.findViewById(R.id.spSubCounty)).getSelectedItem()));
        takePhoto(profile);
        profile.findViewById(R.id.btnNext).performClick();

        // The first step alone stored the member, so the detail screen can be opened from the
        // list.
        DetailActivity detail = openDetail(stored("Detailed"));
        assertEquals("Detailed Mukasa", text(detail, R.id.txtdName));
        assertEquals("Secretary", text(detail, R.id.txtdfarmGroup));
        assertEquals("0744000005", text(detail, R.id.txtdPhonenumber));
        // The detail screen shows location names, not their ids.
        assertEquals("Highlands", text(detail, R.id.txtDistrict));
        assertEquals("Upper Ridge", text(detail, R.id.txtdCoop));
        assertEquals("Stonehill", text(detail, R.id.txtSubCounty));
        assertEquals("Ridgeway", text(detail, R.id.txtVillage));
    }

    @Test
    public void anEditFromTheDetailScreenIsStoredAndUploaded() throws Exception {
        register("Edited", "Ssemanda", "0755000006");
        // Uploaded first, so the member has a server id to keep across the edit.
        upload(stored("Edited"));
        String memberId = stored("Edited").getMember_id();

        DetailActivity detail = openDetail(stored("Edited"));
        detail.findViewById(R.id.btnEdit).performClick();
        // Edit opens the profile step filled with the stored values.
        XMemberProfile edit = start(XMemberProfile.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("Ssemanda", ((EditText) edit.findViewById(R.id.edtSurname)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtVillage)).setText("New Village");
        ((EditText) edit.findViewById(R.id.edtRole)).setText("Chairperson");
        edit.findViewById(R.id.btnNext).performClick();

        CoopMember changed = stored("Edited");
        assertEquals("New Village", changed.getVillage());
        // An edit clears the sync flag, so the change is uploaded again.
        assertFalse(changed.getIs_sync());
        upload(changed);
        // The same server id after the second upload means the record was updated, not added.
        assertEquals(memberId, stored("Edited").getMember_id());
        JSONObject onServer = serverMember(memberId);
        assertEquals("New Village", onServer.getString("village"));
        assertEquals("Chairperson", onServer.getString("coop_role"));
    }

    @Test
    public void aServerRefusalIsKeptAndShownOnTheDetailScreen() {
        Coop gone = new Coop();
        gone.setPK("99");
        gone.setmCoopName("Closed Cooperative");
        gone.setmCoopCode("CLO");
        // Switches the session to cooperative PK 99, which the server refuses with a field error.
        new SessionManager(RuntimeEnvironment.getApplication(), gone).createCoopData();
        register("Refused", "Byaruhanga", "0766000007");
        // Runs the upload once; startCommand passes flags 0 and start id 1.
        Robolectric.buildService(ContentUpdate.class).create().startCommand(0, 1);
        // Waits until the refusal text has been stored on the member.
        TestSupport.waitFor(() -> stored("Refused").getSync_fail_remark() != null && !stored("Refused").getSync_fail_remark().isEmpty());
        assertFalse(stored("Refused").getIs_sync());
        DetailActivity detail = openDetail(stored("Refused"));
        assertTrue(text(detail, R.id.txtSyncError).contains("Select a valid cooperative."));
    }

    @Test
    public void emptyRequiredFieldsAreFlaggedAndNothingIsSaved() {
        // The count before the click, compared afterwards to show that nothing was added.
        int before = db.coopMemberDAO().getCoopMembers().size();
        XMemberProfile profile = start(XMemberProfile.class, null);
        ((EditText) profile.findViewById(R.id.edtFirstName)).setText("Partial");
        // Clears earlier starts, so the null check below reflects only this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        profile.findViewById(R.id.btnNext).performClick();
        String required = profile.getString(R.string.error_field_required);
        // The typed first name passes, while the empty surname, the empty phone and the missing
        // photo are each flagged.
        assertNull(((EditText) profile.findViewById(R.id.edtFirstName)).getError());
        assertEquals(required, ((EditText) profile.findViewById(R.id.edtSurname)).getError());
        assertEquals(required, ((EditText) profile.findViewById(R.id.edtPhone)).getError());
        assertEquals(required, ((TextView) profile.findViewById(R.id.btnPhoto)).getError());
        assertEquals(before, db.coopMemberDAO().getCoopMembers().size());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    // ---- steps ----

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Builds the activity and runs it through resume; the intent may be null.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MemberList openList() {
        // Home opens without the chooser, because session() already stored a cooperative.
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.btnMembers).performClick();
        return start(MemberList.class, shadowOf(home).getNextStartedActivity());
    }

    private DetailActivity openDetail(CoopMember member) {
        MemberList list = openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvMember);
        // Rows show the surname, then the first name: a first name A with surname B reads "B A".
        String name = member.getSurname() + " " + member.getFirst_name();
        TestSupport.waitFor(() -> shown(list).contains(name));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.txtMemberName)).getText().toString())) {
                // Clicks the matching row's wrapper, which records the start of the detail screen.
                rv.getChildAt(i).findViewById(R.id.memberWrap).performClick();
            }
        }
        return start(DetailActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Fills the profile step's text fields; the date of birth and products are the same for every
     * member.
     */
    private static void fill(XMemberProfile p, String first, String surname, String phone, String role, String village) {
        ((EditText) p.findViewById(R.id.edtFirstName)).setText(first);
        ((EditText) p.findViewById(R.id.edtSurname)).setText(surname);
        ((EditText) p.findViewById(R.id.edtDOB)).setText("1990-01-31");
        ((EditText) p.findViewById(R.id.edtPhone)).setText(phone);
        ((EditText) p.findViewById(R.id.edtRole)).setText(role);
        ((EditText) p.findViewById(R.id.edtVillage)).setText(village);
        ((EditText) p.findViewById(R.id.edtProducts)).setText("Fresh Milk");
    }

    /** The camera hands back a thumbnail as the "data" extra. */
    private static void takePhoto(XMemberProfile p) {
        p.findViewById(R.id.btnPhoto).performClick();
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40 × 30 single-colour bitmap is returned as the camera's thumbnail.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        // receiveResult hands it to the profile step as a RESULT_OK reply to the camera request.
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
    }

    /** Registers through the form's first step only (saved in Room, unsynced). */
    private static void register(String first, String surname, String phone) {
        XMemberProfile profile = start(XMemberProfile.class, null);
        // Role and village are the same for every registered member.
        fill(profile, first, surname, phone, "Member", "Lakeview");
        takePhoto(profile);
        profile.findViewById(R.id.btnNext).performClick();
    }

    private void upload(CoopMember member) {
        // Starts one upload pass, then polls Room by the member's id until it is marked synced.
        Robolectric.buildService(ContentUpdate.class).create().startCommand(0, 1);
        TestSupport.waitFor(() -> db.coopMemberDAO().getCoopMemberById(member.getId()).getIs_sync());
    }

    private CoopMember stored(String firstName) {
        // Returns the first stored member with that first name; the tests use distinct first
        // names.
        for (CoopMember m : db.coopMemberDAO().getCoopMembers()) {
            if (firstName.equals(m.getFirst_name())) {
                return m;
            }
        }
        throw new AssertionError("not stored: " + firstName);
    }

    private static List<String> shown(MemberList list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvMember);
        // measure(0, 0) is unspecified, and the 480 × 4000 layout gives room to create rows for
        // the members.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.txtMemberName)).getText().toString());
        }
        return names;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- the server, through its HTTP API ----

    private JSONObject serverMember(String memberId) throws Exception {
        // Looks the member up by member_id in the server's list for cooperative 1.
        JSONArray members = new JSONArray(post("member/list/", "{\"cooperative\": \"1\"}"));
        for (int i = 0; i < members.length(); i++) {
            if (memberId.equals(members.getJSONObject(i).getString("member_id"))) {
                return members.getJSONObject(i);
            }
        }
        throw new AssertionError("not on the server: " + memberId);
    }

    private String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://coop.example/endpoint/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Sends the session's token in the Authorization header.
        c.setRequestProperty("Authorization", "Token " + session.getStringItem("token"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        return new String(read(c.getInputStream()), "UTF-8");
    }

    private static byte[] get(String path) throws Exception {
        // The image value is appended to the host as a path.
        return read(new URL("https://coop.example" + path).openStream());
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // transferTo copies until the end of the stream, and the stream is closed afterwards.
        in.transferTo(out);
        in.close();
        return out.toByteArray();
    }
}
