/*
 * Full-screen call activity that can show over the lock screen. onCreate registers itself in the
 * static current_screen and publishes its views in static fields, which
 * Call_Recording_Broadcast_Reciver then updates on OFFHOOK and finishes on IDLE. The receiver must
 * set incoming_num before the screen starts, because onCreate reads it to show the caller's
 * contact name and number. The background is picked by the "count" preference set in the image
 * picker. onClick routes each button: answering through a media-button broadcast, hanging up
 * through reflection on TelephonyManager, a speaker toggle, and opening the dialer or the contacts
 * list.
 */
package com.tellelix.newcallerscreen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class Caller_screen extends Activity implements View.OnClickListener {
    Method method;
    public static boolean variable = false;
    Button pl;
    /**
     * Static so the receiver's timer can write the call duration into it.
     */
    public static TextView my_Call_duration;
    public Button load_speaker;
    /**
     * Its parity decides whether the next speaker press turns the speaker on or off.
     */
    int speaker_presses = 0;
    AudioManager manag;
    int count_hold = 0;
    /**
     * fetch_misscall holds the contact name, or the raw number when the lookup gives null or
     * "Unknown".
     */
    public static String get_num, fetch_misscall;
    boolean speaker_on = false;
    int loud_sp =0;
    public static TableRow row_extra_option,row_extra_option_two;
    public static TextView CallerNumber;
    public static Button Contacts_pad, open_contacts, btn_answer_call, btn_end_call, btn_mute, hold_call,call_hold,cnfrns_button;
    /**
     * Indexed by the "count" preference; with 13 entries only 0 to 12 are valid, and any other
     * value throws inside onCreate's try block, skipping every setup step after it.
     */
    Integer backgrounds[] = {R.drawable.greident, R.drawable.back_1, R.drawable.back_2, R.drawable.back_3, R.drawable.lock_screen, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_7, R.drawable.wall_pi, R.drawable.final_red_wall};
    Call_Recording_Broadcast_Reciver obj_broad;
    MainActivity obj_main_Activity;
    Image_Class obj_image;
    public static Context ctx;
    RelativeLayout mega_layout;
    SharedPreferences pref_from_main, pref_from_images;
    Typeface tf;
    Broadcast_Reciever_Outgoing obj_broad_casr_rec;
    /**
     * Lets the receiver finish this screen when the call goes idle.
     */
    public static Caller_screen current_screen;

    int background_index, get_color;
    Class clazz;
    ITelephony telephonyService;
    ITelephony itphn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must come before setContentView, or it throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window wi = getWindow();
        wi.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD        //Allows the App to launch when the lock screen is active
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);        //Shows the window over the lock screen
        wi.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        //Keeps the screen on even if the screen times out due to user inactivity
        wi.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_main);
        ctx = this;
        current_screen = this;
        obj_broad = new Call_Recording_Broadcast_Reciver();
        obj_main_Activity = new MainActivity();
        pref_from_main = PreferenceManager.getDefaultSharedPreferences(this);
        obj_image = new Image_Class();
        pref_from_images = PreferenceManager.getDefaultSharedPreferences(this);
        background_index = pref_from_images.getInt("count", 0);
        row_extra_option=findViewById(R.id.row_extra_option);
