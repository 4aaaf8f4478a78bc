package com.telvadex.laban;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app as Android would, with Robolectric as its host, on a phone lying flat and facing
 * 100° east of north, and prints the screen. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Creates, starts and resumes MainActivity on a phone with an accelerometer and a magnetometer. */
    static ActivityController<MainActivity> open() {
        SensorManager sensors = sensors();
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** One reading of a phone lying flat, its top turned the given degrees east of magnetic north. */
    static void face(double degrees) {
        double r = Math.toRadians(degrees);
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        send(Sensor.TYPE_MAGNETIC_FIELD, (float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -40f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(int type, float... values) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getDefaultSensor(type)).setValues(values).setTimestamp(1).build());
    }

    @Test
    public void start() {
        MainActivity screen = open().get();
        screen.findViewById(R.id.btphongthuy).performClick();
        face(100);
        String[] labels = {"title", "bearing", "reverse", "birth year", "result", "note"};
        int[] ids = {R.id.tvtitlemenu, R.id.tvdohuong, R.id.tv_toa, R.id.tv_namsinh, R.id.tvketqua, R.id.tvghichu};
        for (int i = 0; i < ids.length; i++) {
            System.out.println(labels[i] + ": " + ((TextView) screen.findViewById(ids[i])).getText());
        }
        System.out.println("gender: " + screen.gioitinh);
    }
}
