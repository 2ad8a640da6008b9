/*
 * Drives the call screen from phone-state broadcasts. On RINGING it launches Caller_screen. On
 * OFFHOOK it switches that screen to its in-call layout and starts a duration timer, and for a
 * call that did not ring first it launches the screen only if "outgoing" is set. On IDLE it stops
 * the timer, resets the count and finishes the screen. State that must last between broadcasts is
 * kept in static fields: the ring and pick-up flags, the timer and the counters. Any exception
 * during handling is caught and ends the broadcast silently.
 */
package com.tellelix.newcallerscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Call_Recording_Broadcast_Reciver extends BroadcastReceiver {
    File sampleDir;
    File new_file;
    String state;
    MediaRecorder recored;
    Caller_screen obj_call;
    Bundle bundle;
    String filename = "Recording";
    String timestamp, misscall_get_num;
    TextView call_num;
    boolean get_outgoing_value = false;
    Caller_screen obj;
    Base_Adapter obj_baseadapter;
    Intent act;
    boolean disable_countdown = false;
    boolean get_check_value=false;
    Activity activity = new Caller_screen();
    Close_Activity_Service obj_close_activty;
    SharedPreferences pref_adapter;
    boolean check;
    boolean check_outgoing;
    /**
     * set_if_ring_true marks that the current call rang, so an OFFHOOK without it counts as
     * outgoing; set_if_phone_picked marks that the call went off-hook and is read at IDLE.
     */
    public static boolean set_if_ring_true = false, set_if_phone_picked = false;
    /**
     * Each broadcast overwrites incoming_num with the "incoming_number" extra, which may be null;
     * Caller_screen.onCreate reads it to label the caller.
     */
    public static String incoming_num = "987654321", duplicate_num, get_state, outgoing_num;
    static CountDownTimer timer;
    /**
     * Static so the self-restarting timer chain and the IDLE branch share one count.
     */
    public static int seconds = 0, minutes = 0, hours = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flags are read on each broadcast, so toggles made in Base_Adapter apply to the next
        // call.
        pref_adapter = PreferenceManager.getDefaultSharedPreferences(context);
        get_check_value = pref_adapter.getBoolean("check_change", false);
        get_outgoing_value = pref_adapter.getBoolean("outgoing", false);
        try {

            timestamp = new SimpleDateFormat("dd-MM-yyyy hh-mm-ss").format(new Date());
            incoming_num = intent.getStringExtra("incoming_number");
            // With no "state" extra, get_state is null and the first equals call throws; the outer
            // catch then ends handling, after Close_Activity_Service has already been started
            // below.
            get_state = intent.getStringExtra("state");
            outgoing_num = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            duplicate_num=outgoing_num;
            bundle = intent.getExtras();
            Intent obj_intent = new Intent(context, Close_Activity_Service.class);
            // Started on every broadcast, whatever the state.
            context.startService(obj_intent);
            obj = new Caller_screen();
            if (get_state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                // Cleared at ring, so a pick-up from an earlier call does not affect the IDLE
                // check for this one.
                set_if_phone_picked = false;
                Intent obj_ser = new Intent(context, Offline_mode_service.class);
                context.stopService(obj_ser);
                try {
                    set_if_ring_true = true;
                    // Blocks onReceive for one second before starting the screen; NEW_TASK is
                    // required when starting an activity from a non-Activity context.
                    Thread.sleep(1000);
                    act = new Intent(context, Caller_screen.class);
                    act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(act);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e("-----", "" + e);
                }
            } else if (get_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                set_if_phone_picked = true;
                // No RINGING came before this OFFHOOK, so the call is treated as outgoing; the
                // screen opens with identifier 1, which Caller_screen.onCreate checks to show its
                // in-call layout at once.
                if (!set_if_ring_true ) {
                    if (get_outgoing_value) {
                        try {
                            Thread.sleep(1000);
                            Intent intent2 = new Intent(context, Caller_screen.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("out_going_call_identifier", 1);
intent2.putExtra("outgoing_num", outgoing_num);

                            context.startActivity(intent2);
                        }
                        catch (Exception e){

                        }
                    }
                }
                // These static views come from the latest Caller_screen.onCreate; if none has run
                // they are null, and the outer catch ends handling before the timer starts.
                Caller_screen.row_extra_option.setVisibility(View.VISIBLE);
                Caller_screen.row_extra_option_two.setVisibility(View.VISIBLE);
                Caller_screen.btn_answer_call.setVisibility(View.GONE);
                Caller_screen.btn_mute.setVisibility(View.GONE);
                Caller_screen.my_Call_duration.setVisibility(View.VISIBLE);
                Caller_screen.my_Call_duration.setText("00:00:00");
                // A second OFFHOOK in one call (call waiting) replaces the running chain.
                if (timer != null) {
                    timer.cancel();
                }
                // The counters are not reset here, only in the IDLE branch.
                start_contdown();
                disable_countdown = true;
                try {

                    check = true;
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else if (get_state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // Cleared so the next OFFHOOK without a fresh RINGING counts as an outgoing call.
                set_if_ring_true = false;
                // Offline_mode_service starts only when the call was never picked up and
                // "check_change" is true; for example, RINGING then IDLE with the Missed Call
                // Notifier ticked.
                if (set_if_phone_picked==true||get_check_value==false){

                }
                else{
                    Intent obj_ser = new Intent(context, Offline_mode_service.class);
                    context.startService(obj_ser);
                }
                // timer is never set back to null, so after the first call this reset runs on
                // every later IDLE.
                if (timer != null) {
                    timer.cancel();

                    seconds = 0;
                    minutes = 0;
                    hours = 0;
                    Caller_screen.my_Call_duration.setText("00:00:00");
                }
                // Finishes the screen last stored by Caller_screen.onCreate; if none exists the
                // exception is caught here.
                Caller_screen.current_screen.finish();
            }


        } catch (Exception e) {

        }
    }

    /**
     * Each timer runs once for one second, and onFinish starts the next one, so timer always holds
     * the current link and cancel() stops the chain.
     */
    public void start_contdown( ) {
        // one-second timer that restarts itself to count the call duration
        timer = new CountDownTimer(1000, 1000) {

            // The interval equals the total time, so all the counting work is done in onFinish.
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                seconds++;

                // At 60, seconds resets and minutes gains one, for example 00:00:59 -> 00:01:00.
                if (seconds % 60 == 0) {
                    minutes++;
                    seconds = 0;
                    Caller_screen.my_Call_duration.setText("" + new DecimalFormat("00").format(hours) + ":" + new DecimalFormat("00").format(minutes)
                            + ":" + new DecimalFormat("00").format(seconds));
                    // At 60, minutes resets and hours gains one, for example 00:59:59 -> 01:00:00.
                    if (minutes % 60 == 0) {
                        hours++;
                        minutes = 0;
                        Caller_screen.my_Call_duration.setText("" + new DecimalFormat("00").format(hours) + ":" + new DecimalFormat("00").format(minutes)
                                + ":" + new DecimalFormat("00").format(seconds));
                    }
                } else {
                    // Ordinary second: for hours 0, minutes 5, seconds 7 the text becomes
                    // 00:05:07.
                    Caller_screen.my_Call_duration.setText("" + new DecimalFormat("00").format(hours) + ":" + new DecimalFormat("00").format(minutes)
                            + ":" + new DecimalFormat("00").format(seconds));

                }
                // seconds is reset at 60, so this always holds; the chain ends only through
                // timer.cancel().
                if (seconds < 1000000) {
                    // The recursive call builds a new timer and stores it in the static field,
                    // replacing the one that just finished.
                    start_contdown( );
                }
            }
        }.start();
    }
}
