/*
 * Static helpers that store and read string values in the app's private SharedPreferences file,
 * which is named by the app_name string resource.
 */
package com.zenderex.school.games.map.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenderex.school.games.map.R;

public class Preferences {

    public static final String URL_SKIN_DOWNLOAD = "https://minotar.net/skin/";
    public static final String URL_SKIN_RENDER = "https://minecraftskinstealer.com/api/v1/skin/render/fullbody/";


    public static void savePreferences(Context context, String key, String value){

        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();


        editor.putString(key, value );
        // commit writes to disk synchronously before returning.
        editor.commit();
    }


    public static String readPreferences (Context context, String key){
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.app_name), Context.MODE_PRIVATE);

        // Returns the string "-1" when the key has never been saved.
        return  prefs.getString(key, "-1");
    }



}
