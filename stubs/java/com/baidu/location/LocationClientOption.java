/* Stand-in for the Baidu location SDK (not served by any registry): options of a
 * LocationClient, kept as set. */
package com.baidu.location;

/** Location options. Only openGps changes what the stand-in client does. */
public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;
    String addrType;

    /** Whether the GPS provider's fix may be used (it is tried first). */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Coordinate type asked for; the stand-in reports Android's coordinates unchanged. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Period between fixes; the stand-in gives one fix per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Address detail asked for; the stand-in always geocodes. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
