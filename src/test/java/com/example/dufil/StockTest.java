/*
 * Covers the stock flow across two screens. In StockActivity, three spinners pick a university, a
 * shop of that university and a channel, and their ids are passed as extras to
 * StockViewListActivity. In the list screen, grid rows take a quantity, a tick and a photo before
 * one save sends the ticked rows. Tests that need cached login data sign in first. The list tests
 * build the list screen straight from listIntent's extras and wait in openList for the three
 * products to load. server.stock holds one entry per accepted product in the order sent, and
 * server.photos keeps each received image under the name the server gave it.
 */
package com.example.dufil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Choose university, shop and channel, then mark and save the shop's stock. */
public class StockTest extends AppTestBase {

    @Test
    public void theChosenUniversityShopAndChannelOpenTheStockList() {
        signIn("asha", "asha-pass");
        StockActivity screen = Robolectric.buildActivity(StockActivity.class).setup().get();
        select(screen, R.id.spinner_1, "Lagoon University");
        Spinner shops = screen.findViewById(R.id.spinner_2);
        // The shop spinner is filled from the chosen university, so it is read only after
        // spinner_1 is set.
        assertEquals(3, shops.getCount());
        assertEquals("Hostel Corner", shops.getItemAtPosition(2));
        select(screen, R.id.spinner_2, "Hostel Corner");
        select(screen, R.id.spinner_3, "Wholesaler");
        screen.findViewById(R.id.btn_view_list).performClick();

        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(StockViewListActivity.class.getName(), list.getComponent().getClassName());
        // Except for uni_name, the extras carry ids: Hostel Corner arrives as shop "2" and
        // Wholesaler as channel "2".
        assertEquals("1", list.getStringExtra("uni_id"));
        assertEquals("Lagoon University", list.getStringExtra("uni_name"));
        assertEquals("2", list.getStringExtra("shop_id"));
        assertEquals("2", list.getStringExtra("Channel"));
    }

