// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.services.geocoder;

import java.util.List;

/**
 * 逆地理编码得到的地址. 没有道路时 roads 为空列表, 没有门牌号时 streetNumber 为 null.
 */
public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String building;
    private final List<RegeocodeRoad> roads;
    private final StreetNumber streetNumber;

    public RegeocodeAddress(String province, String city, String district, String township, String building,
                            List<RegeocodeRoad> roads, StreetNumber streetNumber) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.building = building;
        this.roads = roads;
        this.streetNumber = streetNumber;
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

    public String getTownship() {
        return township;
    }

    public String getBuilding() {
        return building;
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
