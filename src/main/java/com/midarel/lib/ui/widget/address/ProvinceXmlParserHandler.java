/*
 * Builds a list of ProvinceModel from SAX events, adding each city to the province open at the
 * time and each district to the open city. The current province and city are kept as fields, so
 * the handler depends on events arriving in document order. getDataList returns the live list and
 * is meant to be read after parsing ends.
 */
package com.midarel.lib.ui.widget.address;

import com.midarel.lib.ui.widget.wheel.model.CityModel;
import com.midarel.lib.ui.widget.wheel.model.DistrictModel;
import com.midarel.lib.ui.widget.wheel.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of the region file: &lt;province name id&gt;&lt;city name id&gt;&lt;district name id/&gt;
 * nested in that order. A missing or non-numeric id reads as 0.
 */
public class ProvinceXmlParserHandler extends DefaultHandler {
    private final List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // A namespace-aware parser fills localName; others may leave it empty and give only qName.
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        String name = attributes.getValue("name");
        int id = parseId(attributes.getValue("id"));
        if ("province".equals(tag)) {
            province = new ProvinceModel(name, id, new ArrayList<CityModel>());
            provinceList.add(province);
        } else if ("city".equals(tag) && province != null) {
            city = new CityModel(name, id, new ArrayList<DistrictModel>());
            province.getCityList().add(city);
        } else if ("district".equals(tag) && city != null) {
            city.getDistrictList().add(new DistrictModel(name, id));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        if ("city".equals(tag)) {
            // Clearing on close keeps a later stray city or district from being attached to the
            // previous parent.
            city = null;
        } else if ("province".equals(tag)) {
            province = null;
        }
    }

    private static int parseId(String value) {
        try {
            // Spaces are trimmed, so " 12 " gives 12, while "abc" gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
