/*
 * Leaf of the province, city and district tree: a name and an id, with toString giving the name so
 * lists and adapters display it.
 */
package com.midarel.lib.ui.widget.wheel.model;

/**
 * A district (county) of the region tree.
 */
public class DistrictModel {
    private String name;
    private int id;

    public DistrictModel() {
    }

    public DistrictModel(String name, int id) {
        this.name = name;
        this.id = id;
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

    @Override
    public String toString() {
        return name;
    }
}
