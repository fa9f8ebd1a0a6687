/*
 * Sends Firebase Analytics events from an Activity and does nothing while AppFlags.disabled is
 * true. One method logs the standard select_content event with an item name and a content type.
 * The other logs an event named after the program.
 */
package com.ixdevo.listening.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.ixdevo.listening.util.AppFlags;

public class AnalyticsLogger {

    public static void logSelectContent(Activity activity, String contentType, String itemName){
        if(!AppFlags.disabled) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            bundle.putString("item_name", itemName);
            bundle.putString("content_type", contentType);
            firebaseAnalytics.logEvent("select_content", bundle);
        }
    }

    public static void logProgram(Activity activity, String program){
        if(!AppFlags.disabled) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            bundle.putString("program", program);
            // The program string is both the event name and its single "program" parameter, so
            // each distinct program value is logged as its own event.
            firebaseAnalytics.logEvent(program, bundle);
        }
    }

}
