/*
 * Stores the dialed number from each received broadcast in a static field, which Caller_screen
 * reads to label outgoing calls.
 */
package com.tellelix.newcallerscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Broadcast_Reciever_Outgoing extends BroadcastReceiver {
public static String out_going_num_from_secnd;

    @Override
    public void onReceive(Context context, Intent intent) {
out_going_num_from_secnd=intent.getStringExtra("android.intent.extra.PHONE_NUMBER");

    }
}
