/*
 * Holds a city list as two lists of city_id and name pairs. Able and Spare carry the same two
 * fields but are separate types.
 */
package com.evmerix.xiangjian.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The city list of /Api/Index/cityList: the cities served (able) and the others (spare).
 */
public class CityData implements Serializable {
    /**
     * There are no setters; each getter returns the stored list itself, and null if the list was
     * never set.
     */
    private ArrayList<Able> able;
    private ArrayList<Spare> spare;

    public ArrayList<Able> getAble() {
        return able;
    }

    public ArrayList<Spare> getSpare() {
        return spare;
    }

    public static class Able implements Serializable {
        private String city_id;
        private String name;

        public String getCity_id() {
            return city_id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Spare implements Serializable {
        private String city_id;
        private String name;

        public String getCity_id() {
            return city_id;
        }

        public String getName() {
            return name;
        }
    }
}
