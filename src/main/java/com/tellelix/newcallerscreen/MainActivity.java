/*
 * Settings menu that loads a banner ad and fills a list with six labels. Each tapped row is mapped
 * by its position to an action: open the background picker, open the store page, share a store
 * link as plain text, or show an about dialog. Rows 1 and 2 are matched but do nothing.
 */
package com.tellelix.newcallerscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
	public static SharedPreferences pref_settings;
	/**
	 * Row positions follow this array's order and must match the case numbers in the click switch.
	 * Reordering the labels without changing the switch sends a tap to the wrong action.
	 */
	String list_item[] = new String[] { "Background", "Outgoing Caller Screen", "Missed Call Notifier", "Rate Us", "Share Application", "About It" };
	String type_face[] = new String[] { "typenine.ttf", "style_2.TTF" };
	ListView list_items;
	String type_l[] = new String[] { "Style 1", "Style 2", "Style 3", "Style 4", "Style 5", "Style 6" };
	SharedPreferences.Editor edt;
	ArrayAdapter<String> adap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		list_items = findViewById(R.id.list_item);
		// This field is static, so the preferences instance assigned here is shared by every
		// instance and stays reachable after the activity is gone.
		pref_settings = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		AdView adview = findViewById(R.id.adView);
		AdRequest rqst = new AdRequest.Builder().build();
		adview.loadAd(rqst);
		// Any exception thrown while setting the adapter or listener is shown as a toast with its
		// text, instead of propagating out of onCreate.
		try {

			list_items.setAdapter(new Base_Adapter(MainActivity.this, list_item));
			adap = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, type_l);
			list_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
					// which is the tapped row's position, 0 to 5, which indexes list_item.
					switch (which) {

					case 0:
						Intent iop = new Intent(MainActivity.this, Image_Class.class);
						startActivity(iop);
						break;
					case 1:
						break;

					case 2:
						break;
					case 3:
						// A market: URI is handled by an installed store app rather than a
						// browser.
						Uri uri = Uri.parse("market://details?id=" + getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						// startActivity throws when no app handles the market scheme. The
						// exception is caught, so the tap then has no visible effect.
						try {
							startActivity(goToMarket);
						} catch (Exception e) {

						}
						break;
					case 4:

						Intent i = new Intent(android.content.Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Caller Screen");
						String sAux = "\nHere is a beautiful caller screen for your android phone.Must Download it, and don't forget to rate it\n\n";
						// The link is built from getPackageName(), so it always points at the
						// installed app's own store listing.
						sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
						i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
						// createChooser makes the system ask which app to share with each time,
						// instead of using a default.
						startActivity(Intent.createChooser(i, "choose one"));
						break;
					case 5:
						AlertDialog.Builder buil = new AlertDialog.Builder(MainActivity.this);
						buil.setTitle("Incoming Caller Screen");
						buil.setMessage("Incoming Call screen Version 1.0 is a beta version. Some Features like call confrence and call hold is availble in Pro Version.If there is any bug or you want any kind of improvement please let us know. And please don't forget to rate this application");
						// The listener is empty, so pressing the button only dismisses the dialog.
						buil.setPositiveButton("Got It", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});
						buil.create();
						// show() creates and shows its own dialog, so the dialog returned by
						// create() on the previous line is not the one displayed.
						buil.show();
						break;
					}

				}
			});

		} catch (Exception e) {
			Toast.makeText(MainActivity.this, "" + e, 1000).show();
		}

	}

}
