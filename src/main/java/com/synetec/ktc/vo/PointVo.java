/*
 * Serializable bean for a map point holding longitude, latitude, address, name and an int type.
 * The no-argument form leaves the doubles at 0.0, the strings null and type 0; the five-argument
 * constructor sets all of them.
 */
package com.synetec.ktc.vo;

import java.io.Serializable;

/**
 * 地图上的一个点：经纬度、地址和名称
 */
public class PointVo implements Serializable {
    private double longitude;
    private double latitude;
    private String address;
    private String name;
    private int type;

    public PointVo() {
    }

    /**
     * Longitude comes before latitude in this parameter list, so callers must pass them in that
     * order.
     */
    public PointVo(double longitude, double latitude, String address, String name, int type) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.name = name;
        this.type = type;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }
}
