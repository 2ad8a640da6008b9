/*
 * Gives each test a fresh host and helpers that drive the call receiver and collect what it
 * started. The @Before method clears the static fields of Call_Recording_Broadcast_Reciver, since
 * statics outlive a test and a leftover ring flag or timer count would carry into the next one.
 * phoneState sends a broadcast and drains the main looper so the receiver has run before the test
 * asserts. startedService and startedScreen then read back the intents the host recorded.
 */
package com.tellelix.newcallerscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.android.providers.contacts.ContactsProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's side of every test: the contacts provider with Ann on 5550100, phone-state broadcasts, the started screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void host() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Call_Recording_Broadcast_Reciver.set_if_ring_true = false;
        Call_Recording_Broadcast_Reciver.set_if_phone_picked = false;
        Call_Recording_Broadcast_Reciver.seconds = Call_Recording_Broadcast_Reciver.minutes = Call_Recording_Broadcast_Reciver.hours = 0;
        Call_Recording_Broadcast_Reciver.incoming_num = "5550100";
        ContentValues ann = new ContentValues();
        ann.put(ContactsContract.PhoneLookup.NUMBER, "5550100");
        ann.put(ContactsContract.PhoneLookup.DISPLAY_NAME, "Ann");
        // The provider has to be registered before the insert, or the resolver has nowhere to send
        // the contact row.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, ann);
    }

    void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent startedService(Class<?> service) {
        // Scans every recorded service start rather than only the next one, so an earlier start
        // cannot hide the match; null means the service was never started.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The screen as the host builds it from the intent that was started last. */
    Caller_screen startedScreen() {
        // getNextStartedActivity consumes the recorded intent, so a later call sees the activity
        // started after this one.
        return Robolectric.buildActivity(Caller_screen.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
