// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption, which is not
// served. Holds the options the app sets; the stand-in LocationClient always reports the city.
package com.baidu.location;

public class LocationClientOption {

    private String addrType;

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