// Both option rows stay hidden until the receiver sees OFFHOOK, or until the launch is for an
// outgoing call.
row_extra_option.setVisibility(View.GONE);

        row_extra_option_two=findViewById(R.id.row_extra_option_two);
        row_extra_option_two.setVisibility(View.GONE);
        my_Call_duration = findViewById(R.id.my_Call_duration);
        mega_layout = findViewById(R.id.mega_layout);

        try {
            obj_broad_casr_rec=new Broadcast_Reciever_Outgoing();
            mega_layout.setBackgroundResource(backgrounds[background_index]);

            btn_answer_call = findViewById(R.id.pick_call);
            btn_end_call = findViewById(R.id.endcall);
            btn_mute = findViewById(R.id.mute_call);
            CallerNumber = findViewById(R.id.CallerNumber);
            load_speaker = findViewById(R.id.btn_speaker_on);
            Contacts_pad = findViewById(R.id.contacts);
            hold_call = findViewById(R.id.hold_the_call);
            open_contacts = findViewById(R.id.open_contacts);
            call_hold=findViewById(R.id.call_hold);
            cnfrns_button=findViewById(R.id.cnfrns_button);
            manag = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            btn_answer_call.setAnimation(AnimationUtils.loadAnimation(this, R.anim.rotation));
            // For a call that did not ring first this holds whatever the last broadcast stored,
            // possibly null.
            get_num = Call_Recording_Broadcast_Reciver.incoming_num;
            btn_end_call.setAnimation(AnimationUtils.loadAnimation(this, R.anim.rotation));
            // A null name from getContactName is concatenated as the text null above the number.
            CallerNumber.setText(getContactName(this, get_num) + "\n" + get_num);

            // getContactName returns null when the query yields no cursor; the raw number stands in
            // then, as for "Unknown".
            if (getContactName(this, get_num) == null || getContactName(this, get_num).equals("Unknown")) {
                fetch_misscall = get_num;

            } else {
                fetch_misscall = getContactName(this, get_num);
            }
            // If the font asset cannot be loaded, the exception skips the listener setup below, so
            // the buttons do nothing.
            tf = Typeface.createFromAsset(getAssets(), "typenine.ttf");
            my_Call_duration.setVisibility(View.GONE);
            CallerNumber.setTypeface(tf);
            // Shadow with blur radius 5 and offset (4, 5) in black at alpha 153, which is 60
            // percent of 255.
            CallerNumber.setShadowLayer(5, 4, 5, Color.argb(153, Color.red(0), Color.green(0), Color.blue(0)));
            btn_mute.setOnClickListener(this);
            btn_answer_call.setOnClickListener(this);
            btn_end_call.setOnClickListener(this);
            load_speaker.setOnClickListener(this);
            Contacts_pad.setOnClickListener(this);
            hold_call.setOnClickListener(this);
            open_contacts.setOnClickListener(this);
            cnfrns_button.setOnClickListener(this);
            call_hold.setOnClickListener(this);
            call_hold.setEnabled(true);
            cnfrns_button.setEnabled(true);
           // 1 only when the receiver launched this screen for an outgoing call; any other launch
           // gives the default 0.
           int get_intent= getIntent().getIntExtra("out_going_call_identifier",0);
            getIntent().getStringExtra("outgoing_num");
            if (get_intent==1){

                row_extra_option.setVisibility(View.VISIBLE);
                row_extra_option_two.setVisibility(View.VISIBLE);
                btn_answer_call.setVisibility(View.GONE);
                btn_mute.setVisibility(View.GONE);
                my_Call_duration.setVisibility(View.VISIBLE);
                btn_end_call.clearAnimation();
                // The number comes from Broadcast_Reciever_Outgoing, so it is set only if that
                // receiver has already seen the dialed number.
                CallerNumber.setText(getContactName(this, Broadcast_Reciever_Outgoing.out_going_num_from_secnd) + "\n" + Broadcast_Reciever_Outgoing.out_going_num_from_secnd);

            }



        } catch (Exception e) {

        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pick_call:

                btn_answer_call.clearAnimation();
                btn_end_call.clearAnimation();

                // Simulates a headset-hook key release as an ordered media-button broadcast,
                // delivered only to receivers that hold CALL_PRIVILEGED.
                Intent answer = new Intent(
                        Intent.ACTION_MEDIA_BUTTON);
                answer.putExtra(
                        Intent.EXTRA_KEY_EVENT,
                        new KeyEvent(KeyEvent.ACTION_UP,
                                KeyEvent.KEYCODE_HEADSETHOOK));
                sendOrderedBroadcast(answer, "android.permission.CALL_PRIVILEGED");
                break;
            case R.id.endcall:
              TelephonyManager tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                try {

                    // ends the call through the hidden ITelephony interface
                    clazz = Class.forName(tm.getClass().getName());
                     method = clazz.getDeclaredMethod("getITelephony");
                    method.setAccessible(true);
                    telephonyService = (ITelephony)method.invoke(tm);
                    telephonyService.endCall();
                    // The screen closes only after endCall has returned without an exception.
                    finish();
                } catch (Exception e) {
                    Toast.makeText(this,""+e,1000).show();
                }
                break;



            case R.id.cnfrns_button:
                Toast.makeText(this,"This feature is enable in pro version",1000).show();
                break;
            case R.id.mute_call:
                try {

                    // Sets the whole device's ringer to silent; this class never restores it.
                    manag.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    btn_mute.setBackgroundResource(R.drawable.new_mute_grey);
                } catch (Exception e) {
                    Toast.makeText(this,""+e,1000).show();
                }
                break;
            case R.id.btn_speaker_on:
                // Odd presses turn the speaker on. Even presses turn it off only if speaker_on
                // recorded that it actually came on.
                speaker_presses++;
                if (speaker_presses % 2 == 0) {
                    if (speaker_on == true) {
                        speaker_on = false;
                        manag.setSpeakerphoneOn(false);
                        load_speaker.setBackgroundResource(R.drawable.new_loud_speaker);
                    }
                }else {
                    manag.setSpeakerphoneOn(true);
                    // Raises the music stream to its maximum; flag 0 shows no volume UI.
                    manag.setStreamVolume(AudioManager.STREAM_MUSIC,manag.getStreamMaxVolume(AudioManager.STREAM_MUSIC),0);
                    speaker_on = manag.isSpeakerphoneOn();
                    load_speaker.setBackgroundResource(R.drawable.new_loud_speaker_grey);

                }







                break;
            case R.id.contacts:
                Intent obj_tent = new Intent();
                obj_tent.setAction(Intent.ACTION_DIAL);
                // An empty tel: URI opens the dialer with no number filled in.
                obj_tent.setData(Uri.parse("tel:"));
                obj_tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(obj_tent);
                break;

            case R.id.hold_the_call:
                // Only closes this screen; nothing here touches the call itself.
                finish();
                break;
            case R.id.open_contacts:
                // Opens the contacts list through the legacy people content URI.
                Intent open_cont = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("content://contacts/people"));
                startActivity(open_cont);
                break;
            case R.id.call_hold:
                Toast.makeText(this,"This feature is enable in pro version",1000).show();

                break;


        }
    }

    /**
     * Looks the number up through the PhoneLookup filter URI, with the number encoded, and returns
     * the first match's display name, "Unknown" when there is no match, or null when the query
     * returns no cursor.
     */
    public static String getContactName(Context context, String phoneNumber) {

        ContentResolver cr = context.getContentResolver();

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));

        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

        if (cursor == null) {

            return null;

        }

        String contactName = "Unknown";

        if (cursor.moveToFirst()) {

            // If several contacts share the number, only the first row's name is used.
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));


        }

        // The cursor is non-null here because of the early return, so it is closed on both the
        // match and no-match paths.
        if (cursor != null && !cursor.isClosed()) {

            cursor.close();

        }


        return contactName;

    }

    /**
     * Throws ClassCastException if the context passed in is not an Activity.
     */
    public static void finish_Activity(Context c1){
        ((Activity)c1).finish();
    }
}
