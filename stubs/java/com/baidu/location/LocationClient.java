/* Stand-in for the Baidu location SDK (not served by any registry). Device stand-in: each
 * start() takes the last known fix from Android's LocationManager (GPS first, then any other
 * provider), turns it into an address with Android's Geocoder, and hands one BDLocation to the
 * registered listeners on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/** Gets the device position and reports it to the registered listeners. */
public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    /** Bumped by stop(), so fixes still on their way when stopped are dropped. */
    private volatile int stopCount;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    /** Looks up one fix off the main thread and delivers it to the listeners once. */
    public void start() {
        final int stopsAtStart = stopCount;
        final boolean useGps = option.openGps;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate(useGps);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stopCount != stopsAtStart) {
                            return;
                        }
                        for (BDLocationListener listener : listeners) {
                            listener.onReceiveLocation(location);
                        }
                    }
                });
            }
        }, "LocationClient").start();
    }

    /** Stops the client; a fix not yet delivered is dropped. */
    public void stop() {
        stopCount++;
    }

    private BDLocation locate(boolean useGps) {
        Location fix = lastKnownFix(useGps);
        if (fix == null) {
            return new BDLocation(0, 0, null, null, null, null);
        }
        double lat = fix.getLatitude();
        double lng = fix.getLongitude();
        Address address = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0);
                }
            }
        } catch (Exception e) {
            address = null;
        }
        if (address == null) {
            return new BDLocation(lat, lng, null, null, null, null);
        }
        String number = address.getSubThoroughfare();
        String feature = address.getFeatureName();
        if (number == null && feature != null && feature.matches(".*\\d.*")) {
            number = feature;
        }
        return new BDLocation(lat, lng, address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), number);
    }

    /** The last known fix, GPS first, then the other providers; null when there is none. */
    private Location lastKnownFix(boolean useGps) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<String>();
        if (useGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        for (String provider : manager.getAllProviders()) {
            if (!providers.contains(provider) && !LocationManager.GPS_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        for (String provider : providers) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return fix;
                }
            } catch (SecurityException e) {
                // no location permission: treated as no fix
            } catch (IllegalArgumentException e) {
                // unknown provider
            }
        }
        return null;
    }
}
