package com.baidu.location;

/** Stand-in for the Baidu location SDK's options; LocationClient reads mode, GPS use and scan span. */
public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps, needAddress, locationNotify, needDescribe, needPoiList, ignoreKillProcess = true, simulateGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** Kept for reference only: fixes are handed on in the coordinates the device reports. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; below 1000 the client locates once per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    public void setOpenGps(boolean open) {
        this.openGps = open;
    }

    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.needDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.needPoiList = need;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }

    public void setEnableSimulateGps(boolean enable) {
        this.simulateGps = enable;
    }
}
