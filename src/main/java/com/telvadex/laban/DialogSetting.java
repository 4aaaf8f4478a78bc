/*
 * A plain dialog showing the dialog_setting layout; its btdong button closes it.
 */
package com.telvadex.laban;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Settings: how to calibrate the compass.
 */
public class DialogSetting extends Dialog {

    public DialogSetting(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        // This lookup needs the layout set just above, so it runs after setContentView; otherwise
        // findViewById returns null.
        findViewById(R.id.btdong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
