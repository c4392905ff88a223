/*
 * Holds one car's traffic-violation query result and passes it between Android components as a
 * Parcelable. The scalar fields and the list of ViolationItem records are exposed through getters
 * only. Values enter either through the fields directly or through the Parcel constructor.
 * writeToParcel and the Parcel constructor form a pair that must keep the same field order,
 * because a Parcel stores values by position and not by name.
 */
package com.taltelio.yunxiu.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询-Model
 */
public class Violation implements Parcelable {

    private int id;
    private int carId;
    private String license;  //车牌号
    private String score;
    private String money; //罚款
    private int pending; //待处理
    private String logo;
    private boolean isCompleted;
    /**
     * Package-private, like the fields below it, so code in this package can fill them without
     * setters.
     */
    List<ViolationItem> list;
    int fetchError;
    String fetchErrorMsg;
    String cityNames; //如：北京;天津;河北;山东
    String shareUrl; //分享链接

    public int getId() {
        return id;
    }

    public int getCarId() {
        return carId;
    }

    public String getLicense() {
        return license;
    }

    public String getScore() {
        return score;
    }

    public String getMoney() {
        return money;
    }

    public int getPending() {
        return pending;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public int getFetchError() {
        return fetchError;
    }

    public String getFetchErrorMsg() {
        return fetchErrorMsg;
    }

    public List<ViolationItem> getList() {
        return list;
    }

    public String getCityNames() {
        return cityNames;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * One violation record. It is Serializable rather than Parcelable, so Parcel.writeList stores
     * each item through Java serialization.
     */
    public static class ViolationItem implements Serializable {
        private Long detailId;
        private String address; //违章地址
        private String behavior;  //违法类型
        private String time; //违章时间
        private String punish; //处罚方式

        public Long getDetailId() {
            return detailId;
        }

        public String getAddress() {
            return address;
        }

        public String getBehavior() {
            return behavior;
        }

        public String getTime() {
            return time;
        }

        public String getPunish() {
            return punish;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.carId);
        dest.writeString(this.license);
        dest.writeString(this.score);
        dest.writeString(this.money);
        dest.writeInt(this.pending);
        dest.writeString(this.logo);
        // The flag travels as a byte: true is written as 1 and false as 0, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(isCompleted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fetchError);
        dest.writeString(this.fetchErrorMsg);
        // The list sits between fetchErrorMsg and cityNames. Moving this line without moving the
        // matching readList call would shift every later field.
        dest.writeList(this.list);
        dest.writeString(this.cityNames);
        dest.writeString(this.shareUrl);
    }

    public Violation() {
    }

    protected Violation(Parcel in) {
        this.id = in.readInt();
        this.carId = in.readInt();
        this.license = in.readString();
        this.score = in.readString();
        this.money = in.readString();
        this.pending = in.readInt();
        this.logo = in.readString();
        this.isCompleted = in.readByte() != 0;
        this.fetchError = in.readInt();
        this.fetchErrorMsg = in.readString();
        // A fresh list is created before reading, so an unparcelled Violation always has a
        // non-null list.
        this.list = new ArrayList<Violation.ViolationItem>();
        // The item class's loader is passed so that serialized ViolationItem objects can be
        // resolved when they are read back.
        in.readList(this.list, ViolationItem.class.getClassLoader());
        this.cityNames = in.readString();
        this.shareUrl = in.readString();
    }

    /**
     * The static creator that Android uses to rebuild Violation objects, and arrays of them, from
     * a Parcel.
     */
    public static final Parcelable.Creator<Violation> CREATOR = new Parcelable.Creator<Violation>() {
        public Violation createFromParcel(Parcel source) {
            return new Violation(source);
        }

        public Violation[] newArray(int size) {
            return new Violation[size];
        }
    };
}
