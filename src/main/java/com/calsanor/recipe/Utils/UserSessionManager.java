/*
 * Stores and reads string values in the private "ad_pref" SharedPreferences file, using the public
 * constants as key names. Each instance opens the file and creates one editor in its constructor,
 * then reuses that editor for every write.
 */
package com.calsanor.recipe.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSessionManager {

    private static final String PREF_NAME = "ad_pref";
    public static String BANNER_ID_1 = "BANNER_1";
    public static String BANNER_ID_2 = "BANNER_2";
    public static String BANNER_ID_3 = "BANNER_3";
    public static String BANNER_ID_4 = "BANNER_4";

    public static String VIDEO_ID_1="VIDEO_1";
    public static String FULLSCREEN_ID_1 = "FULLSCREEN_1";
    public static String FULLSCREEN_ID_2 = "FULLSCREEN_2";
    public static String FULLSCREEN_ID_3 = "FULLSCREEN_3";
    public static String FULLSCREEN_ID_4 = "FULLSCREEN_4";


    public static String CODE_TIME = "CODE_TIME";
    public static String CLICK_COUNT = "CLICK_COUNT";
    public static String CLICK_TIME = "CLICK_TIME";

    SharedPreferences mPreference;
    SharedPreferences.Editor mEditor;

    public UserSessionManager(Context context) {
        mPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mEditor = mPreference.edit();
    }


    public void addID(String key,String value) {
        // commit writes synchronously on the calling thread, so the value can be read back through
        // getID as soon as this returns.
        mEditor.putString(key,value).commit();
    }

    public String getID(String key) {
        // A key that was never stored yields an empty string, not null.
        return mPreference.getString(key,"");
    }

}
