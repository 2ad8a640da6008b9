/*
 * Opens MainActivity and drives its six-row settings list. Row 0 starts Image_Class, and rows 1
 * and 2 are checkboxes that store the outgoing and check_change preferences the call receiver
 * reads. Row 3 opens the store listing, row 4 a share chooser and row 5 the about dialog. clickRow
 * taps a row and returns the next started activity, or null when the tap started none.
 */
package com.tellelix.newcallerscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    ListView list;

    MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idled so the list has its rows before getChildCount and getChildAt read them.
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) activity.findViewById(R.id.list_item);
        return activity;
    }

    Intent clickRow(int row) {
        shadowOf(list).performItemClick(row);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensWithSixRowsAndTheAdBanner() {
        MainActivity activity = open();
        String[] rows = { "Background", "Outgoing Caller Screen", "Missed Call Notifier", "Rate Us", "Share Application", "About It" };
        assertEquals(6, list.getChildCount());
        for (int row = 0; row < 6; row++) {
            assertEquals(rows[row], ((TextView) list.getChildAt(row).findViewById(R.id.text_settings)).getText().toString());
        }
        // A kept request shows the activity called loadAd on the banner.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
    }

    @Test
    public void backgroundOpensThePicker() {
        open();
        assertEquals(Image_Class.class.getName(), clickRow(0).getComponent().getClassName());
    }

    void checkboxRow(int row, String key, String name) {
        open();
        CheckBox box = (CheckBox) list.getChildAt(row).findViewById(R.id.check_box);
        // Each click flips the stored value, and the toast names the row with Activated or
        // De-Activated.
        box.performClick();
        assertTrue(prefs.getBoolean(key, false));
        assertEquals(name + " Activated", ShadowToast.getTextOfLatestToast());
        box.performClick();
        assertFalse(prefs.getBoolean(key, true));
        assertEquals(name + " De-Activated", ShadowToast.getTextOfLatestToast());
        // A third click leaves it on, and a freshly opened activity must show the box checked from
        // the stored preference.
        box.performClick();
        open();
        assertTrue(((CheckBox) list.getChildAt(row).findViewById(R.id.check_box)).isChecked());
    }

    @Test
    public void outgoingCallerScreenRowStoresOutgoing() {
        checkboxRow(1, "outgoing", "Outgoing Caller Screen");
    }

    @Test
    public void missedCallNotifierRowStoresCheckChange() {
        checkboxRow(2, "check_change", "Missed Call Notifier");
    }

    @Test
    public void rateUsOpensTheStoreOrNothing() {
        open();
        Intent market = clickRow(3);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.tellelix.newcallerscreen", market.getDataString());
        // checkActivities makes the host refuse intents no installed activity resolves, so a
        // second tap on the row starts nothing and the test still runs on.
        shadowOf(app).checkActivities(true);
        assertNull(clickRow(3));
    }

    @Test
    public void shareApplicationOffersAChooser() {
        open();
        Intent chooser = clickRow(4);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Caller Screen", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text links to the app's store listing.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.tellelix.newcallerscreen"));
    }

    @Test
    public void aboutItShowsTheDialog() {
        open();
        shadowOf(list).performItemClick(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Incoming Caller Screen", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button reads Got It.
        assertEquals("Got It", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
