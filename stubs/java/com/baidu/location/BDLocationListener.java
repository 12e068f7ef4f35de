/* Stand-in for the Baidu location SDK (not served by any registry): receives fixes from
 * LocationClient. */
package com.baidu.location;

/** Called on the main thread with each fix. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
