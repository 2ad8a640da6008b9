/*
 * Exercises the buttons of a Caller_screen built with no intent and reads their effects through
 * Robolectric's shadows: the host's audio manager for ringer and speaker, the started-activity
 * queue for dialler, contacts and call intents, and the toast record for the features marked pro.
 * press clicks a button and returns the next started activity, so each test sees only the intent
 * its own click produced. background reads which drawable resource a button's background was made
 * from.
 */
package com.tellelix.newcallerscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class Caller_screenTest extends AppTest {
    Caller_screen screen;
    AudioManager audio;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(Caller_screen.class).setup().get();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    Intent press(int button) {
        screen.findViewById(button).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    int background(int button) {
        return shadowOf(screen.findViewById(button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void answerBroadcastsAHeadsetHookRelease() {
        final Intent[] answer = new Intent[1];
        // Captures the ACTION_MEDIA_BUTTON broadcast the answer button sends, so its key event can
        // be checked.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer[0] = intent;
            }
        }, new IntentFilter(Intent.ACTION_MEDIA_BUTTON), "android.permission.CALL_PRIVILEGED", null);
        press(R.id.pick_call);
        // Broadcasts are delivered on the main looper, so it is drained before answer[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        KeyEvent key = answer[0].getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.ACTION_UP, key.getAction());
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, key.getKeyCode());
    }

    @Test
    public void muteSilencesTheRinger() {
        press(R.id.mute_call);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // The background switches to the grey drawable to show the ringer is silenced.
        assertEquals(R.drawable.new_mute_grey, background(R.id.mute_call));
    }

    @Test
    public void speakerTurnsOnThenOff() {
        press(R.id.btn_speaker_on);
        assertTrue(audio.isSpeakerphoneOn());
        // Turning the speaker on also raises the music stream to its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.new_loud_speaker_grey, background(R.id.btn_speaker_on));
        // A second press turns the speaker off and puts back the plain speaker drawable.
        press(R.id.btn_speaker_on);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.new_loud_speaker, background(R.id.btn_speaker_on));
    }

    @Test
    public void keypadOpensTheDialler() {
        Intent dial = press(R.id.contacts);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:", dial.getDataString());
        assertTrue((dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void contactsOpensThePeopleList() {
        Intent contacts = press(R.id.open_contacts);
        assertEquals(Intent.ACTION_VIEW, contacts.getAction());
        assertEquals("content://contacts/people", contacts.getDataString());
    }

    @Test
    public void hideClosesTheScreen() {
        press(R.id.hold_the_call);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void holdAndConferenceAreInTheProVersion() {
        for (int button : new int[] { R.id.call_hold, R.id.cnfrns_button }) {
            // Cleared so the latest toast is the one from this press, not from the previous
            // button.
            ShadowToast.reset();
            press(button);
            assertEquals("This feature is enable in pro version", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void getContactNameAndFinishActivity() {
        assertEquals("Ann", Caller_screen.getContactName(app, "5550100"));
        assertEquals("Unknown", Caller_screen.getContactName(app, "5550199"));
        // After the resolver's providers are reset, getContactName returns null rather than
        // Unknown.
        ShadowContentResolver.reset();
        assertNull(Caller_screen.getContactName(app, "5550100"));
        // A screen created after that reset still wires its mute button.
        assertTrue(Robolectric.buildActivity(Caller_screen.class).setup().get().findViewById(R.id.mute_call).hasOnClickListeners());
        // finish_Activity finishes whichever activity it is passed.
        Caller_screen.finish_Activity(screen);
        assertTrue(screen.isFinishing());
    }
}
