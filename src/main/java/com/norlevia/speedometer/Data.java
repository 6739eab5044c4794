package com.norlevia.speedometer;

/**
 * One trip: running flag, elapsed time, distance in metres, and max speed and the averages in
 * km/h. MainActivity saves it with Gson; the listener is transient, so it is not saved and is set
 * again on resume.
 */
public class Data {

    /**
     * Called after each fix that GpsServices counts, so the screen redraws the trip values.
     */
    public interface onGpsServiceUpdate {
        void update();
    }

    private transient onGpsServiceUpdate onGpsServiceUpdate;
    private boolean isRunning = false;
    /**
     * Set when a trip starts or resumes. The next fix only becomes the previous fix.
     */
    private boolean isFirstTime = true;
    private long time = 0;
    private long timeInMotion = 0;
    private double distance = 0.0;
    private double maxSpeed = 0.0;

    public Data(onGpsServiceUpdate onGpsServiceUpdate) {
        this.onGpsServiceUpdate = onGpsServiceUpdate;
    }

    public void setOnGpsServiceUpdate(onGpsServiceUpdate onGpsServiceUpdate) {
        this.onGpsServiceUpdate = onGpsServiceUpdate;
    }

    public void update() {
        if (onGpsServiceUpdate != null) {
            onGpsServiceUpdate.update();
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    /**
     * Elapsed trip time in ms, set by MainActivity's chronometer tick.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void addTimeInMotion(long timeInMotion) {
        this.timeInMotion += timeInMotion;
    }

    public double getDistance() {
        return distance;
    }

    public void addDistance(double distance) {
        this.distance += distance;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * Raises the max speed (km/h) when the current speed is faster.
     */
    public void setCurSpeed(double curSpeed) {
        if (curSpeed > maxSpeed) {
            maxSpeed = curSpeed;
        }
    }

    /**
     * Distance over the whole elapsed time in km/h: metres per ms × 3600.
     */
    public double getAverageSpeed() {
        return time > 0 ? distance / time * 3600 : 0.0;
    }

    /**
     * Distance over the time spent moving in km/h.
     */
    public double getAverageSpeedMotion() {
        return timeInMotion > 0 ? distance / timeInMotion * 3600 : 0.0;
    }
}
