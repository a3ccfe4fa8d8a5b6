/*
 * Tests the branding screen against the server the base class starts. Each test goes through open,
 * which signs in so the preferences hold the user and then waits until the all-locations spinner
 * has filled from the server. The tests submit an existing brand and a new location and inspect
 * the request fields the server records. They read back the new locations, check that a user
 * without the submit buttons can still browse them, and check that an empty field stops a submit
 * before any request.
 */
package com.example.dufil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** Existing brands, new locations and the list of all new locations. */
public class BrandingTest extends AppTestBase {

    /**
     * Kept so a test can destroy the screen and then check that it no longer listens for location
     * updates.
     */
    private ActivityController<BrandingActivity> controller;

    @Test
    public void anExistingBrandIsSubmittedWithItsPhoto() {
        BrandingActivity screen = open("asha", "asha-pass");
        // This user sees both form buttons; the user in the all-locations test sees neither.
        assertTrue(shown(screen, R.id.btn_exit_brand));
        assertTrue(shown(screen, R.id.btn_location));
        select(screen, R.id.spinner_1, "Lagoon University");
        screen.findViewById(R.id.btn_exit_brand).performClick();
        type(screen, R.id.edit_e_brand, "Noodles");
        type(screen, R.id.edit_e_foot, "350");
        type(screen, R.id.edit_e_location, "Cafeteria");
        screen.findViewById(R.id.edit_upload).performClick();
        // takePhoto has to follow the upload click, because it answers the camera request that
        // click started.
        takePhoto(screen);
        screen.findViewById(R.id.btn_submit).performClick();

        waitForDialog("Successfully Submitted!");
        // The newest recorded location is the one this submit just sent.
        Map<String, Object> location = server.locations.get(server.locations.size() - 1);
        // location_type "0" marks the existing-brand form, while the new-location form sends "1".
        // The chosen university arrives as university_id "1" here and as "2" for the other one.
        assertEquals("0", location.get("location_type"));
        assertEquals("Noodles", location.get("brand"));
        assertEquals("350", location.get("footfall"));
        assertEquals("Cafeteria", location.get("existing_location"));
        assertEquals("1", location.get("university_id"));
        assertEquals("1", location.get("created_by"));
        // The longitude is compared with String.valueOf of the simulated value, the same
        // conversion GPSTracker uses before it stores the coordinate.
        assertEquals(String.valueOf(LONGITUDE), location.get("longitude"));
        // picture1 has to name an upload that the server recorded in photos, which shows the photo
        // was sent together with the form.
        assertNotNull(server.photos.get(location.get("picture1")));
        // The brand field being empty afterwards shows that the form is cleared after a successful
        // submit.
        assertEquals("", text(screen, R.id.edit_e_brand));
        controller.destroy();
        // Once destroyed, the screen must no longer be registered with the LocationManager for
        // updates.
        assertFalse(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().contains(screen));
    }

    @Test
    public void aNewLocationIsSubmittedWithoutAPhotoAndThenListed() {
        BrandingActivity screen = open("asha", "asha-pass");
        select(screen, R.id.spinner_1, "Savannah University");
        screen.findViewById(R.id.btn_location).performClick();
        type(screen, R.id.edit_new_brand, "Noodles");
        type(screen, R.id.edit_new_foot, "900");
        type(screen, R.id.edit_new_cost, "40000");
        type(screen, R.id.edit_new_act_cost, "38500");
        type(screen, R.id.edit_new_location, "Sports Hall");
        screen.findViewById(R.id.btn_new_submit).performClick();

        waitForDialog("Successfully Submitted!");
        Map<String, Object> location = server.locations.get(server.locations.size() - 1);
        assertEquals("1", location.get("location_type"));
        assertEquals("2", location.get("university_id"));
        // No photo was taken, so no picture2 key is sent at all.
        assertFalse(location.containsKey("picture2"));

        // A fresh screen loads the list again, so the location just submitted must now be among
        // the entries offered.
        BrandingActivity again = Robolectric.buildActivity(BrandingActivity.class).setup().get();
        Spinner all = again.findViewById(R.id.btn_all_location);
        waitFor(() -> all.getCount() > 0);
        select(again, R.id.btn_all_location, "Sports Hall");
        assertEquals("Noodles", text(again, R.id.tv_band));
        assertEquals("900", text(again, R.id.tv_footfall));
        assertEquals("Sports Hall", text(again, R.id.tv_location));
        assertEquals("38500", text(again, R.id.tv_act_cost));
        assertEquals("40000", text(again, R.id.tv_prop_cost));
    }

    @Test
    public void allLocationsListsTheNewLocationsAndShowsTheChosenOne() {
        BrandingActivity screen = open("musa", "musa-pass");
        assertFalse(shown(screen, R.id.btn_exit_brand));
        assertFalse(shown(screen, R.id.btn_location));
        Spinner all = screen.findViewById(R.id.btn_all_location);
        // This user gets both new locations the server lists, even though the submit buttons are
        // hidden.
        assertEquals(2, all.getCount());

        select(screen, R.id.btn_all_location, "Main Gate");
        assertTrue(shown(screen, R.id.all_location_layout));
        // Several brands are shown one per line, and each is followed by a newline, the last one
        // included.
        assertEquals("Noodles\nSpaghetti\n", text(screen, R.id.tv_band));
        assertEquals("600", text(screen, R.id.tv_footfall));
        assertEquals("Main Gate", text(screen, R.id.tv_location));
        assertEquals("22000", text(screen, R.id.tv_act_cost));
        assertEquals("25000", text(screen, R.id.tv_prop_cost));
        ImageView photo = screen.findViewById(R.id.edit_all_upload);
        waitFor(() -> photo.getDrawable() != null);
        // The photo is fetched from the existing-brand image folder using the location's file
        // name.
        assertTrue(server.calls.contains("/brandapp/existing_brand/main_gate.png"));
    }

    @Test
    public void anEmptyBrandFieldIsFlaggedAndNothingIsSent() {
        BrandingActivity screen = open("asha", "asha-pass");
        select(screen, R.id.spinner_1, "Lagoon University");
        screen.findViewById(R.id.btn_exit_brand).performClick();
        type(screen, R.id.edit_e_brand, "Noodles");
        screen.findViewById(R.id.btn_submit).performClick();

        // The first empty field after the brand carries the error, and the check runs before any
        // request, so /api/exbrand is never called.
        assertEquals("Please Fill", ((EditText) screen.findViewById(R.id.edit_e_foot)).getError().toString());
        assertFalse(server.calls.contains("/api/exbrand"));
    }

    private BrandingActivity open(String user, String password) {
        signIn(user, password);
        controller = Robolectric.buildActivity(BrandingActivity.class).setup();
        BrandingActivity screen = controller.get();
        Spinner all = screen.findViewById(R.id.btn_all_location);
        // Waiting here means every test starts only after the all-locations call has answered.
        waitFor(() -> all.getCount() > 0);
        return screen;
    }
}
