// Stand-in for Baidu Location's BDLocation (com.baidu.location), not served by any registry and native in the real SDK: one location result.
package com.baidu.location;

public class BDLocation {
    /** A place was found (through the network in the real SDK). */
    public static final int TypeNetWorkLocation = 161;
    /** No place could be given. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    BDLocation(int locType, double latitude, double longitude, String country, String province, String city,
               String district, String street) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The whole address, country to street; null when no place is known.
     */
    public String getAddrStr() {
        if (locType == TypeServerError) {
            return null;
        }
        return country + province + city + district + street;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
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
}
