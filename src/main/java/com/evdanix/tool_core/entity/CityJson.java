/*
 * Read-only shape of one province entry: its id and name, plus a list of CitiesBean entries that
 * each hold their own id and city name. No setters exist, so instances come only from parsing the
 * stored city JSON.
 */
package com.evdanix.tool_core.entity;

import java.util.List;

/**
 * A province of the city list with its cities, as the resume data stores it.
 */
public class CityJson {

    private String id;
    private String province;
    private List<CitiesBean> cities;

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class CitiesBean {

        private String id;
        private String city;

        public String getId() {
            return id;
        }

        public String getCity() {
            return city;
        }
    }
}
