/*
 * City lists for selection: a full list whose entries carry sortLetters, and a separate hot list
 * of name and code pairs.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 城市列表：全部城市和热门城市
 */
public class CityEntity {
    /**
     * Either list may be null when unset, so check before iterating.
     */
    private List<Cities> cities;
    private List<HotCities> hotCities;

    public List<Cities> getCities() {
        return cities;
    }

    public void setCities(List<Cities> cities) {
        this.cities = cities;
    }

    public List<HotCities> getHotCities() {
        return hotCities;
    }

    public void setHotCities(List<HotCities> hotCities) {
        this.hotCities = hotCities;
    }

    /**
     * An entry of the full list; cityCode is text, so compare codes with equals rather than ==.
     */
    public static class Cities {
        private String cityName;
        private String cityCode;
        private String sortLetters;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }

    /**
     * An entry of the hot list, with no sortLetters; it is a different type from Cities and cannot
     * go into the same typed list.
     */
    public static class HotCities {
        private String cityName;
        private String cityCode;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }
}
