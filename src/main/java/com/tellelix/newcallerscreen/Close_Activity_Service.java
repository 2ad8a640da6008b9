/*
 * Started by the call receiver on each phone-state broadcast; on creation it stores a new
 * Caller_screen object statically and allows no binding.
 */
package com.tellelix.newcallerscreen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Close_Activity_Service extends Service {
    public static Caller_screen obj_s;
    @Override
    public void onCreate() {
obj_s=new Caller_screen();


        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
