/*
 * Exercises the collection screens end to end against the server: choosing a member or a
 * non-member in the farmer picker, filling the create form, saving, and then reading the saved
 * record both from the server's list endpoint and from the collection list's rows. Each test
 * starts from the logged-in session with a cooperative that @Before sets up. Robolectric builds no
 * started activity, so each step builds the next screen from the intent the previous one recorded.
 * The helpers lay RecyclerViews out by hand and poll the main looper, because rows exist only
 * after layout and after replies handled on other threads.
 */
package com.valtavik.umpcu.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.valtavik.umpcu.R;
import com.valtavik.umpcu.TestSupport;
import com.valtavik.umpcu.ui.MainActivity;
import com.valtavik.umpcu.utils.SessionManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    private SessionManager session;

    @Before
    public void logIn() {
        session = TestSupport.session();
        // Logging in started home; clearing that record means each test's getNextStartedActivity
        // sees only the screens the test itself opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // login's home
    }

    @Test
    public void memberCollectionThroughPickerIsStoredAndListed() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnCollections).performClick();
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.fab).performClick();
        SelectFarmerActivity picker = Robolectric.buildActivity(SelectFarmerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // row() polls until the picker's members have loaded and the named one is laid out, then
        // the click opens the create form.
        row(picker, R.id.rvFarmer, R.id.txtMemberName, "Mugisha Peter").performClick();

        CollectionCreateActivity create = open(shadowOf(picker).getNextStartedActivity());
        assertEquals("Mugisha Peter", text(create, R.id.txtMemberName));
        // fill sets the date and types 37.5; at the product's unit price of 1200 the form is
        // expected to show 37.5 × 1200 = 45000.0 as the total.
        fill(create, "37.5");
        assertEquals("45000.0", text(create, R.id.edtTotalPrice));
        // save returns only once the form has started another screen, which the test takes as the
        // server having accepted the collection.
        Intent back = save(create);
        assertEquals(CollectionListActivity.class.getName(), back.getComponent().getClassName());

        JSONObject stored = stored("37.5");
        // Reading back from the server shows what the form actually sent: the member id, the
        // product, prices as strings and the picked day at midnight.
        assertEquals(2, stored.getJSONObject("member").getInt("id"));
        assertEquals("Fresh Milk", stored.getJSONObject("product").getString("name"));
        assertEquals("1200", stored.getString("unit_price"));
        assertEquals("45000.0", stored.getString("total_price"));
        assertEquals("2024-05-02 00:00:00", stored.getString("collection_date"));

        // A new list built from the returned intent loads from the server again, and row waits
        // until the 37.5 row appears.
        View row = row(Robolectric.buildActivity(CollectionListActivity.class, back).setup().get(),
                R.id.rvCollection, R.id.txtQuantity, "37.5");
        assertEquals("Mugisha Peter", ((TextView) row.findViewById(R.id.txtFarmer)).getText().toString());
        // For a member, the ID column shows the member's code.
        assertEquals("LDC-0002", ((TextView) row.findViewById(R.id.txtID)).getText().toString());
        // The list formats the stored date as two-digit day, short month name and year.
        assertEquals("02 May 2024", ((TextView) row.findViewById(R.id.txtCollectionDate)).getText().toString());
        assertEquals("1200", ((TextView) row.findViewById(R.id.txtUnitPrice)).getText().toString());
        assertEquals("45000.0", ((TextView) row.findViewById(R.id.txtTotalAmount)).getText().toString());
    }

    @Test
    public void nonMemberCollectionIsListedWithTheOnesAfterIt() throws Exception {
        SelectFarmerActivity picker = picker();
        // The non-member menu item opens the same create form with no member chosen, showing name
        // and phone fields instead.
        shadowOf(picker).clickMenuItem(R.id.menuNonMember);
        CollectionCreateActivity create = open(shadowOf(picker).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.edtName)).setText("Rose Atim");
        ((EditText) create.findViewById(R.id.edtPhoneNumber)).setText("0772000111");
        fill(create, "11");
        save(create);
        JSONObject stored = stored("11");
        assertFalse(stored.getBoolean("is_member"));
        assertTrue(stored.isNull("member"));
        assertEquals("Rose Atim", stored.getString("name"));
        assertEquals("0772000111", stored.getString("phone_number"));

        // a member's collection recorded after it
        picker = picker();
        // A member's collection saved after the non-member one checks that a non-member row does
        // not disturb the rows that follow it in the list.
        row(picker, R.id.rvFarmer, R.id.txtMemberName, "Okello Amina").performClick();
        create = open(shadowOf(picker).getNextStartedActivity());
        fill(create, "13");
        Intent back = save(create);

        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class, back).setup().get();
        View nonMember = row(list, R.id.rvCollection, R.id.txtQuantity, "11");
        assertEquals("Rose Atim", ((TextView) nonMember.findViewById(R.id.txtFarmer)).getText().toString());
        // With no member, the ID column shows the phone number instead.
        assertEquals("0772000111", ((TextView) nonMember.findViewById(R.id.txtID)).getText().toString());
        View after = row(list, R.id.rvCollection, R.id.txtQuantity, "13");
        assertEquals("Okello Amina", ((TextView) after.findViewById(R.id.txtFarmer)).getText().toString());
    }

    @Test
    public void productChangeRecomputesTheTotal() throws Exception {
        SelectFarmerActivity picker = picker();
        row(picker, R.id.rvFarmer, R.id.txtMemberName, "Namara Grace").performClick();
        CollectionCreateActivity create = open(shadowOf(picker).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.edtQuantity)).setText("."); // the start of ".5"
        // The lone dot typed above is no number; the form is expected to cope with it, and once
        // fill types 4 the total is 4 × 1200 = 4800.0.
        fill(create, "4");
        assertEquals("4800.0", text(create, R.id.edtTotalPrice));
        MaterialSpinner spinner = (MaterialSpinner) create.findViewById(R.id.spinnerProduct);
        // The spinner's list exists only once it is expanded, so the item click needs this first.
        spinner.expand();
        spinner.getListView().performItemClick(null, 0, 0); // the other product: Maize Grain
        // Changing product replaces the unit price and recomputes with the quantity already typed:
        // 4 × 900 = 3600.0.
        assertEquals("900", text(create, R.id.edtUnitPrice));
        assertEquals("3600.0", text(create, R.id.edtTotalPrice));
        save(create);
        JSONObject stored = stored("4");
        assertEquals("Maize Grain", stored.getJSONObject("product").getString("name"));
        assertEquals("3600.0", stored.getString("total_price"));
    }

    @Test
    public void emptyQuantityAndDateAreFlaggedWithoutACall() {
        SelectFarmerActivity picker = picker();
        row(picker, R.id.rvFarmer, R.id.txtMemberName, "Okello Amina").performClick();
        CollectionCreateActivity create = open(shadowOf(picker).getNextStartedActivity());
        // The latest dialog before saving; any dialog that saving showed would replace it, so it
        // should still be the latest afterwards.
        Dialog shown = ShadowDialog.getLatestDialog();
        create.findViewById(R.id.btnSaveCollection).performClick();
        String required = create.getString(R.string.error_field_required);
        assertEquals(required, ((EditText) create.findViewById(R.id.edtQuantity)).getError());
        assertEquals(required, ((EditText) create.findViewById(R.id.edtCollectionDate)).getError());
        assertSame(shown, ShadowDialog.getLatestDialog()); // no progress dialog: nothing was sent
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void nonMemberWithoutPhoneShowsTheServersFieldError() {
        SelectFarmerActivity picker = picker();
        shadowOf(picker).clickMenuItem(R.id.menuNonMember);
        CollectionCreateActivity create = open(shadowOf(picker).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.edtName)).setText("Tom Odoi");
        fill(create, "2");
        create.findViewById(R.id.btnSaveCollection).performClick();
        // The server rejects a non-member with no phone; the test waits for the error dialog that
        // carries the server's field message.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // trim drops whitespace or line breaks that may surround the server's message.
        assertEquals("This field is required.", message.getText().toString().trim());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void searchNarrowsThePickerToMatchingMembers() {
        SelectFarmerActivity picker = picker();
        // The search item sits in the support Toolbar's menu, and it must be expanded before its
        // SearchView takes a query.
        Toolbar bar = (Toolbar) picker.findViewById(android.support.v7.appcompat.R.id.action_bar);
        bar.getMenu().findItem(R.id.action_search).expandActionView();
        ((SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("namara", false);
        // Filtering may finish later, so the test polls until exactly one row is left.
        TestSupport.waitFor(() -> rows(picker, R.id.rvFarmer).size() == 1);
        assertEquals("Namara Grace", ((TextView) rows(picker, R.id.rvFarmer).get(0)
                .findViewById(R.id.txtMemberName)).getText().toString());
    }

    @Test
    public void anExpiredSessionShowsAnEmptyList() {
        // The refused token makes the list request fail, so no collections should arrive.
        TestSupport.expireToken();
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        // The loading dialog shown as the list starts; once it closes the failed request is over
        // and the list must hold no rows.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
        assertTrue(rows(list, R.id.rvCollection).isEmpty());
    }

    /** The picker as the collection list's button opens it, once its members are shown. */
    private static SelectFarmerActivity picker() {
        SelectFarmerActivity picker = Robolectric.buildActivity(SelectFarmerActivity.class).setup().get();
        // Members come from the server, so the picker is returned only after at least one row is
        // laid out.
        TestSupport.waitFor(() -> !rows(picker, R.id.rvFarmer).isEmpty());
        return picker;
    }

    private static CollectionCreateActivity open(Intent intent) {
        // Checking the target first gives a clear failure if the previous screen opened something
        // else.
        assertEquals(CollectionCreateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CollectionCreateActivity.class, intent).setup().get();
    }

    /** Picks 2 May 2024 in the date dialog and types the quantity. */
    private static void fill(CollectionCreateActivity create, String quantity) {
        create.findViewById(R.id.edtCollectionDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is the fifth month; the stored date and
        // the list's date checks above both rely on this day.
        dialog.updateDate(2024, 4, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the looper
        ((EditText) create.findViewById(R.id.edtQuantity)).setText(quantity);
    }

    /** Saves and returns the screen the app opens on success. */
    private static Intent save(CollectionCreateActivity create) {
        create.findViewById(R.id.btnSaveCollection).performClick();
        // Polls until the form starts a screen; peek leaves the intent in place so the get below
        // can take it.
        TestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        return shadowOf(create).getNextStartedActivity();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<View> rows(android.app.Activity a, int list) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        // RecyclerView creates row views only during layout; an exact height of 20000 px lets far
        // more rows be laid out than one screen would hold.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        // Only the children created by this layout are returned, in display order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** Waits for the list row whose view {@code id} shows {@code text}. */
    private static View row(android.app.Activity a, int list, int id, String text) {
        // A one-element array lets the lambda store the match, since a lambda can only read
        // effectively final locals.
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            // Each poll lays the list out again, so rows that arrive with a later reply are found;
            // if several rows match, the last one is kept.
            for (View row : rows(a, list)) {
                if (text.equals(((TextView) row.findViewById(id)).getText().toString())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The cooperative's collection with that quantity, as the server stored it. */
    private JSONObject stored(String quantity) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST; the body names cooperative 1 and the
        // header carries the session's token.
        HttpURLConnection c = (HttpURLConnection) new URL("https://coop-api.example/endpoint/collection/list/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Token " + session.getStringItem(SessionManager.TOKEN));
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"cooperative\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The reply is a JSON array; quantities are compared as strings, so the first entry whose
        // quantity text equals exactly what the test typed is returned.
        JSONArray all = new JSONArray(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        for (int i = 0; i < all.length(); i++) {
            if (quantity.equals(all.getJSONObject(i).getString("quantity"))) {
                return all.getJSONObject(i);
            }
        }
        // No match means the saved collection is not in the server's list for that cooperative.
        throw new AssertionError("no collection of " + quantity);
    }
}
