/*
 * Builds the rows of a settings list from a string array, each row a text label with a checkbox.
 * Only the rows at positions 1 and 2 show the checkbox, bound to the default shared preference
 * keys "outgoing" and "check_change"; every other row hides it. Ticking or clearing a box writes
 * its key with commit and shows a toast. Call_Recording_Broadcast_Reciver reads the same two keys
 * on each phone-state broadcast, so a change applies from the next broadcast on. The constructor
 * must run before getView, because it sets the static preferences handle that both the binding
 * code and the listeners read.
 */
package com.tellelix.newcallerscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

public class Base_Adapter extends BaseAdapter {
    /**
     * Row labels: the array length is the row count, and position indexes straight into it.
     */
    String[] item;
    Context c;
    /**
     * Holder of the row bound most recently, reassigned on every getView call; the listeners do
     * not read it, they use buttonView instead.
     */
    ViewHolder vh;
SharedPreferences.Editor edt;
/**
 * Static, so each new adapter replaces it; the checkbox listeners read it at click time, not at
 * bind time.
 */
public static SharedPreferences pref_adaper;
int value_arg_two,values_Arg_one;
    public class ViewHolder
    {

        TextView txv;
        CheckBox check_box;
    }
public Base_Adapter(Context ctx, String[] items){
 c=ctx;
   item=items;


  pref_adaper = PreferenceManager.getDefaultSharedPreferences(c);


}
    @Override
    public int getCount() {
        // One row per label, so an empty array gives an empty list.
        return item.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows read their data from item directly, so getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Editor used only by the "check_change" row; the "outgoing" row uses edt.
     */
    SharedPreferences.Editor edt_two;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled row; the holder stored as the tag lets recycled
        // rows skip findViewById.
        if (convertView==null){
            vh=new ViewHolder();

            LayoutInflater li=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           convertView= li.inflate(R.layout.base_adapter,null);

          vh.txv=convertView.findViewById(R.id.text_settings);
            vh.check_box=convertView.findViewById(R.id.check_box);
convertView.setTag(vh);
        }
        else {
            vh=(ViewHolder)convertView.getTag();
        }
        // Both flags are read on every bind, so a row that scrolls back into view shows the value
        // last committed by its listener.
        boolean get_check=pref_adaper.getBoolean("check_change", false);
        boolean get_check_two=pref_adaper.getBoolean("outgoing", false);
        vh.txv.setText(""+item[position]);
        // A recycled row still holds its old listener and state; drop both before binding.
        vh.check_box.setOnCheckedChangeListener(null);
        // The listener was removed above, so this reset writes nothing to preferences; the box is
        // then ticked only if the stored flag is true.
        vh.check_box.setChecked(false);
        // Row 1 controls "outgoing", which decides whether the receiver opens Caller_screen for a
        // call that went off-hook without ringing first.
        if (position==1){
            if (get_check_two){
                vh.check_box.setChecked(true);
            }
            values_Arg_one=position;
            vh.check_box.setVisibility(View.VISIBLE);
            vh.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // buttonView.isChecked() gives the same value as isChecked here, so ticking
                    // stores true and clearing stores false.
                    if (buttonView.isChecked()){
                        edt=pref_adaper.edit();
                        edt.putBoolean("outgoing", true);
                        // commit writes synchronously, so the value is stored before the toast
                        // shows and before the next phone-state broadcast reads it.
                        edt.commit();
                        Toast.makeText(c, "Outgoing Caller Screen Activated", 1000).show();
                    }
                    else {

                        edt=pref_adaper.edit();
                        edt.putBoolean("outgoing", false);
                        edt.commit();
                        Toast.makeText(c, "Outgoing Caller Screen De-Activated", 1000).show();
                    }
                }
            });
        }
        else if (position==2){

            // Row 2 controls "check_change"; the receiver starts Offline_mode_service after a call
            // that rang and ended without being picked up, but only while this flag is true.
            if (get_check){
                vh.check_box.setChecked(true);
            }
            value_arg_two=position;
            vh.check_box.setVisibility(View.VISIBLE);
            vh.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    if (buttonView.isChecked()){
                        edt_two=pref_adaper.edit();
                        edt_two.putBoolean("check_change",true);
                        edt_two.commit();

                        Toast.makeText(c,"Missed Call Notifier Activated",1000).show();
                    }
                    else {
                        edt_two=pref_adaper.edit();
                        edt_two.putBoolean("check_change",false);
                        edt_two.commit();

                        Toast.makeText(c, "Missed Call Notifier De-Activated", 1000).show();
                    }
                }
            });
        }
        else {
            // Other rows hide the checkbox; their listener was already cleared above, so a
            // recycled row keeps no handler from row 1 or 2.
            vh.check_box.setVisibility(View.GONE);
        }

        return convertView;
    }
}
