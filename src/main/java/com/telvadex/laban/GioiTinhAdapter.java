/*
 * Spinner adapter over GioiTinhObject rows. It uses the platform's one-line spinner layouts and
 * writes each row's getGioitinh text into them, both for the closed spinner and for its drop-down
 * list.
 */
package com.telvadex.laban;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The gender spinner's adapter: a row of text for each gender.
 */
public class GioiTinhAdapter extends ArrayAdapter<GioiTinhObject> {

    public GioiTinhAdapter(Context context, ArrayList<GioiTinhObject> arrgioitinh) {
        super(context, android.R.layout.simple_spinner_item, arrgioitinh);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showText(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showText(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Both platform layouts are a single TextView, so the cast holds; without this step
     * ArrayAdapter would show the object's toString.
     */
    private View showText(View view, int position) {
        ((TextView) view).setText(getItem(position).getGioitinh());
        return view;
    }
}
