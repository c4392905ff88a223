/*
 * Reports one order's id, its status text and whether it has been evaluated. All three are
 * read-only here.
 */
package com.taltelio.yunxiu.datamodel;

public class OrderStatus {
    String id;// id
    String status;// 订单状态
    boolean evalue;// 是否评价

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public boolean isEvalue() {
        return evalue;
    }
}
