/*
 * Reads and writes playback state in default SharedPreferences under the keys repeat,
 * playListMode, program, listenPosition and lastTime. Each key has a static getter and setter that
 * take a Context. Setters use apply, which updates the in-memory preferences at once and writes to
 * disk in the background. A getter called right after a setter therefore already sees the new
 * value.
 */
package com.ixdevo.listening.playlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixdevo.listening.control.ProgramPlayer;

public class PlaybackPrefs {

    public static int getRepeat(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads 0 when repeat has never been saved.
        return settings.getInt("repeat", 0);
    }

    public static void setRepeat(Context context, int repeat) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("repeat", repeat);
        editor.apply();
    }

    public static int getPlayListMode(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns ProgramPlayer.MODE_PROGRAM when never saved.
        return settings.getInt("playListMode", ProgramPlayer.MODE_PROGRAM);
    }

    public static void setPlayListMode(Context context, int playListMode) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("playListMode", playListMode);
        editor.apply();
    }

    public static String getProgram(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads null when no program has been saved, so callers must handle a null result.
        return settings.getString("program", null);
    }

    public static void setProgram(Context context, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // Passing null removes the program key, so a later getProgram returns null again.
        editor.putString("program", value);
        editor.apply();
    }

    public static int getListenPosition(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads -1 when nothing has been saved, which keeps an unsaved position distinct from a
        // saved position 0.
        return settings.getInt("listenPosition", -1);
    }

    public static void setListenPosition(Context context, int listenPosition) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("listenPosition", listenPosition);
        editor.apply();
    }

    public static int getLastTime(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads 0 when lastTime has never been saved.
        return settings.getInt("lastTime", 0);
    }

    public static void setLastTime(Context context, int lastTime) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("lastTime", lastTime);
        editor.apply();
    }

}
