package com.eltalin.current.util;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 地址解析：把地址文字转换成经纬度
 */
public class MapUtils {

    /**
     * How long to wait for the geocoder, as the framework's own blocking lookup does.
     */
    private static final long TIMEOUT_SECONDS = 15;

    /**
     * Geocodes address with android.location.Geocoder. This blocks; do not call it on the main
     * thread.
     *
     * @return {latitude, longitude} as Strings for the first match, or null when nothing matches
     * @throws IOException when the geocoding service is unavailable, fails or times out
     */
    public Object[] getCoordinate(String address) throws IOException {
        if (address == null || address.trim().length() == 0) {
            return null;
        }
        Geocoder geocoder = new Geocoder(applicationContext(), Locale.getDefault());
        List<Address> list;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list = getFromLocationName(geocoder, address);
        } else {
            list = geocoder.getFromLocationName(address, 1);
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        Address a = list.get(0);
        if (!a.hasLatitude() || !a.hasLongitude()) {
            return null;
        }
        return new Object[]{String.valueOf(a.getLatitude()), String.valueOf(a.getLongitude())};
    }

    /**
     * The listener form of getFromLocationName (the blocking form is deprecated from API 33),
     * waited for here.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private static List<Address> getFromLocationName(Geocoder geocoder, String address) throws IOException {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<List<Address>> result = new AtomicReference<List<Address>>();
        final AtomicReference<String> error = new AtomicReference<String>();
        geocoder.getFromLocationName(address, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                result.set(addresses);
                latch.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                error.set(errorMessage == null ? "geocoding failed" : errorMessage);
                latch.countDown();
            }
        });
        try {
            if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new IOException("geocoding timed out");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("geocoding interrupted", e);
        }
        if (error.get() != null) {
            throw new IOException(error.get());
        }
        return result.get();
    }

    /**
     * Geocoder needs a Context and callers give none, so the running application is looked up.
     */
    private static Context applicationContext() throws IOException {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                return (Application) app;
            }
        } catch (Exception e) {
            throw new IOException("no application context for Geocoder", e);
        }
        throw new IOException("no application context for Geocoder");
    }
}
