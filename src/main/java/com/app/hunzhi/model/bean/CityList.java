/*
 * Holds three lists, provinces, cities and areas, all sharing the City element type.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class CityList {
    public List<City> provinces;
    public List<City> cities;
    public List<City> areas;

    /**
     * Non-static inner class, so creating one with new outside CityList needs an enclosing
     * instance.
     */
    public class City implements  Serializable{
        public String id;
        public String province;
        public String provinceid;
        public String city;
        public String cityid;
        public String area;
        public String areaid;
    }
}
