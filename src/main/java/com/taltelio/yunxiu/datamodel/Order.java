/*
 * Plain data for one service work order: shop contact and position, service category, amounts as
 * strings, lifecycle timestamps, and four line-item lists built from the nested Item, Goods and
 * Addition classes. Apart from setEvaluated, every member is a getter over a package-private
 * field. Values can therefore be set only from inside this package or by reflection.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.List;

/**
 * 工单（服务记录）
 */
public class Order {
    int id;
    String status;// 工单状态，如"s"表示已结算
    String statusDescribe;
    boolean evaluated;// 是否已评价
    String shopName;
    String shopAddress;
    String shopPhone;
    String userGlobalId;// 门店id
    int cateId;// 服务分类id
    String latitude;
    String longitude;
    String items;// 服务项目
    String cnt;// 服务内容
    /**
     * Money here and in the nested classes is held as strings. Nothing in this class parses or
     * sums them.
     */
    String amount;
    String realAmount;
    /**
     * Times are epoch milliseconds; 0 means not reached yet.
     */
    long createTime;
    long ctime;
    long finishTime;// 预计完工
    long completedTime;
    long payTime;
    long evaluateTime;
    List<Item> ilist;// 服务项目
    List<Goods> glist;// 配件
    List<Goods> ogList;// 其他配件
    List<Addition> addList;// 附加费用

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDescribe() {
        return statusDescribe;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    /**
     * This is the only setter, and it changes this object alone; any other instance of the same
     * order keeps its old flag.
     */
    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getUserGlobalId() {
        return userGlobalId;
    }

    public int getCateId() {
        return cateId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getItems() {
        return items;
    }

    public String getCnt() {
        return cnt;
    }

    public String getAmount() {
        return amount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCtime() {
        return ctime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getCompletedTime() {
        return completedTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getEvaluateTime() {
        return evaluateTime;
    }

    /**
     * The four list getters return the field itself, not a copy, and give null when the list was
     * never filled, so callers must check for null before iterating.
     */
    public List<Item> getIlist() {
        return ilist;
    }

    public List<Goods> getGlist() {
        return glist;
    }

    public List<Goods> getOgList() {
        return ogList;
    }

    public List<Addition> getAddList() {
        return addList;
    }

    /**
     * 服务项目
     */
    public static class Item {
        /**
         * Hours and price are strings like the order amounts; each Item is one service line.
         */
        String sname;
        String hours;// 工时
        String price;

        public String getSname() {
            return sname;
        }

        public String getHours() {
            return hours;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * 配件
     */
    public static class Goods {
        String gname;
        /**
         * Quantity is an int while price stays a string, so a line total needs the price parsed
         * first.
         */
        int count;
        String price;

        public String getGname() {
            return gname;
        }

        public int getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * 附加费用
     */
    public static class Addition {
        String name;
        String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
