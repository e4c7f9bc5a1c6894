/*
 * Opens the order detail screen directly with an "order" extra and checks which status moves its
 * toolbar offers, encoded as a three-letter string. A chosen move is confirmed by the server's
 * reply in an alert dialog, and the screen is then reopened to read the moves that remain. Order 1
 * goes through accept and then collected, and order 2 through reject. With an expired token, the
 * list, detail and picker screens each finish loading with nothing to act on.
 */
package com.valtavik.kufcs.ui.order;

import static com.valtavik.kufcs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.valtavik.kufcs.R;
import com.valtavik.kufcs.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void logIn() {
        TestSupport.session();
    }

    /** Opens the order as the order list does, once its lines are shown. */
    private static OrderDetailActivity open(int order) {
        // The order number is passed as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", order);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView reference = detail.findViewById(R.id.txtReference);
        // A filled reference field marks the order as loaded, so later menu reads see its status.
        waitFor(() -> reference.length() > 0);
        return detail;
    }

    /** The moves the screen offers: Accept, Reject, Collected as "ARC" with "-" for a hidden one. */
    private static String moves(OrderDetailActivity detail) {
        // The menu belongs to the app-compat action bar, which is looked up by its library id.
        Menu menu = ((Toolbar) detail.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        // For example "AR-" means Accept and Reject are visible and Collected is hidden.
        return (menu.findItem(R.id.menuAccept).isVisible() ? "A" : "-")
                + (menu.findItem(R.id.menuReject).isVisible() ? "R" : "-")
                + (menu.findItem(R.id.menuCollected).isVisible() ? "C" : "-");
    }

    /** Chooses the menu item and returns the server's reply as the screen shows it. */
    private static String choose(OrderDetailActivity detail, int item) {
        shadowOf(detail).clickMenuItem(item);
        // Waits specifically for an AlertDialog, since another kind of dialog may be the latest
        // one while the request runs.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aShippedOrderIsAcceptedThenCollected() {
        OrderDetailActivity detail = open(1);
        assertEquals("SEED-ORDER-0001", ((TextView) detail.findViewById(R.id.txtReference)).getText().toString());
        assertEquals("Okello Amina", ((TextView) detail.findViewById(R.id.txtMember)).getText().toString());
        // A freshly shown order offers Accept and Reject, not Collected.
        assertEquals("AR-", moves(detail));
        assertEquals("Order status changed to ACCEPT_DELIVERY", choose(detail, R.id.menuAccept));

        // Reopening reloads the order, so the new status drives the menu.
        detail = open(1);
        assertEquals("--C", moves(detail));
        assertEquals("Order status changed to COLLECTED", choose(detail, R.id.menuCollected));
        // After collection no move is left.
        assertEquals("---", moves(open(1)));
    }

    @Test
    public void aShippedOrderIsRejected() {
        OrderDetailActivity detail = open(2);
        assertEquals("Order status changed to REJECTED", choose(detail, R.id.menuReject));
        assertEquals("---", moves(open(2)));
    }

    @Test
    public void anExpiredSessionLeavesTheOrderScreensEmpty() {
        TestSupport.expireToken();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The latest dialog is captured right after setup as the loading dialog, and the list is
        // read only once it is dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // The adapter is set but holds no orders.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvOrder)).getAdapter().getItemCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", 1);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Dialog detailLoading = ShadowDialog.getLatestDialog();
        waitFor(() -> !detailLoading.isShowing());
        // With no order loaded, every move stays hidden.
        assertEquals("---", moves(detail));

        OSelectFarmerActivity picker = Robolectric.buildActivity(OSelectFarmerActivity.class).setup().get();
        Dialog pickerLoading = ShadowDialog.getLatestDialog();
        waitFor(() -> !pickerLoading.isShowing());
        Menu menu = ((Toolbar) picker.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        // The search item is expanded first so its SearchView is active; setQuery with false
        // filters without submitting.
        menu.findItem(R.id.action_search).expandActionView();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("okello", false);
        // Filtering an empty member list must leave the picker open.
        assertFalse(picker.isFinishing());
    }
}
