/*
 * Info screen that shows the activity_ttud layout and fills tvphienban with "Phiên bản " followed
 * by the package's versionName.
 */
package com.telvadex.laban;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app-info screen: name, version and what the app does.
 */
public class TTUDActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttud);
        try {
            // If the lookup of its own package throws, the label keeps its layout text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tvphienban)).setText("Phiên bản " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
