package com.example.dufil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.example.dufil.db.DBHelper;
import com.example.dufil.service.TransactionService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

/** Job 10: rows queued in SQLite are uploaded in the background and leave the queue once accepted. */
public class TransactionServiceTest extends AppTestBase {

    @Test
    public void openingTheAppStartsTheSync() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(TransactionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aQueuedRowIsUploadedAndLeavesTheQueue() {
        DBHelper db = new DBHelper(app);
        db.insertUse("7", "1", "1", "2", "3", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        db.insertUse("4", "1", "1", "2", "2", null);
        Preference.writePreferences(app, "latitude", "6.5");
        Preference.writePreferences(app, "longitude", "3.4");
        Robolectric.buildService(TransactionService.class).create().startCommand(0, 1);

        waitFor(() -> server.stock.size() == 2 && queued(db) == 0);
        Map<String, Object> entry = server.stock.get(0).get("product_id").equals("3") ? server.stock.get(0) : server.stock.get(1);
        assertEquals("1", entry.get("university_id"));
        assertEquals("2", entry.get("shop_id"));
        assertEquals("7", entry.get("product_qty"));
        assertEquals("1", entry.get("product_is_available"));
        assertEquals("6.5", entry.get("latitude"));
        assertNotNull(server.photos.get(entry.get("product_img")));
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
        assertEquals("2", server.stock.get(1).get("product_id"));
    }

    @Test
    public void aRefusedUploadStaysQueued() throws InterruptedException {
        DBHelper db = new DBHelper(app);
        db.insertUse("7", "1", "1", "2", "99", null);
        Robolectric.buildService(TransactionService.class).create().startCommand(0, 1);

        waitFor(() -> server.calls.contains("/api/universityshopcreate"));
        Thread.sleep(300);
        waitFor(() -> true);
        assertTrue(server.stock.isEmpty());
        assertEquals(1, queued(db));
    }

    private static int queued(DBHelper db) {
        return db.getPandingData().getCount();
    }
}
