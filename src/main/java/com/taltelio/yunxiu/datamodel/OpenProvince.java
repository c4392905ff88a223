/*
 * Provinces where service is open, each with its cities and the coordinates of their centres. A
 * city does not carry its province from the server: provinceName is filled in when the provinces
 * are flattened into one city list, so it can be read only after that step.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.ArrayList;

/**
 * 开通服务的省份及其城市
 */
public class OpenProvince {
    String name;
    ArrayList<OpenCity> list;

    public String getName() {
        return name;
    }

    public ArrayList<OpenCity> getList() {
        return list;
    }

    /**
     * 开通城市，带城市中心坐标
     */
    public static class OpenCity {
        String name;
        /**
         * The coordinates stay 0.0 unless the response fills them in.
         */
        double latitude;
        double longitude;
        /**
         * Filled in from the enclosing province when the list is flattened.
         */
        String provinceName;

        public String getName() {
            return name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }
}
