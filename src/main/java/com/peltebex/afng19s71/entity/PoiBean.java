/*
 * Mutable position record of coordinates, city, address and name. Until a setter runs, the
 * coordinates are 0.0 and the text fields null. It is Serializable, so it can travel as an Intent
 * extra, as PathLineActivity.startAc sends it.
 */
package com.peltebex.afng19s71.entity;

import java.io.Serializable;

public class PoiBean implements Serializable {
    private double latitude;
    private double longitude;
    private String name;
    private String address;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
