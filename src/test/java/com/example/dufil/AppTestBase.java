/*
 * Gives each Robolectric test a clean environment and a set of helpers for driving screens. The
 * before and after hooks run in a fixed order: start the server, point ApiUtils.baseUrl at it,
 * then prepare location; afterwards stop the server and clear the property. The helpers work on
 * the main looper. waitFor idles that looper so the Retrofit callbacks ApiUtils posts there can
 * run. signIn, select, type, text, shown, dialogMessage and takePhoto act on views the way a user
 * would, or read them back.
 */
package com.example.dufil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.function.BooleanSupplier;

import webapi.ApiServer;

/**
 * Each test gets a fresh API stand-in with the app pointed at it, location permission granted and
 * the device placed at LATITUDE, LONGITUDE.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final double LATITUDE = 6.5244, LONGITUDE = 3.3792;

    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // This has to be set before any screen builds its Retrofit client, because
        // ApiUtils.getClient reads the property only when it builds one; a client built earlier
        // would use BASE_URL.
        System.setProperty("dufil.api_url", server.url());
        app = RuntimeEnvironment.getApplication();
        // Granting both permissions lets the location calls that GPSTracker makes go through, so
        // its try block can store coordinates instead of stopping in the SecurityException catch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        location.setTime(System.currentTimeMillis());
        ShadowLocationManager locationManager = shadowOf(app.getSystemService(LocationManager.class));
        // With location on and GPS enabled, GPSTracker.canGetLocation is true and
        // getProviders(true) includes GPS. simulateLocation then makes this position the last
        // known one, which GPSTracker writes to the preferences at once.
        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.simulateLocation(location);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property stops later tests from building clients that point at this stopped
        // server.
        System.clearProperty("dufil.api_url");
    }

    /**
     * Both providers that GPSTracker checks are turned off, so only trackers created after this
     * call see canGetLocation as false; the constructor reads the flag once.
     */
    static void locationOff() {
        ShadowLocationManager locationManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs callbacks already posted to the main looper, where ApiUtils
            // delivers every Retrofit callback, and only then is the condition checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that is already true
            // passes even late. The 10 ms sleep gives the network thread time to answer between
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in through the launcher screen's form as a user would; returns the screen it opens. */
    Intent signIn(String user, String password) {
        // setup() takes the screen through create, start and resume, so the form can be filled
        // straight away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.edit_user)).setText(user);
        ((TextView) main.findViewById(R.id.edit_passwprd)).setText(password);
        main.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it and then removes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The message of the newest dialog, or null when no dialog with a message is showing. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so waitForDialog keeps waiting until a dialog with
        // the message is actually on screen.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // A dialog without an android.R.id.message view gives null rather than throwing.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static void waitForDialog(String message) {
        // Calling equals on the expected text means a null from dialogMessage simply counts as not
        // yet shown.
        waitFor(() -> message.equals(dialogMessage()));
    }

    static void select(Activity activity, int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are matched with equals against the adapter's entries. Idling after
            // setSelection lets any work the selection posts, such as the spinner's listener, run
            // before the test reads the screen.
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Hands the activity's last camera request the photo a camera would return. */
    static Bitmap takePhoto(Activity activity) {
        // Takes the activity's most recent startActivityForResult intent, so call this right after
        // the click that opens the camera. receiveResult then hands the result to the screen's
        // onActivityResult with the request code that intent used.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 40 by 30 bitmap under the "data" extra, the key a camera thumbnail result uses.
        // Callers may recolour the returned bitmap to tell one photo from another.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Bundle extras = new Bundle();
        extras.putParcelable("data", photo);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(extras));
        return photo;
    }
}
