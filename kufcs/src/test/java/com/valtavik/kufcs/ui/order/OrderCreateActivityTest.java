/*
 * Drives the order-creation flow under Robolectric and checks what the server stores. The main
 * test goes from the home screen through the order list and member picker to the form, picks a
 * date, adds two item lines, saves, and then checks both the order list row and the detail screen.
 * Robolectric starts no activity on its own, so each next screen is built from the intent the
 * previous one recorded. Other tests build the form straight from picker-style extras to cover a
 * refused item list, a missing quantity and the date picker's upper bound.
 */
package com.valtavik.kufcs.ui.order;

import static com.valtavik.kufcs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.valtavik.kufcs.R;
import com.valtavik.kufcs.TestSupport;
import com.valtavik.kufcs.ui.MainActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderCreateActivityTest {

    /**
     * Runs before every test, so each screen that needs a login finds a session already set up.
     */
    @Before
    public void logIn() {
        TestSupport.session();
    }

    /** The row of the list whose view {@code id} shows {@code text}, once the list shows it. */
    static View row(RecyclerView list, int id, String text) {
        // A one-element array lets the lambda passed to waitFor hand the matching row back out.
        View[] found = new View[1];
        waitFor(() -> {
            // Measure and layout are redone on every check, so rows bound after the adapter's data
            // arrives are seen too; the 4000-pixel height lets a long list bind many rows at once.
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Assumes every bound child holds a view with this id.
                TextView view = list.getChildAt(i).findViewById(id);
                if (text.equals(view.getText().toString())) {
                    // If several rows show the same text, the last one found is kept.
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the window's decor view, so the id is found anywhere in the activity's layout.
     */
    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Each step clicks a control and then builds the next activity from the intent that the click
     * recorded. The picker row is chosen by the member's displayed name.
     */
    private OrderCreateActivity openForm(String member) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnOrders).performClick();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.fab).performClick();
        OSelectFarmerActivity picker = Robolectric.buildActivity(OSelectFarmerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        row(picker.findViewById(R.id.rvFarmer), R.id.txtMemberName, member).performClick();
        OrderCreateActivity form = Robolectric.buildActivity(OrderCreateActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // A filled unit price is the check used to know that the form's item data has loaded.
        waitFor(() -> ((EditText) form.findViewById(R.id.edtUnitPrice)).length() > 0);
        return form;
    }

    private static DatePickerDialog openDatePicker(OrderCreateActivity form) {
        form.findViewById(R.id.edtOrderDate).performClick();
        // Idling the main looper lets the click's dialog be shown before the latest dialog is
        // fetched and cast.
        shadowOf(Looper.getMainLooper()).idle();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void addLine(OrderCreateActivity form, String item, String quantity) {
        MaterialSpinner spinner = form.findViewById(R.id.spinnerItem);
        // The spinner entry is clicked only when a different item is showing. If no entry matches
        // the name, nothing is clicked and the current item stays selected.
        if (!item.equals(spinner.getText().toString())) {
            ListView choices = spinner.getListView();
            for (int i = 0; i < choices.getAdapter().getCount(); i++) {
                if (item.equals(choices.getAdapter().getItem(i).toString())) {
                    choices.performItemClick(null, i, i);
                }
            }
        }
        ((EditText) form.findViewById(R.id.edtQuantity)).setText(quantity);
        // Add is clicked after the quantity is set, so the new line uses this quantity.
        form.findViewById(R.id.btnAdd).performClick();
    }

    @Test
    public void anOrderWithTwoLinesIsStoredAndListed() {
        OrderCreateActivity form = openForm("Mugisha Peter");
        DatePickerDialog picker = openDatePicker(form);
        // Calendar months start at zero, so JUNE is month index 5, and the field is expected to
        // read "2024-06-03".
        picker.updateDate(2024, Calendar.JUNE, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-06-03", ((EditText) form.findViewById(R.id.edtOrderDate)).getText().toString());

        addLine(form, "Dairy Meal 70kg", "3");
        addLine(form, "Milk Can 20L", "2");
        RecyclerView lines = form.findViewById(R.id.rvOrderCreate);
        View line = row(lines, R.id.txtItem, "Milk Can 20L (Dairy Tools Ltd)");
        // Two cans give 240000.0, so one can is priced at 120000.
        assertEquals("240000.0", text(line, R.id.txtTotalPrice));
        row(lines, R.id.txtItem, "Dairy Meal 70kg (Green Valley Agro Supplies)");
        // The order total is the sum of both lines: 255000 for three bags of meal (85000 each)
        // plus 240000 for the cans gives 495000.
        assertEquals("495000.0", text(form, R.id.txtOrderAMount));

        shadowOf(form).clickMenuItem(R.id.menuSave);
        // Saving finishes the form, and that is awaited before the started intent is read.
        waitFor(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, next).setup().get();
        // The list row is found by its amount text, which carries the "UGX" suffix.
        View order = row(list.findViewById(R.id.rvOrder), R.id.txtAmount, "495000.0 UGX");
        assertEquals("Mugisha Peter", text(order, R.id.txtMember));
        assertEquals("PENDING", text(order, R.id.txtStatus));

        // the server keeps the lines: the order's detail lists both
        order.findViewById(R.id.txtViewDetail).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView items = detail.findViewById(R.id.recycleViewItems);
        assertEquals("255000.0", text(row(items, R.id.txtItem, "Dairy Meal 70kg (Green Valley Agro Supplies)"),
                R.id.txtTotalPrice));
        assertEquals("240000.0", text(row(items, R.id.txtItem, "Milk Can 20L (Dairy Tools Ltd)"), R.id.txtTotalPrice));
        assertEquals("495000.0", text(detail, R.id.txtTotalAmount));
        // The detail screen's reference must match the order number shown in the list row.
        assertEquals(text(order, R.id.txtOrderNumber), text(detail, R.id.txtReference));
    }

    /** The form as the member picker opens it. */
    private static OrderCreateActivity form() {
        OrderCreateActivity form = open();
        waitFor(() -> ((EditText) form.findViewById(R.id.edtUnitPrice)).length() > 0);
        return form;
    }

    /**
     * The extras take the place of the member picker's choice: id "1", member id "LDC-0001",
     * member flag true and the member's name.
     */
    private static OrderCreateActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class)
                .putExtra("id", "1").putExtra("member_id", "LDC-0001").putExtra("is_member", true)
                .putExtra("name", "Okello Amina");
        return Robolectric.buildActivity(OrderCreateActivity.class, intent).setup().get();
    }

    @Test
    public void addWithoutTheItemListFlagsTheItem() {
        TestSupport.expireToken(); // the item list is refused
        OrderCreateActivity form = open();
        ((EditText) form.findViewById(R.id.edtQuantity)).setText("2");
        form.findViewById(R.id.btnAdd).performClick();
        // When the item list is unavailable, Add puts the error on the item spinner rather than
        // creating a line.
        assertEquals("This field is required", String.valueOf(((MaterialSpinner) form.findViewById(R.id.spinnerItem)).getError()));
        // A null adapter shows that no line list was ever created.
        assertNull(((RecyclerView) form.findViewById(R.id.rvOrderCreate)).getAdapter());
    }

    @Test
    public void aLineWithoutQuantityIsFlagged() {
        OrderCreateActivity form = form();
        DatePickerDialog picker = openDatePicker(form);
        // Confirms the dialog's preset date unchanged, so only the quantity is left empty.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnAdd).performClick();
        assertEquals("This field is required", String.valueOf(((EditText) form.findViewById(R.id.edtQuantity)).getError()));
        assertNull(((RecyclerView) form.findViewById(R.id.rvOrderCreate)).getAdapter());
        // No line means no total, so the amount field stays empty.
        assertEquals("", text(form, R.id.txtOrderAMount));
    }

    @Test
    public void aPickedDateCanBeMovedForwardUpToToday() {
        OrderCreateActivity form = form();
        DatePickerDialog picker = openDatePicker(form);
        picker.updateDate(2024, Calendar.JANUARY, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The time is captured before the dialog reopens, so a maximum date set to the current
        // moment still passes.
        long now = System.currentTimeMillis();
        picker = openDatePicker(form);
        assertTrue(picker.getDatePicker().getMaxDate() >= now);
        // Moves the date forward from January 10 to March 1; that date must be accepted and shown
        // as "2024-03-01".
        picker.updateDate(2024, Calendar.MARCH, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-03-01", ((EditText) form.findViewById(R.id.edtOrderDate)).getText().toString());
    }
}
