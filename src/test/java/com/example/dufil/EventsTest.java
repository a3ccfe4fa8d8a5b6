/*
 * Tests the three event screens: creating an event, listing past events read-only, and updating a
 * pending event with photos. Submits are checked through the event requests the server records.
 * Those checks cover the simulated coordinates, the signed-in user's id and the event_status
 * number. Other tests check that an empty field blocks the request and that going back during a
 * submit leaves no result dialog. The create and update tests also check that their screen stops
 * listening for location updates once it is destroyed.
 */
package com.example.dufil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

/** Create an event, the last events, update a pending event. */
public class EventsTest extends AppTestBase {

    @Test
    public void anEventIsCreatedForTheChosenUniversity() {
        signIn("asha", "asha-pass");
        ActivityController<ParticipationActivity> controller = Robolectric.buildActivity(ParticipationActivity.class).setup();
        ParticipationActivity screen = controller.get();
        // Choosing a university fills zone, state, population and youth leaders; the leader's name
        // is expected in upper case inside the youth text.
        select(screen, R.id.spinner_1, "Lagoon University");
        assertEquals("South West", text(screen, R.id.tv_zone));
        assertEquals("Lagos", text(screen, R.id.tv_state));
        assertEquals("42000", text(screen, R.id.tv_population));
        assertTrue(text(screen, R.id.tv_youth).contains("TUNDE ADE"));

        // A date counted from today, so the test does not depend on any fixed calendar day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        screen.findViewById(R.id.edit_e_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Updating the date and pressing the picker's own positive button runs the screen's date
        // listener just as a tap would.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Calendar months start at 0, hence the +1. There is no zero padding, so month index 2 and
        // day 5 end in "-3-5", and the screen must use the same format.
        String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        assertEquals(date, text(screen, R.id.edit_e_date));
        type(screen, R.id.edit_e_name, "Quiz Night");
        type(screen, R.id.edit_e_details, "Sampling at the hall");
        type(screen, R.id.edit_e_foot, "250");
        screen.findViewById(R.id.btn_submit).performClick();

        waitForDialog("Successfully Event Submitted!");
        Map<String, Object> event = server.events.get(server.events.size() - 1);
        assertEquals(date, event.get("event_date"));
        assertEquals("Quiz Night", event.get("event_name"));
        assertEquals("Sampling at the hall", event.get("event_detail"));
        assertEquals("250", event.get("proposed_foot_fall"));
        assertEquals("1", event.get("university_id"));
        assertEquals(String.valueOf(LATITUDE), event.get("create_latitude"));
        assertEquals(String.valueOf(LONGITUDE), event.get("create_longitude"));
        assertEquals("1", event.get("created_by"));
        // event_status is the number 0 for a new event, not a string; the update test expects 1.
        assertEquals(0, event.get("event_status"));

        // getNextStartedActivity removes each intent as it reads it, so each check sees only the
        // screen its own click started.
        screen.findViewById(R.id.btn_last_event).performClick();
        assertEquals(LastEventActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btn_update).performClick();
        assertEquals(Update_activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Destroying the screen must also unregister it from location updates.
        controller.destroy();
        assertFalse(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().contains(screen));
    }

    @Test
    public void anEventAnsweredAfterBackShowsNoDialog() {
        signIn("asha", "asha-pass");
        ParticipationActivity screen = Robolectric.buildActivity(ParticipationActivity.class).setup().get();
        select(screen, R.id.spinner_1, "Lagoon University");
        type(screen, R.id.edit_e_date, "2026-12-24");
        type(screen, R.id.edit_e_name, "Quiz Night");
        type(screen, R.id.edit_e_details, "Sampling at the hall");
        type(screen, R.id.edit_e_foot, "250");
        screen.findViewById(R.id.btn_submit).performClick();
        // The progress dialog the submit opened is captured before leaving the screen.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Going back while the request is still out; when the answer arrives, the progress dialog
        // closes and no success dialog may appear.
        screen.onBackPressed();

        waitFor(() -> !progress.isShowing());
        // No message dialog may be showing once the answer has been handled.
        assertNull(dialogMessage());
    }

    @Test
    public void anEmptyEventFieldIsFlaggedAndNothingIsSent() {
        signIn("asha", "asha-pass");
        ParticipationActivity screen = Robolectric.buildActivity(ParticipationActivity.class).setup().get();
        select(screen, R.id.spinner_1, "Lagoon University");
        type(screen, R.id.edit_e_date, "2026-12-24");
        type(screen, R.id.edit_e_name, "Quiz Night");
        screen.findViewById(R.id.btn_submit).performClick();

        // The expected text matches this screen's own error message, which differs from the one
        // the other screens use.
        assertEquals("Please Fille", ((EditText) screen.findViewById(R.id.edit_e_details)).getError().toString());
        assertFalse(server.calls.contains("/api/eventcreate"));
    }

    @Test
    public void lastEventsShowTheChosenEventReadOnly() {
        // Opened without signing in, yet the event list still fills from the server.
        LastEventActivity screen = Robolectric.buildActivity(LastEventActivity.class).setup().get();
        Spinner events = screen.findViewById(R.id.spinner_1);
        waitFor(() -> events.getCount() > 0);
        // The detail layout stays hidden until an event is chosen.
        assertFalse(shown(screen, R.id.layout_date));

        select(screen, R.id.spinner_1, "Freshers Fair");
        assertTrue(shown(screen, R.id.layout_date));
        assertEquals("2026/11/02", text(screen, R.id.tv_date));
        assertEquals("Stand at the fair", text(screen, R.id.tv_detail));
        assertEquals("2026/11/03", text(screen, R.id.tv_edit_e_date));
        assertEquals("450", text(screen, R.id.tv_edit_e_foot));
        assertEquals("Busy stand", text(screen, R.id.tv_edit_e_feed));
        assertEquals("133", text(screen, R.id.tv_pcc));
        // The feedback is shown but disabled, and the update section is hidden, so a past event
        // cannot be edited on this screen.
        assertFalse(screen.findViewById(R.id.tv_edit_e_feed).isEnabled());
        assertFalse(shown(screen, R.id.layout_update_event));
    }

    @Test
    public void aPendingEventIsUpdatedWithItsPhotos() {
        signIn("asha", "asha-pass");
        ActivityController<Update_activity> controller = Robolectric.buildActivity(Update_activity.class).setup();
        Update_activity screen = controller.get();
        Spinner events = screen.findViewById(R.id.spinner_1);
        waitFor(() -> events.getCount() > 0);
        // Only two events are offered here for updating.
        assertEquals(2, events.getCount());
        select(screen, R.id.spinner_1, "Sports Day");
        type(screen, R.id.edit_e_date, "2026-12-21");
        type(screen, R.id.edit_e_foot, "760");
        type(screen, R.id.edit_e_feed, "Good crowd");
        // Each slot gets its own colour so the three uploads differ byte for byte. The colour is
        // applied after the screen has received the bitmap, so the test relies on the screen
        // keeping that same object until it uploads.
        int[] slots = {R.id.img1, R.id.img2, R.id.img3}, colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < slots.length; i++) {
            screen.findViewById(slots[i]).performClick();
            takePhoto(screen).eraseColor(colours[i]);
        }
        screen.findViewById(R.id.btn_update).performClick();

        waitForDialog("Successfully Updated Events!");
        // The updated event is expected at index 1 of the recorded events, now with status 1 and
        // the actual values.
        Map<String, Object> event = server.events.get(1);
        assertEquals(1, event.get("event_status"));
        assertEquals("2026-12-21", event.get("actual_event_date"));
        assertEquals("760", event.get("actual_foot_fall"));
        assertEquals("Good crowd", event.get("feedback"));
        assertEquals(String.valueOf(LATITUDE), event.get("update_latitude"));
        assertEquals("1", event.get("updated_by"));
        for (String picture : new String[]{"event_picture1", "event_picture2", "event_picture3"}) {
            assertNotNull(picture, server.photos.get(event.get(picture)));
        }
        // Different bytes show that each slot uploaded its own photo, not one photo three times.
        assertFalse(Arrays.equals(server.photos.get(event.get("event_picture1")), server.photos.get(event.get("event_picture2"))));
        assertFalse(Arrays.equals(server.photos.get(event.get("event_picture2")), server.photos.get(event.get("event_picture3"))));
        // The feedback field is emptied after a successful update.
        assertEquals("", text(screen, R.id.edit_e_feed));

        // a second update with no new photos sends none
        ShadowDialog.getLatestDialog().dismiss();
        // No new photos are taken for this second update, so the server must end up still holding
        // only the three photos from the first one.
        type(screen, R.id.edit_e_date, "2026-12-22");
        type(screen, R.id.edit_e_foot, "780");
        type(screen, R.id.edit_e_feed, "Second day");
        screen.findViewById(R.id.btn_update).performClick();
        waitForDialog("Successfully Updated Events!");
        assertEquals(3, server.photos.size());
        controller.destroy();
        assertFalse(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().contains(screen));
    }

    @Test
    public void anEmptyUpdateFieldIsFlaggedAndNothingIsSent() {
        // No sign-in is needed here, because validation stops the update before any request is
        // made.
        Update_activity screen = Robolectric.buildActivity(Update_activity.class).setup().get();
        Spinner events = screen.findViewById(R.id.spinner_1);
        waitFor(() -> events.getCount() > 0);
        select(screen, R.id.spinner_1, "Sports Day");
        type(screen, R.id.edit_e_date, "2026-12-21");
        screen.findViewById(R.id.btn_update).performClick();

        // The first empty field after the date is flagged, and /api/event_update is never called.
        assertEquals("Please Fill", ((EditText) screen.findViewById(R.id.edit_e_foot)).getError().toString());
        assertFalse(server.calls.contains("/api/event_update"));
    }
}
