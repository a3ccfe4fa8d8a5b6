/*
 * Tests TransactionService, which uploads rows queued in SQLite and removes each row the server
 * accepts. Each test queues rows with DBHelper.insertUse and starts the service with
 * create().startCommand. It then polls with waitFor until queued reports the expected count,
 * because the uploads run off the test thread. Later passes of the service are brought on by
 * advancing the main looper ten seconds; the same step shows that a destroyed service makes no
 * further request.
 */
package com.example.dufil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.example.dufil.db.DBHelper;
import com.example.dufil.service.TransactionService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Rows queued in SQLite are uploaded in the background and leave the queue once accepted. */
public class TransactionServiceTest extends AppTestBase {

    @Test
    public void openingTheAppStartsTheSync() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building MainActivity alone must start the service; shadowOf(app) records the services
        // that were started.
        assertEquals(TransactionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aQueuedRowIsUploadedAndLeavesTheQueue() {
        DBHelper db = new DBHelper(app);
        // Going by the assertions below, the first argument is the quantity, the second the
        // university, the fourth the shop and the fifth the product id; the last is the photo.
        db.insertUse("7", "1", "1", "2", "3", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The second photo is filled red, so the two rows' images differ and a swapped photo fails
        // the byte comparison.
        red.eraseColor(Color.RED);
        db.insertUse("4", "1", "1", "2", "2", red);
        Map<String, byte[]> images = new HashMap<>();
        // The stored blobs are read before the service starts, since rows leave the table once
        // they are accepted.
        Cursor rows = db.getPandingData();
        while (rows.moveToNext()) {
            images.put(rows.getString(rows.getColumnIndex("product_id")), rows.getBlob(rows.getColumnIndex("product_img")));
        }
        // The service is expected to send these saved coordinates with each entry.
        Preference.writePreferences(app, "latitude", "6.5");
        Preference.writePreferences(app, "longitude", "3.4");
        Robolectric.buildService(TransactionService.class).create().startCommand(0, 1);

        waitFor(() -> server.stock.size() == 2 && queued(db) == 0);
        // The two uploads may arrive in either order, so the product "3" entry is picked by its
        // id.
        Map<String, Object> entry = server.stock.get(0).get("product_id").equals("3") ? server.stock.get(0) : server.stock.get(1);
        assertEquals("1", entry.get("university_id"));
        assertEquals("2", entry.get("shop_id"));
        assertEquals("7", entry.get("product_qty"));
        assertEquals("1", entry.get("product_is_available"));
        assertEquals("6.5", entry.get("latitude"));
        for (Map<String, Object> sent : server.stock) {
            // Each photo must reach the server byte for byte as it was stored in its row.
            assertArrayEquals(images.get(sent.get("product_id")), server.photos.get(sent.get("product_img")));
        }
        // No .png file may be left in the app's files directory after the uploads.
        assertEquals(0, app.getFilesDir().list((dir, name) -> name.endsWith(".png")).length);
    }

    @Test
    public void aDeviceWithoutAMobileRadioSyncsOverWifi() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The mobile network info is removed and Wi-Fi is reported as connected, so the sync must
        // work without a mobile radio.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DBHelper db = new DBHelper(app);
        // A null photo is accepted in the queue and must still be uploaded.
        db.insertUse("7", "1", "1", "2", "3", null);
        Robolectric.buildService(TransactionService.class).create().startCommand(0, 1);
        waitFor(() -> queued(db) == 0);
    }

    @Test
    public void aDestroyedServicePollsNoMore() throws InterruptedException {
        ServiceController<TransactionService> service = Robolectric.buildService(TransactionService.class).create().startCommand(0, 1);
        service.destroy();
        new DBHelper(app).insertUse("7", "1", "1", "2", "3", null);
        // Ten seconds of main-looper time are run, then a real half-second wait gives any
        // background request time to reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(500);
        assertFalse(server.calls.contains("/api/universityshopcreate"));
    }

    @Test
    public void aRowQueuedAfterAnUploadGoesWithTheNextPass() {
        DBHelper db = new DBHelper(app);
        db.insertUse("7", "1", "1", "2", "3", null);
        Robolectric.buildService(TransactionService.class).create().startCommand(0, 1);
        waitFor(() -> queued(db) == 0);

        db.insertUse("4", "1", "1", "2", "2", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> queued(db) == 0);
        // The second row must go as the server's second entry.
        assertEquals("2", server.stock.get(1).get("product_id"));
    }

    @Test
    public void aRefusedUploadStaysQueued() throws InterruptedException {
        DBHelper db = new DBHelper(app);
        // The server is expected to refuse product "99", so the row must stay in the queue.
        db.insertUse("7", "1", "1", "2", "99", null);
        Robolectric.buildService(TransactionService.class).create().startCommand(0, 1);

        waitFor(() -> server.calls.contains("/api/universityshopcreate"));
        // After the request is seen, a short sleep and one more waitFor give the service time to
        // handle the refusal before the queue is counted.
        Thread.sleep(300);
        waitFor(() -> true);
        assertTrue(server.stock.isEmpty());
        assertEquals(1, queued(db));
    }

    private static int queued(DBHelper db) {
        return db.getPandingData().getCount();
    }
}
