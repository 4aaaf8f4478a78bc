/*
 * Base activity that derives a compass bearing from the accelerometer and the magnetometer.
 * Listeners run from onStart to onStop, and each event stores the latest vector of its sensor.
 * Once both vectors have arrived, the rotation matrix gives the azimuth, which is written to
 * GlobalData in degrees. CompassView reads the bearing from there rather than from this class.
 */
package com.telvadex.laban;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

/**
 * Listens to the accelerometer and the magnetic-field sensor while started and keeps the
 * azimuth they give in GlobalData.
 */
public class SensorsActivity extends Activity implements SensorEventListener {
    private SensorManager sensorManager;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity, hasGeomagnetic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both sensors use the SENSOR_DELAY_UI rate and are unregistered together in onStop, so no
        // events arrive while the activity is stopped.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied because the platform may reuse the event's array.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }

        float[] rotation = new float[9];
        // Both flags must be set first, since a zero vector cannot give an orientation. When
        // getRotationMatrix returns false, the bearing keeps its last value.
        if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // getOrientation gives -180..180; the remainder keeps a tiny negative from reaching 360
            GlobalData.setBearing(((float) Math.toDegrees(orientation[0]) + 360) % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
