/*
 * Turns Android LocationManager fixes into BDLocation objects for the registered listeners. Unlike
 * the Baidu SDK, coordinates are not converted to the coordinate type set on the option, and no
 * address or other extra data is filled in.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu LocationClient: hands on to Android's LocationManager (last known fix of
 * the GPS / network providers, then updates) and calls the registered listeners on the main thread.
 */
public class LocationClient {

    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toBD(location));
            if (option.scanSpan < 1000) stop();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    /** Reports the newest last known fix (or TypeCriteriaException when there is none) and asks for updates. */
    public void start() {
        if (started) return;
        started = true;
        Location best = null;
        for (String provider : providers()) {
            try {
                Location l = manager == null ? null : manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (RuntimeException e) { // no permission or no such provider
            }
        }
        final BDLocation first = best != null ? toBD(best) : new BDLocation();
        main.post(new Runnable() {
            @Override
            public void run() {
                deliver(first);
            }
        });
        for (String provider : providers()) {
            try {
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0, updates, Looper.getMainLooper());
            } catch (RuntimeException e) {
            }
        }
    }

    public void stop() {
        started = false;
        try {
            if (manager != null) manager.removeUpdates(updates);
        } catch (RuntimeException e) {
        }
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        if (option.openGps && option.mode != LocationClientOption.LocationMode.Battery_Saving) list.add(LocationManager.GPS_PROVIDER);
        if (option.mode != LocationClientOption.LocationMode.Device_Sensors) list.add(LocationManager.NETWORK_PROVIDER);
        return list;
    }

    private static BDLocation toBD(Location l) {
        int type = LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(type, l.getLatitude(), l.getLongitude());
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
    }
}
