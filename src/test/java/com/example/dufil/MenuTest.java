/*
 * Checks the menu's navigation and the identity screen. Each menu button is clicked on one
 * activity, and the intent it started is compared in turn. The identity screen is built after a
 * sign-in, so it shows the cached user name and image.
 */
package com.example.dufil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The menu and the identity card it opens. */
public class MenuTest extends AppTestBase {

    @Test
    public void eachMenuButtonOpensItsScreen() {
        ListOfTypeActivity menu = Robolectric.buildActivity(ListOfTypeActivity.class).setup().get();
        int[] buttons = {R.id.btn_identity_card, R.id.btn_stock_avail, R.id.btn_parti, R.id.btn_brandin};
        Class<?>[] screens = {IdentityActivity.class, StockActivity.class, ParticipationActivity.class, BrandingActivity.class};
        // buttons and screens are parallel arrays. getNextStartedActivity consumes each intent, so
        // every click is checked against its own screen.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theIdentityCardShowsTheSignedInUsersNameAndCard() {
        signIn("asha", "asha-pass");
        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class).setup().get();

        assertEquals("Asha Bello", text(identity, R.id.txt_user_name));
        ImageView card = identity.findViewById(R.id.img_identity_card);
        // The card image loads asynchronously; the check that follows proves it was fetched by the
        // cached file name.
        waitFor(() -> card.getDrawable() != null);
        assertTrue(server.calls.contains("/identity_card/card_1.png"));

        identity.findViewById(R.id.back).performClick();
        assertTrue(identity.isFinishing());
    }
}
