/*
 * Checks the background picker: it shows 13 backgrounds in a grid and ticks the stored one.
 * Tapping a cell stores its position under count, closes the picker and opens Caller_screen with
 * the matching background.
 */
package com.tellelix.newcallerscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Image_ClassTest extends AppTest {
    Image_Class picker;
    GridView grid;

    void open() {
        picker = Robolectric.buildActivity(Image_Class.class).setup().get();
        // Idled so the grid has its cells before tick reads them.
        shadowOf(Looper.getMainLooper()).idle();
        grid = (GridView) picker.findViewById(R.id.grid_view);
    }

    int tick(int position) {
        return grid.getChildAt(position).findViewById(R.id.image_tic).getVisibility();
    }

    @Test
    public void pickingABackgroundStoresItAndShowsItOnTheCallerScreen() {
        open();
        assertEquals(13, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, tick(0));
        shadowOf(grid).performItemClick(5);
        assertEquals(5, prefs.getInt("count", 0));
        assertTrue(picker.isFinishing());
        Caller_screen screen = startedScreen();
        // Position 5 gives bg_1, so the stored index is not the drawable's number.
        assertEquals(R.drawable.bg_1, shadowOf(screen.mega_layout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theTickMarksTheStoredBackground() {
        prefs.edit().putInt("count", 2).commit();
        open();
        // With count 2 stored, the tick moves from cell 0 to cell 2.
        assertEquals(View.GONE, tick(0));
        assertEquals(View.VISIBLE, tick(2));
    }
}
