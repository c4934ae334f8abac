/*
 * Subclasses receive each new orientation through onOrientationChanged; this class caches the
 * latest reading of each sensor and recomputes from both whenever either reports.
 */
package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.export.SettingsStore;

/**
 * Combines the accelerometer and the magnetic field into the device orientation. Once both have
 * reported, every reading gives the azimuth in degrees (0 to 360, clockwise from north) and the
 * pitch and roll in degrees.
 */
public abstract class OrientationListener implements SensorEventListener {
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private SettingsStore settings;

    public OrientationListener() {
    }

    protected abstract void onOrientationChanged(float azimuthDeg, float pitchDeg, float rollDeg);

    public void setSettings(SettingsStore settings) {
        this.settings = settings;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied out, so the stored reading stays fixed after the callback
            // returns.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        // Until each sensor has reported once there is nothing to combine, so early events are
        // dropped.
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable matrix, for example in
        // free fall; such an event is skipped.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // getOrientation gives the azimuth in radians from -π to π; adding 360 before the modulo
        // maps it into 0 to 360, so -90° becomes 270°.
        float azimuth = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        onOrientationChanged(azimuth, (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
