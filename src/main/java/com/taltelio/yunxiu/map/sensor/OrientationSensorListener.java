/*
 * Compass heading source built on the accelerometer and magnetometer. It keeps the latest reading
 * from each sensor, and on every event it combines the two into a rotation matrix and then an
 * orientation. It passes the azimuth to the callback in degrees. start registers for both sensors,
 * stop unregisters, and clearCallback drops the callback.
 */
package com.taltelio.yunxiu.map.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensorListener
  implements SensorEventListener
{
  float[] accelValues = new float[3];
  Sensor accelSensor;
  private OrientationCallback callback;
  Context context;
  float[] magnetValues = new float[3];
  Sensor magnetSensor;
  float[] orientationValues = new float[3];
  float[] rotationMatrix = new float[9];
  private SensorManager sensorManager;
  
  public OrientationSensorListener(Context context, OrientationCallback callback)
  {
    this.context = context;
    this.callback = callback;
    this.sensorManager = ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE));
    this.accelSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    this.magnetSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
  }
  
  public void clearCallback()
  {
    this.callback = null;
  }
  
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  @Override
  public void onSensorChanged(SensorEvent event)
  {
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      // This keeps a reference to the event's array, not a copy, and it stands in as the latest
      // accelerometer reading until the next one arrives.
      this.accelValues = event.values;
    } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
      this.magnetValues = event.values;
    }
    // If the current pair of readings gives no valid matrix, the event is skipped without a
    // callback, for example while one array still holds its initial zeros.
    if (!SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accelValues, this.magnetValues)) {
      return;
    }
    SensorManager.getOrientation(this.rotationMatrix, this.orientationValues);
    // Azimuth is reported in radians; the callback receives degrees
    this.orientationValues[0] = ((float)Math.toDegrees(this.orientationValues[0]));
    // The azimuth ranges from -180 to 180 degrees; for example, -PI/2 radians becomes -90. After
    // clearCallback the callback is null, so any event that arrives before stop throws here.
    this.callback.onOrientationChanged(this.orientationValues[0]);
  }
  
  public void start()
  {
    // Both sensors must be registered for a usable azimuth.
    this.sensorManager.registerListener(this, this.accelSensor, SensorManager.SENSOR_DELAY_NORMAL);
    this.sensorManager.registerListener(this, this.magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
  }
  
  public void stop()
  {
    this.sensorManager.unregisterListener(this);
  }
  
  public static interface OrientationCallback
  {
    public abstract void onOrientationChanged(float azimuth);
  }
}
