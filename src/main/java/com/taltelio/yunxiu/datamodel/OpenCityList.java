package com.taltelio.yunxiu.datamodel;

import java.io.Serializable;
import java.util.List;

/**
 * 开通城市列表：当前城市、热门城市和按首字母分组的全部城市
 */
public class OpenCityList {
    City current;
    List<City> hot;
    List<LetterCityList> cityList;

    public City getCurrent() {
        return current;
    }

    public List<City> getHot() {
        return hot;
    }

    public List<LetterCityList> getCityList() {
        return cityList;
    }

    /**
     * 同一首字母下的城市
     */
    public static class LetterCityList {
        String letter;
        List<City> list;

        public String getLetter() {
            return letter;
        }

        public List<City> getList() {
            return list;
        }
    }

    /**
     * Serializable because the city history is stored as a list of these. Two cities are equal
     * when their ids are equal, so a history entry matches the listed city with that id.
     */
    public static class City implements Serializable {
        long id;
        String name;
        /**
         * Filled in by the city page from the group letter.
         */
        String firstLetter;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof City)) {
                return false;
            }
            return id == ((City) o).id;
        }

        @Override
        public int hashCode() {
            return (int) (id ^ (id >>> 32));
        }
    }
}
