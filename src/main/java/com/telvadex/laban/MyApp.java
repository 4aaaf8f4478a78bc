package com.telvadex.laban;

import android.app.Application;
import android.util.Log;

/**
 * The application. No analytics service is here: sendAnalytic writes each screen or action name
 * to the Android log under the tag "Analytics".
 */
public class MyApp extends Application {

    public static void sendAnalytic(String name) {
        Log.i("Analytics", name);
    }
}
