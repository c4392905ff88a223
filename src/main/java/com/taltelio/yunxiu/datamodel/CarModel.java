/*
 * One response type serves the brand, series and model levels of a car picker: each node's list
 * holds the next level down, and the id fields carry the ids of its chain. A node can be used
 * directly as a button, with its display name as the text and its logo as the image.
 */
package com.taltelio.yunxiu.datamodel;

import com.renrevan.plib.view.IButtonData;

import java.util.List;

/**
 * 车辆品牌/车系/车型，同一结构分层使用：品牌下的list是车系，车系下的list是车型
 */
public class CarModel implements IButtonData {
    int id;
    String name;
    String cname;// 显示名称
    String fw;// 首字母
    String lg;// logo
    int bid;// 品牌id
    int sid;// 车系id
    int mid;// 车型id
    int yid;// 年份id
    int pid;// 动力id
    /**
     * Child nodes of the next level, filled from the response.
     */
    List<CarModel> list;
    /**
     * pname and parentId are filled in by the pages when a two-level list is flattened.
     */
    String pname;
    int parentId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCname() {
        return cname;
    }

    public String getFw() {
        return fw;
    }

    public String getLg() {
        return lg;
    }

    public int getBid() {
        return bid;
    }

    public int getSid() {
        return sid;
    }

    public int getMid() {
        return mid;
    }

    public int getYid() {
        return yid;
    }

    public int getPid() {
        return pid;
    }

    public List<CarModel> getList() {
        return list;
    }

    public void setList(List<CarModel> list) {
        this.list = list;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getButtonText() {
        // Buttons show cname, not name.
        return cname;
    }

    @Override
    public String getImageUrl() {
        return lg;
    }
}
