/*
 * Turns accelerometer readings into shake events delivered to one OnDetectListener. register looks
 * up the sensor manager and sensors and subscribes at UI rate; unregister drops the subscription,
 * clears the lock and forgets the sensor manager, so register must run again before events arrive.
 * While setLockMotion(true) holds, every reading is ignored. The significant-motion trigger
 * methods act only after setTriggerEventListener supplies a listener and register found that
 * sensor.
 */
package com.landario.blemanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEventListener;

import com.landario.common.Log;

/**
 * 움직임 감지
 */
public class MotionDetectListener implements SensorEventListener {
    public static final boolean USE_STEP_DETECTOR = false;
    private Context context;
    private SensorManager sensorManager;

    private Sensor accelerometer = null;
    // Trigger requests take a one-shot sensor; the accelerometer is continuous.
    private Sensor significantMotion = null;

    private TriggerEventListener triggerEventListener;

    public interface OnDetectListener {
        /**
         * 움직임 감지 이벤트
         */
        void onDetect();
    }

    public MotionDetectListener(Context context) {
        this.context = context;
    }

    public void cancelTriggerSensor() {
        if (sensorManager != null && significantMotion != null && triggerEventListener != null) {
            sensorManager.cancelTriggerSensor(triggerEventListener, significantMotion);
        }
    }

    /**
     * True only after register found both a sensor manager and an accelerometer.
     */
    public boolean isAvailable() {
        return sensorManager != null && accelerometer != null;
    }

    private float prevReadingA = -1f;
    private float prevReadingB = -1f;
    private float prevReadingC = -1f;
    /**
     * Threshold in g: at rest the magnitude is about 1.0, so a reading of (0, 0, 10.8) m/s² gives
     * 10.8 / 9.81 ≈ 1.10, just above it.
     */
    private static final float deviationRatio = 1.1f;

    /**
     * Starts at 0, so the first strong reading always falls in the over-3000 ms branch and only
     * opens a window.
     */
    private long lastMotionTime;
    private int motionCount = 0;
    private boolean motionLocked;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && !motionLocked) {
            // Acceleration(m/s^2)
            float accX = event.values[0];
            float accY = event.values[1];
            float accZ = event.values[2];

            // gravity
            accX /= SensorManager.GRAVITY_EARTH;
            accY /= SensorManager.GRAVITY_EARTH;
            accZ /= SensorManager.GRAVITY_EARTH;

            // G-force
            float force = (float) Math.sqrt(accX * accX + accY * accY + accZ * accZ);

            // Readings within 500 ms of the last accepted one are dropped; a gap over 3000 ms only
            // restarts the window; any gap in between fires. Example: strong readings at t=10000
            // and t=11200 ms: the first resets, the second makes motionCount 1, which meets the >=
            // 1 test, so onDetect runs.
            if (force > deviationRatio) {
                long nowTime = System.currentTimeMillis();
                if (lastMotionTime + 500 > nowTime) {
                    return;
                }

                if (nowTime - lastMotionTime > 3000) {
                    Log.i("5s last. init");
                    lastMotionTime = nowTime;
                    motionCount = 0;
                    return;
                }

                lastMotionTime = nowTime;
                motionCount++;
                Log.i("motionCount=" + motionCount);
                if (motionCount >= 1) {
                    motionCount = 0;

                    if (onDetectListener != null) {
                        Log.i("go run");
                        onDetectListener.onDetect();
                    } else {
                        Log.i("detectListener is null");
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Reuses an existing sensor manager; without an accelerometer it returns unsubscribed and
     * isAvailable stays false.
     */
    public void register() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                Log.e(new Exception("sensorManager not supported"));
                return;
            }
        }

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        significantMotion = sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);

        if (accelerometer == null) {
            Log.e(new Exception("TYPE_ACCELEROMETER not supported"));
            return;
        }

        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        Log.i("registerListener sensor=" + accelerometer.getType());
    }

    /**
     * Does nothing unless the sensor manager, significant motion sensor and trigger listener are
     * all set.
     */
    public void requestTriggerSensor() {
        if (sensorManager != null && significantMotion != null && triggerEventListener != null) {
            sensorManager.requestTriggerSensor(triggerEventListener, significantMotion);
        }
    }

    public synchronized void setLockMotion(boolean isLock) {
        Log.i("lockMotion=" + isLock);
        motionLocked = isLock;
    }

    private OnDetectListener onDetectListener;

    /**
     * A non-null listener is stored only when none is set, so replacing one needs a null call
     * first.
     */
    public void setOnDetectListener(OnDetectListener listener) {
        if (listener == null) {
            Log.i("listener is null");
            onDetectListener = null;
            return;
        }
        if (onDetectListener == null) {
            onDetectListener = listener;
            Log.i("set listener");
        }
    }

    public void setTriggerEventListener(TriggerEventListener e) {
        Log.d();
        triggerEventListener = e;
    }

    public void unregister() {
        setLockMotion(false);
        if (sensorManager != null) {
            Log.i("unregisterListener");
            sensorManager.unregisterListener(this, accelerometer);
            // Nulling it makes the next register look the manager up again and turns the trigger
            // methods into no-ops until then.
            sensorManager = null;
        }

        if (triggerEventListener != null){
            triggerEventListener = null;
        }
    }
}
