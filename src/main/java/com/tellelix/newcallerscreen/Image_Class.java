/*
 * Shows a grid of background drawables and records the user's choice. Tapping a cell writes its
 * position under the "count" key of the default shared preferences, then opens Caller_screen and
 * closes this picker.
 */
package com.tellelix.newcallerscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

public class Image_Class extends Activity {
	SharedPreferences.Editor edt;
	public static SharedPreferences preferences;
	GridView grid;
	ImageView img_tick;
	/**
	 * The saved value is an index into this array, so tapping the third cell stores 2. Reordering
	 * or inserting entries changes which drawable an index already saved points at.
	 */
	Integer backgrounds[] = { R.drawable.greident, R.drawable.back_1, R.drawable.back_2, R.drawable.back_3, R.drawable.lock_screen, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_7, R.drawable.wall_pi, R.drawable.final_red_wall };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_class);

		grid = findViewById(R.id.grid_view);
		grid.setAdapter(new Base_Adapter_Image(Image_Class.this, backgrounds));
		// This field is static, so the instance assigned here is shared by every instance of the
		// class and is still held after this activity finishes.
		preferences = PreferenceManager.getDefaultSharedPreferences(Image_Class.this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				edt = preferences.edit();
				edt.putInt("count", position);
				// commit() writes synchronously, so the value is stored before the next screen is
				// started.
				edt.commit();
				Intent next_screen = new Intent(Image_Class.this, Caller_screen.class);
				startActivity(next_screen);
				// Finishing removes the picker from the back stack, so pressing back in
				// Caller_screen does not come back here.
				finish();
			}
		});
	}
}
