/*
 * Drives MainActivity with Robolectric against the local API server. Each test fills the user and
 * password fields, clicks the login button and checks the result: the menu intent, cached
 * preferences and SQLite tables on success, or a field error, toast or dialog otherwise. The
 * helpers signIn, type, waitFor, waitForDialog, dialogMessage and locationOff are inherited from
 * AppTestBase. server.calls lists every request path the server received, so an empty list proves
 * nothing was sent. Location is switched off before the activity is built, so that the check in
 * front of sign-in sees it.
 */
package com.example.dufil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.dufil.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign in, with the location check in front of it. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void signInCachesTheUsersDataAndOpensTheMenu() {
        // signIn returns the intent it started, which is the menu screen when the login is
        // accepted.
        Intent menu = signIn("asha", "asha-pass");

        assertEquals(ListOfTypeActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("1", Preference.getPreferences(app, "user_id"));
        assertEquals("1", Preference.getPreferences(app, "am_yl_user"));
        assertEquals("Asha Bello", Preference.getPreferences(app, "user_name"));
        assertEquals("card_1.png", Preference.getPreferences(app, "user_img_name"));
        // The image URL is the server's base URL plus identity_card/, so the expected value
        // follows whatever port the server was given.
        assertEquals(server.url() + "identity_card/", Preference.getPreferences(app, "user_img_url"));
        DBHelper db = new DBHelper(app);
        // Each list in the login reply is expected to be stored in its own table with two rows;
        // the shops query is filtered by the signed-in university id "1".
        assertEquals(2, count(db.getUniversityData()));
        assertEquals(2, count(db.getShopsData("1")));
        assertEquals(2, count(db.getChannel()));
        assertEquals(2, count(db.getYouthLeaderData()));
        Cursor user = db.getUserData();
        assertTrue(user.moveToFirst());
        assertEquals("FS-0001", user.getString(user.getColumnIndex("identity_card_no")));
    }

    @Test
    public void emptyFieldsAreFlaggedAndNothingIsSent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_login).performClick();
        // With both fields empty, only the user field is flagged, so the password error can be
        // checked only after a user name is typed.
        assertEquals("Please Fill", ((EditText) main.findViewById(R.id.edit_user)).getError().toString());

        type(main, R.id.edit_user, "asha");
        main.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Fill", ((EditText) main.findViewById(R.id.edit_passwprd)).getError().toString());
        // Neither click may reach the server.
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void anUnauthorisedStatusIsToasted() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        type(main, R.id.edit_user, "asha");
        type(main, R.id.edit_passwprd, "wrong");
        main.findViewById(R.id.btn_login).performClick();

        // The reply arrives off the main thread, so the test waits until some toast exists before
        // it reads the text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Destroying the activity must also remove it as a location listener; the shadow
        // LocationManager lists the listeners that are still registered.
        controller.destroy();
        assertFalse(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().contains(main));
    }

    @Test
    public void anHttpErrorAsksToCheckTheCredentials() {
        // With the API base pointed under missing/, the login request goes to a path the server
        // does not serve, and its error answer must end in the credentials dialog.
        System.setProperty("dufil.api_url", server.url() + "missing/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.edit_user, "asha");
        type(main, R.id.edit_passwprd, "asha-pass");
        main.findViewById(R.id.btn_login).performClick();

        waitForDialog("please check credentials");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void thePasswordIconShowsAndHidesThePassword() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText password = main.findViewById(R.id.edit_passwprd);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Each tap toggles the transformation, so two taps return the field to its masked state.
        tapRightEdge(password);
        assertTrue(!(password.getTransformationMethod() instanceof PasswordTransformationMethod));
        tapRightEdge(password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void withLocationOffTheSettingsAlertShowsAndNothingIsSent() {
        locationOff();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.edit_user, "asha");
        type(main, R.id.edit_passwprd, "asha-pass");
        main.findViewById(R.id.btn_login).performClick();
        // Pending main-thread work is run so that the alert exists before its message is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Location is not enabled. Do you want to go to the settings menu?", dialogMessage());
        assertTrue(server.calls.isEmpty());
    }

    /**
     * Sends a single ACTION_UP, with no ACTION_DOWN before it, one pixel in from the field's right
     * position and one pixel down from its top. The field's touch handling must therefore act on
     * the up event alone.
     */
    private static void tapRightEdge(EditText field) {
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0);
        field.dispatchTouchEvent(up);
    }

    /**
     * Reads the row count, then closes the cursor so that tests leave no cursors open on the
     * database.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
