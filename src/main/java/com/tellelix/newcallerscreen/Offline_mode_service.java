/*
 * Shows a missed-call banner as an overlay window at the top of the screen while the service runs.
 * onCreate inflates the layout, adds it through the WindowManager and fills it with the static
 * Caller_screen.fetch_misscall text. It also wires two buttons: redial calls
 * Caller_screen.get_num, and the other just stops the service. The overlay is removed in
 * onDestroy, which relies on view and wn having been set in onCreate.
 */
package com.tellelix.newcallerscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Offline_mode_service extends Service {
	Button btn;
	View view;
	WindowManager wn;
	Caller_screen obj_screen;
	LinearLayout mega_layout;
	public static TextView pop_head_text;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it can only be started and stopped.
		return null;
	}

	@Override
	public void onCreate() {
		obj_screen = new Caller_screen();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.misscall_alert_windows, null);
		// TYPE_PHONE draws above other apps. FLAG_NOT_FOCUSABLE keeps key input with the app
		// underneath, while the buttons still receive touches.
		WindowManager.LayoutParams param = new WindowManager.LayoutParams(

				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
		param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		wn = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wn.addView(view, param);

		mega_layout = view.findViewById(R.id.mega_layout_two);

		TextView last_misscall_from = view.findViewById(R.id.last_misscall_from);
		last_misscall_from.setText(Caller_screen.fetch_misscall);

		// Color.red(0), Color.green(0) and Color.blue(0) are all 0, so the shadow is black at
		// alpha 153 of 255, about 60% opaque. It has blur radius 5 and is offset 4 right and 5
		// down.
		last_misscall_from.setShadowLayer(5, 4, 5, Color.argb(153, Color.red(0), Color.green(0), Color.blue(0)));

		TextView f = view.findViewById(R.id.fake_text);
		f.setShadowLayer(5, 4, 5, Color.argb(153, Color.red(0), Color.green(0), Color.blue(0)));

		Button btn_redial = view.findViewById(R.id.Redial_num);
		btn_redial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_CALL dials immediately without the dialer confirmation step.
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
				// Service context.
				Intent iop = new Intent(Intent.ACTION_CALL);
				iop.setData(Uri.parse("tel:" + Caller_screen.get_num));
				iop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iop);
				// Stopping the service runs onDestroy, which removes the overlay window after the
				// call starts.
				stopService(new Intent(Offline_mode_service.this, Offline_mode_service.class));

			}
		});

		Button ok_got = view.findViewById(R.id.ok_got_it);
		ok_got.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopService(new Intent(Offline_mode_service.this, Offline_mode_service.class));
			}
		});

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// The layout is hidden before the window is detached from the WindowManager.
		mega_layout.setVisibility(View.GONE);
		wn.removeView(view);

		super.onDestroy();
	}
}
