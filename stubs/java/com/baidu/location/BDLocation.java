/* Stand-in for the Baidu location SDK (not served by any registry): one fix, filled by
 * LocationClient from Android's LocationManager and Geocoder. */
package com.baidu.location;

/**
 * A position with its address. Without a fix latitude and longitude are 0 and the address
 * fields are null; a fix that could not be geocoded has coordinates but null address fields.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;
    private final String street;
    private final String streetNumber;

    BDLocation(double latitude, double longitude, String city, String district, String street,
               String streetNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
