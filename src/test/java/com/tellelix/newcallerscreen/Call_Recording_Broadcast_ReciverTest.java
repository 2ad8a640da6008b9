/*
 * Drives Call_Recording_Broadcast_Reciver through phone-state broadcasts and checks what the user
 * sees. Ringing starts Caller_screen and Close_Activity_Service. Going off-hook swaps the answer
 * buttons for the in-call rows and starts a once-a-second duration counter. Idle stops and zeroes
 * the counter and closes the screen, and a missed call with the notifier on starts
 * Offline_mode_service's overlay. Time only moves when a test calls seconds, and most checks read
 * Caller_screen's static views, which belong to the last screen built.
 */
package com.tellelix.newcallerscreen;

import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class Call_Recording_Broadcast_ReciverTest extends AppTest {

    /**
     * The screen is built after the broadcast because startedScreen consumes the activity intent
     * the receiver just started.
     */
    Caller_screen ring(String number) {
        phoneState(EXTRA_STATE_RINGING, number);
        return startedScreen();
    }

    /**
     * Runs the looper tasks due within that many seconds; the counter ticks once per second, so
     * seconds(2) adds two to the display.
     */
    void seconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    String duration() {
        return Caller_screen.my_Call_duration.getText().toString();
    }

    @Test
    public void incomingCallOpensTheCallerScreen() {
        phoneState(EXTRA_STATE_RINGING, "5550100");
        Intent started = shadowOf(app).peekNextStartedActivity();
        assertEquals(Caller_screen.class.getName(), started.getComponent().getClassName());
        // The receiver starts the activity from a non-activity context, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(startedService(Close_Activity_Service.class));
        Caller_screen screen = startedScreen();
        assertEquals(R.drawable.greident, shadowOf(screen.mega_layout.getBackground()).getCreatedFromResId());
        assertEquals("Ann\n5550100", Caller_screen.CallerNumber.getText().toString());
        assertEquals(Typeface.createFromAsset(app.getAssets(), "typenine.ttf"), Caller_screen.CallerNumber.getTypeface());
        for (View button : new View[] { Caller_screen.btn_answer_call, Caller_screen.btn_mute, Caller_screen.btn_end_call }) {
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.hasOnClickListeners());
        }
        assertEquals(View.GONE, Caller_screen.row_extra_option.getVisibility());
        // A number the contacts provider doesn't know shows as Unknown, with the number on the
        // second line.
        assertEquals("Unknown\n5550199", ((TextView) ring("5550199").findViewById(R.id.CallerNumber)).getText().toString());
    }

    @Test
    public void answeredCallShowsTheInCallRowsAndCounts() {
        ring("5550100");
        // Off-hook right after a ring counts as an answered incoming call.
        phoneState(EXTRA_STATE_OFFHOOK, "5550100");
        assertEquals(View.VISIBLE, Caller_screen.row_extra_option.getVisibility());
        assertEquals(View.VISIBLE, Caller_screen.row_extra_option_two.getVisibility());
        assertEquals(View.GONE, Caller_screen.btn_answer_call.getVisibility());
        assertEquals(View.GONE, Caller_screen.btn_mute.getVisibility());
        assertEquals(View.VISIBLE, Caller_screen.my_Call_duration.getVisibility());
        assertEquals("00:00:00", duration());
        seconds(1);
        assertEquals("00:00:01", duration());
    }

    @Test
    public void durationRollsOverMinutesAndHours() {
        ring("5550100");
        phoneState(EXTRA_STATE_OFFHOOK, "5550100");
        // Presetting the static counters jumps to a rollover: 58 becomes 59, then the next tick
        // wraps seconds to 0 and carries one minute, giving 00:01:00.
        Call_Recording_Broadcast_Reciver.seconds = 58;
        seconds(1);
        assertEquals("00:00:59", duration());
        seconds(1);
        assertEquals("00:01:00", duration());
        // From 59 minutes 59 seconds, one more tick carries through minutes into hours, giving
        // 01:00:00.
        Call_Recording_Broadcast_Reciver.seconds = 59;
        Call_Recording_Broadcast_Reciver.minutes = 59;
        seconds(1);
        assertEquals("01:00:00", duration());
    }

    @Test
    public void endedCallStopsTheTimerAndClosesTheScreen() {
        Caller_screen screen = ring("5550100");
        phoneState(EXTRA_STATE_OFFHOOK, "5550100");
        // A repeated off-hook broadcast must still leave the count rising by one per second.
        phoneState(EXTRA_STATE_OFFHOOK, "5550100");
        seconds(2);
        assertEquals("00:00:02", duration());
        phoneState(EXTRA_STATE_IDLE, "5550100");
        assertEquals("00:00:00", duration());
        assertTrue(screen.isFinishing());
        // Advancing time after idle shows the counter was stopped, not only reset.
        seconds(2);
        assertEquals("00:00:00", duration());
        assertEquals(0, Call_Recording_Broadcast_Reciver.seconds);
    }

    @Test
    public void outgoingCallOpensTheScreenWhenOutgoingIsOn() {
        prefs.edit().putBoolean("outgoing", true).commit();
        // An outgoing call carries its number in the new-outgoing-call broadcast; the off-hook
        // state that follows has none.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550100"));
        phoneState(EXTRA_STATE_OFFHOOK, null);
        Intent started = shadowOf(app).peekNextStartedActivity();
        // The extra set to 1 marks the screen as outgoing, so it opens with the in-call rows shown
        // and the answer button gone.
        assertEquals(1, started.getIntExtra("out_going_call_identifier", 0));
        startedScreen();
        assertEquals(View.VISIBLE, Caller_screen.row_extra_option.getVisibility());
        assertEquals(View.GONE, Caller_screen.btn_answer_call.getVisibility());
        assertEquals("Ann\n5550100", Caller_screen.CallerNumber.getText().toString());
        phoneState(EXTRA_STATE_IDLE, null);

        // With outgoing off, off-hook without a preceding ring starts no screen.
        prefs.edit().putBoolean("outgoing", false).commit();
        phoneState(EXTRA_STATE_OFFHOOK, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void answeredIncomingCallOpensNoOutgoingScreen() {
        prefs.edit().putBoolean("outgoing", true).commit();
        // ring has already consumed the screen's intent, so null below means the off-hook started
        // no second, outgoing screen.
        ring("5550100");
        phoneState(EXTRA_STATE_OFFHOOK, "5550100");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missedCallShowsTheOverlay() {
        prefs.edit().putBoolean("check_change", true).commit();
        ring("5550100");
        phoneState(EXTRA_STATE_IDLE, "5550100");
        // The host only records a service start without creating the service, so the overlay is
        // built by hand from the recorded intent.
        ServiceController<Offline_mode_service> overlay = Robolectric.buildService(Offline_mode_service.class, startedService(Offline_mode_service.class)).create();
        Offline_mode_service service = overlay.get();
        // Runs anything the service posted to the main looper before its view is checked.
        seconds(0);
        assertTrue(service.view.isAttachedToWindow());
        assertEquals("Ann", ((TextView) service.view.findViewById(R.id.last_misscall_from)).getText().toString());
        // Redial places a call to the missed number and stops the overlay service.
        service.view.findViewById(R.id.Redial_num).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        assertEquals(Offline_mode_service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.view.findViewById(R.id.ok_got_it).performClick();
        assertNotNull(shadowOf(app).getNextStoppedService());
        // Destroying the service takes its view off the window.
        overlay.destroy();
        assertFalse(service.view.isAttachedToWindow());
    }

    @Test
    public void noOverlayForAnsweredCallsOrWithTheNotifierOff() {
        prefs.edit().putBoolean("check_change", true).commit();
        // Ring, answer, hang up: an answered call is not a missed one, so no overlay starts.
        phoneState(EXTRA_STATE_RINGING, "5550100");
        phoneState(EXTRA_STATE_OFFHOOK, "5550100");
        phoneState(EXTRA_STATE_IDLE, "5550100");
        assertNull(startedService(Offline_mode_service.class));
        prefs.edit().putBoolean("check_change", false).commit();
        phoneState(EXTRA_STATE_RINGING, "5550100");
        phoneState(EXTRA_STATE_IDLE, "5550100");
        assertNull(startedService(Offline_mode_service.class));
    }

    @Test
    public void broadcastWithoutStateIsDropped() {
        prefs.edit().putBoolean("check_change", true).commit();
        // Without EXTRA_STATE the receiver neither opens the screen nor starts the overlay, even
        // with the notifier on.
        phoneState(null, "5550100");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(startedService(Offline_mode_service.class));
    }
}
