/*
 * Shows a list of background drawables and puts a tick over the one whose index is stored under
 * "count" in the default shared preferences. Caller_screen reads the same "count" key to pick its
 * background from its own array, so the positions here and the indexes there refer to the same
 * choice. selected_index is read once, in the constructor, so a later change to "count" appears
 * only after a new adapter is built.
 */
package com.tellelix.newcallerscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class Base_Adapter_Image extends BaseAdapter {
    Integer[] item_images;

    Context c;
    ViewHolder vh;
    Image_Class obj;
    SharedPreferences pref_for_tic;
    SharedPreferences.Editor edt;
    /**
     * Position of the ticked image, taken from "count" with 0 as the default, so the first image
     * is ticked when nothing is stored.
     */
    int selected_index;
    public static SharedPreferences pref_adaper;
    public class ViewHolder {
        ImageView img;
        ImageView img_tic;
    }

    public Base_Adapter_Image(Context ctx, Integer []item_image) {
        c=ctx;
        item_images=item_image;
        pref_for_tic=PreferenceManager.getDefaultSharedPreferences(c);
        selected_index=pref_for_tic.getInt("count",0);
    }

    @Override
    public int getCount() {
        return item_images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            vh=new ViewHolder();
            LayoutInflater li=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=li.inflate(R.layout.image_adapter, null);

            vh.img=convertView.findViewById(R.id.image_main);

            vh.img_tic=convertView.findViewById(R.id.image_tic);
            // Every row uses the same tick drawable, so it is set once at inflation; only its
            // visibility changes on each bind.
            vh.img_tic.setBackgroundResource(R.drawable.tick);
            convertView.setTag(vh);
        }
        else {
            vh=(ViewHolder)convertView.getTag();
        }

        // Visibility is set both ways because a recycled row may still show the tick from the
        // position it last held.
        if (position==selected_index){
            vh.img_tic.setVisibility(View.VISIBLE);
        }
        else {
            vh.img_tic.setVisibility(View.GONE);
        }
        // Set on every bind, since a recycled row still shows the image of its previous position.
        vh.img.setBackgroundResource(item_images[position]);

        return convertView;
    }
}
