/*
 * Serializable bean holding a car park's name, location, current and total counts, business hours
 * and fee text, all as strings, with one getter and setter per field.
 */
package com.synetec.ktc.vo;

import java.io.Serializable;

/**
 * 停车场详情（HTTP接口返回的obj）
 */
public class ParkDetailVo implements Serializable {
    private String parkName;
    private String parkLocation;
    /**
     * Kept as a String like parkTotal, so any number parsing happens where the value is read.
     */
    private String parkNow;
    private String parkTotal;
    private String businessTime;
    /**
     * Free text; no format is enforced here.
     */
    private String feeDescription;

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkLocation() {
        return parkLocation;
    }

    public void setParkLocation(String parkLocation) {
        this.parkLocation = parkLocation;
    }

    public String getParkNow() {
        return parkNow;
    }

    public void setParkNow(String parkNow) {
        this.parkNow = parkNow;
    }

    public String getParkTotal() {
        return parkTotal;
    }

    public void setParkTotal(String parkTotal) {
        this.parkTotal = parkTotal;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getFeeDescription() {
        return feeDescription;
    }

    public void setFeeDescription(String feeDescription) {
        this.feeDescription = feeDescription;
    }
}
