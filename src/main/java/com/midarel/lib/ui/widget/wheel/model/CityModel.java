/*
 * Middle level of the province, city and district tree: a name, an id and the city's districts.
 * toString returns the name, so a list or adapter that prints the object shows the name.
 */
package com.midarel.lib.ui.widget.wheel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the region tree with its districts.
 */
public class CityModel {
    private String name;
    private int id;
    /**
     * Empty for the no-argument constructor; the other constructor and the setter store the given
     * list reference itself, which may be null.
     */
    private List<DistrictModel> districtList = new ArrayList<>();

    public CityModel() {
    }

    public CityModel(String name, int id, List<DistrictModel> districtList) {
        this.name = name;
        this.id = id;
        this.districtList = districtList;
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

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}
