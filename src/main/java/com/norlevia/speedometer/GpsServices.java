package com.norlevia.speedometer;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * Counts the trip while it runs: each GPS fix adds its distance from the previous one, raises the
 * max speed and counts the time in motion in MainActivity's current Data, then Data's listener
 * redraws the screen. Fixes arrive on the main thread, where the updates were requested.
 */
public class GpsServices extends Service implements LocationListener {

    private LocationManager mLocationManager;
    private Location lastLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                500,    // 500 ms
                0,        // 0 m distance
                this);
    }

    @Override
    public void onLocationChanged(Location location) {
        Data data = MainActivity.getData();
        if (!data.isRunning()) {
            return;
        }
        if (data.isFirstTime()) {
            // The first fix after a start or resume only becomes the previous fix.
            data.setFirstTime(false);
        } else {
            data.addDistance(lastLocation.distanceTo(location));
            if (location.hasSpeed()) {
                // m/s to km/h, as Data keeps its speeds.
                data.setCurSpeed(location.getSpeed() * 3.6);
                if (location.getSpeed() > 0) {
                    data.addTimeInMotion((location.getElapsedRealtimeNanos()
                            - lastLocation.getElapsedRealtimeNanos()) / 1000000);
                }
            }
        }
        lastLocation = location;
        data.update();
    }

    @Override
    public void onDestroy() {
        mLocationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
