/*
 * Dialog for picking the birth year, built on MainActivity.me. Its button shows the date of cal
 * and opens MainActivity's date picker. Its list shows the years of MainActivity.me.arrnamsinh,
 * and a tap passes the chosen year to refreshCompass. Both paths close the dialog after handing
 * over.
 */
package com.telvadex.laban;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Chooses the birth year: a year from MainActivity's list, or a solar birth date whose lunar year
 * MainActivity then uses.
 */
public class ChonNamDialog extends Dialog {
    private final Calendar cal;

    public ChonNamDialog(Context context, Calendar cal) {
        super(context);
        this.cal = cal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chonnam);

        Button btngaysinh = findViewById(R.id.btngaysinh);
        // cal only sets this label, formatted as day/month/year in the device locale.
        btngaysinh.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cal.getTime()));
        btngaysinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.me.showDatePickerDialogkt();
                dismiss();
            }
        });

        // The years are copied as text once, when the dialog is created, so later changes to
        // arrnamsinh don't reach this list.
        final ArrayList<String> years = new ArrayList<>();
        for (NamSinhObject nam : MainActivity.me.arrnamsinh) {
            years.add(nam.getNamsinh());
        }
        ListView lvnamsinh = findViewById(R.id.lvnamsinh);
        lvnamsinh.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, years));
        lvnamsinh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each entry is the text of a year, so parseInt turns it back into the number that
                // refreshCompass takes.
                MainActivity.me.refreshCompass(Integer.parseInt(years.get(position)));
                dismiss();
            }
        });
    }
}
