/*
 * Turns accelerometer and magnetic-field readings into a compass heading in degrees and passes it
 * to a listener. start registers this object for both sensors at the normal rate, stop unregisters
 * it from every sensor, and destory drops the listener. Each event replaces the latest reading of
 * its own kind, and the two latest readings are then combined into a rotation matrix from which
 * the azimuth is taken.
 */
package com.taltelio.yunxiu.map.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器
 */
public class OrientationManager implements SensorEventListener {
    private SensorManager sensorManager;
    Context context;
    Sensor acc_sensor;//加速度传感器
    Sensor mag_sensor;//地磁场传感器

    private OnOrientationListener onOrientationListener;

    float[] accValues = new float[3];
    float[] magValues = new float[3];
    float[] r = new float[9];
    float[] values = new float[3];

    public OrientationManager(Context context, OnOrientationListener onOrientationListener) {
        this.context = context;
        this.onOrientationListener = onOrientationListener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void start() {
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mag_sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void destory() {
        onOrientationListener = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accValues = event.values;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magValues = event.values;
        }
        // getRotationMatrix returns false when the readings give no usable orientation, for
        // example while one array is still all zeros because that sensor has not reported yet;
        // such an event is skipped.
        if (!SensorManager.getRotationMatrix(r, null, accValues, magValues)) {
            return;
        }
        SensorManager.getOrientation(r, values);
        // getOrientation fills azimuth, pitch and roll in radians, and only the azimuth is
        // converted, so -π/2 becomes -90 and reported values lie from -180 to 180.
        values[0] = (float) Math.toDegrees(values[0]);
        onOrientationListener.onOrientationChanged(values[0]);
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float orientation);
    }
}
