/*
 * Top level of the province, city and district tree, holding a name, an id and its cities;
 * toString gives the name for display.
 */
package com.midarel.lib.ui.widget.wheel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the region tree with its cities.
 */
public class ProvinceModel {
    private String name;
    private int id;
    /**
     * Empty by default; the full constructor and setCityList keep the passed list reference, which
     * may be null.
     */
    private List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel() {
    }

    public ProvinceModel(String name, int id, List<CityModel> cityList) {
        this.name = name;
        this.id = id;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
