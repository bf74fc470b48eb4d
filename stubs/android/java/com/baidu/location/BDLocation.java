// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation, which is not served.
// A location result; only the city is known (see LocationClient).
package com.baidu.location;

public class BDLocation {

    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    /** @return the city name, or null when no city is known */
    public String getCity() {
        return city;
    }
}
