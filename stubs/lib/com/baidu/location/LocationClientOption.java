package com.baidu.location;

/** Stand-in for the Baidu location SDK's options; LocationClient reads mode, GPS use and scan span. */
public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** Not applied: fixes are handed on in the coordinates the device reports. */
    public void setCoorType(String coorType) {
    }

    /** Interval between fixes in ms; below 1000 the client locates once per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setOpenGps(boolean open) {
        this.openGps = open;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