    @Test
    public void anUnsetSpinnerIsAskedFor() {
        // With the channel list emptied before sign-in, no channel can be chosen, so the third
        // click must end on the channel prompt.
        server.channels.clear();
        signIn("asha", "asha-pass");
        StockActivity screen = Robolectric.buildActivity(StockActivity.class).setup().get();
        // Lets the spinner setup queued on the main looper finish before the first click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_view_list).performClick();
        assertEquals("Please select University", dialogMessage());

        select(screen, R.id.spinner_1, "Lagoon University");
        screen.findViewById(R.id.btn_view_list).performClick();
        assertEquals("Please select Shop", dialogMessage());

        select(screen, R.id.spinner_2, "Hostel Corner");
        screen.findViewById(R.id.btn_view_list).performClick();
        assertEquals("Please select Purchase Channel", dialogMessage());
        // None of the three failed checks may start the list screen.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }

    @Test
    public void tickedProductsAreSavedWithQuantitiesAndPhotos() {
        signIn("asha", "asha-pass");
        StockViewListActivity screen = openList();
        GridView grid = screen.findViewById(R.id.gridView1);

        // The filter text narrows the grid to one product, and clearing it restores all three.
        type(screen, R.id.fillter, "SPAG");
        assertEquals(1, grid.getAdapter().getCount());
        type(screen, R.id.fillter, "");
        assertEquals(3, grid.getAdapter().getCount());

        // The rows are read after the filter is cleared, so rows 0 and 1 are the first two
        // products, which the server records as ids "1" and "2".
        View first = row(grid, 0);
        type(first, R.id.edit_item_number, "12");
        first.findViewById(R.id.checkbox_item_name).performClick();
        first.findViewById(R.id.img_capture).performClick();
        // takePhoto is called right after this row's capture click, so the picture belongs to the
        // first product.
        takePhoto(screen);
        View second = row(grid, 1);
        type(second, R.id.edit_item_number, "5");
        second.findViewById(R.id.checkbox_item_name).performClick();
        screen.findViewById(R.id.btn_save).performClick();

        waitForDialog("Successfully Submitted!");
        // Only the two ticked rows are sent, in grid order; no capture was clicked for the second
        // row, yet its entry must still carry a photo.
        assertEquals(2, server.stock.size());
        Map<String, Object> entry = server.stock.get(0);
        assertEquals("1", entry.get("product_id"));
        assertEquals("12", entry.get("product_qty"));
        assertEquals("1", entry.get("product_is_available"));
        assertEquals("1", entry.get("university_id"));
        assertEquals("2", entry.get("shop_id"));
        assertEquals("2", entry.get("purchase_channel"));
        assertEquals("1", entry.get("created_by"));
        // LATITUDE is formatted with String.valueOf, so the app must send the same decimal text.
        assertEquals(String.valueOf(LATITUDE), entry.get("latitude"));
        assertNotNull(server.photos.get(entry.get("product_img")));
        assertEquals("2", server.stock.get(1).get("product_id"));
        assertEquals("5", server.stock.get(1).get("product_qty"));
        assertNotNull(server.photos.get(server.stock.get(1).get("product_img")));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the button click before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rowsOfAFilteredGridMarkAndPhotographTheirOwnProducts() {
        signIn("asha", "asha-pass");
        StockViewListActivity screen = openList();
        GridView grid = screen.findViewById(R.id.gridView1);
        row(grid, 0).findViewById(R.id.checkbox_item_name).performClick();

        type(screen, R.id.fillter, "SPAG");
        View spaghetti = row(grid, 0);
        spaghetti.findViewById(R.id.img_capture).performClick();
        takePhoto(screen);
        type(spaghetti, R.id.edit_item_number, "4");
        spaghetti.findViewById(R.id.checkbox_item_name).performClick();
        screen.findViewById(R.id.btn_save).performClick();

        waitForDialog("Successfully Submitted!");
        assertEquals(2, server.stock.size());
        assertEquals("1", server.stock.get(0).get("product_id"));
        assertEquals("3", server.stock.get(1).get("product_id"));
        assertEquals("4", server.stock.get(1).get("product_qty"));
        byte[] photo = server.photos.get(server.stock.get(1).get("product_img"));
        assertEquals(150, BitmapFactory.decodeByteArray(photo, 0, photo.length).getHeight()); // 40x30, sent at 200x150
    }

    @Test
    public void eachRowShowsItsProductsPictureFromTheApi() {
        // No sign-in here, so the product grid and its pictures load without cached login data.
        StockViewListActivity screen = openList();
        ImageView picture = row(screen.findViewById(R.id.gridView1), 0).findViewById(R.id.img);
        waitFor(() -> picture.getDrawable() != null);
        // The picture is requested by the product's image file name under /shop/product_image/.
        assertTrue(server.calls.contains("/shop/product_image/noodles_chicken_70.png"));
    }

    @Test
    public void savingAfterTheProductsFailedToLoadAsksForAProductAndClosingStopsLocationUpdates() {
        // With the server stopped, the product load fails; the test waits until the latest dialog
        // is no longer showing.
        server.stop();
        ActivityController<StockViewListActivity> list = Robolectric.buildActivity(StockViewListActivity.class, listIntent()).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        list.get().findViewById(R.id.btn_save).performClick();
        // With no products loaded, save gives the same prompt as when nothing is ticked.
        assertEquals("Please Checked Available Product", dialogMessage());

        // Taking the activity through pause, stop and destroy must remove it as a location
        // listener.
        list.pause().stop().destroy();
        assertFalse(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().contains(list.get()));
    }

    @Test
    public void savingWithNothingTickedSendsNothing() {
        signIn("asha", "asha-pass");
        StockViewListActivity screen = openList();
        screen.findViewById(R.id.btn_save).performClick();

        assertEquals("Please Checked Available Product", dialogMessage());
        // Only the upload path is checked; the product list request is still expected.
        assertFalse(server.calls.contains("/api/universityshopcreate"));
    }

    /**
     * These extras match what StockActivity sends for Lagoon University, Hostel Corner and
     * Wholesaler in the first test.
     */
    private static Intent listIntent() {
        return new Intent().putExtra("uni_id", "1").putExtra("uni_name", "Lagoon University")
                .putExtra("shop_id", "2").putExtra("Channel", "2");
    }

    private static StockViewListActivity openList() {
        StockViewListActivity screen = Robolectric.buildActivity(StockViewListActivity.class, listIntent()).setup().get();
        GridView grid = screen.findViewById(R.id.gridView1);
        // Products load off the main thread, so the wait ends only when the adapter exists and
        // holds all three.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        return screen;
    }

    private static View row(GridView grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // GridView keeps children only for visible positions, so the child index is the position
        // minus the first visible position; a row out of view gives null and fails the assertion.
        View row = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not laid out", row);
        return row;
    }

    /**
     * Overload for a row or any view: it sets the text directly, with no focus or key events, so
     * text watchers run but key listeners do not.
     */
    private static void type(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
