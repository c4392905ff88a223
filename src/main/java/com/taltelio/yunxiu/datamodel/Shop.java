/*
 * Serializable store entity whose short field names hold a store's identity, location, contact
 * details, hours and rating, plus its lists of services, icons, per-service comment counts and
 * images. Most methods only read or write a single field. The nested ServiceCommentCount can
 * travel as either Parcelable or Serializable and supplies button labels through IButtonData.
 * ServiceIcon pairs an icon URL with an id.
 */
package com.taltelio.yunxiu.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrevan.plib.view.IButtonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店实体类
 */
public class Shop implements Serializable {
    String ugi;//userGlobalId
    String cn;//门店名称
    /**
     * Coordinates are primitive doubles that default to 0.0, so a store without coordinates reads
     * as 0,0 rather than null.
     */
    double lon;
    double lat;
    boolean isR;//是否推荐

    String cfn;//公司全称
    String aw;//地址
    String mp;//手机号
    String bt;//营业时间
    String et;//结束时间
    String mcbn;//擅长车系
    String cm;//公司名称
    float g;//评分

    /**
     * 推荐服务
     */
    List<MapShortSubService> cir;
    /**
     * 大保键
     */
    List<Dabaojian> dbj;
    /**
     * 服务图标
     */
    ArrayList<ServiceIcon> ri;
    ArrayList<ServiceCommentCount> iea;//各服务项目的评论数量
    int ec;//评论数量
    List<MapShortSubService> cil;//所有服务分类
    ArrayList<ShopImage> si;//门店图片

    public List<MapShortSubService> getCir() {
        return cir;
    }

    public String getUgi() {
        return ugi;
    }

    public String getCn() {
        return cn;
    }

    public String getCfn() {
        return cfn;
    }

    public String getAw() {
        return aw;
    }

    public String getMp() {
        return mp;
    }

    public String getCm() {
        return cm;
    }

    public float getG() {
        return g;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public boolean isR() {
        return isR;
    }

    public List<Dabaojian> getDbj() {
        return dbj;
    }

    public void setDbj(List<Dabaojian> dbj) {
        this.dbj = dbj;
    }

    public void setUgi(String ugi) {
        this.ugi = ugi;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setCfn(String cfn) {
        this.cfn = cfn;
    }

    public void setAw(String aw) {
        this.aw = aw;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public void setG(float g) {
        this.g = g;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setIsR(boolean isR) {
        this.isR = isR;
    }

    public ArrayList<ServiceCommentCount> getIea() {
        return iea;
    }

    public void setIea(ArrayList<ServiceCommentCount> iea) {
        this.iea = iea;
    }

    public int getEc() {
        return ec;
    }

    public List<MapShortSubService> getCil() {
        return cil;
    }

    public String getBt() {
        return bt;
    }

    public String getEt() {
        return et;
    }

    public ArrayList<ShopImage> getSi() {
        return si;
    }

    public void setSi(ArrayList<ShopImage> si) {
        this.si = si;
    }

    public ArrayList<ServiceIcon> getRi() {
        return ri;
    }

    public String getMcbn() {
        return mcbn;
    }

    /**
     * Comment count for one service item. It implements Serializable as well as Parcelable so it
     * can stay inside a serialized Shop, whose iea list holds these objects.
     */
    public static class ServiceCommentCount implements Parcelable, IButtonData, Serializable {
        int ii;//服务项目id
        int ec;//评论数量
        String in;//服务项目名称

        public int getIi() {
            return ii;
        }

        public int getEc() {
            return ec;
        }

        @Override
        public String getButtonText() {
            // Example: in "保养" with ec 3 gives "保养(3)". A null name gives "null(3)", because
            // string concatenation prints null.
            return in + "(" + ec + ")";
        }

        @Override
        public String getImageUrl() {
            // No image URL is supplied for this button.
            return null;
        }

        public void setIi(int ii) {
            this.ii = ii;
        }

        public void setEc(int ec) {
            this.ec = ec;
        }

        public String getIn() {
            return in;
        }

        public void setIn(String in) {
            this.in = in;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order ii, ec, in, and the Parcel constructor must read
            // them in that same order. Reordering only one side puts values into the wrong fields
            // when the object is unparceled.
            dest.writeInt(this.ii);
            dest.writeInt(this.ec);
            dest.writeString(this.in);
        }

        public ServiceCommentCount() {
        }

        protected ServiceCommentCount(Parcel source) {
            this.ii = source.readInt();
            this.ec = source.readInt();
            this.in = source.readString();
        }

        /**
         * Android's Parcelable mechanism uses this static CREATOR to rebuild single instances and
         * arrays from a Parcel.
         */
        public static final Creator<ServiceCommentCount> CREATOR = new Creator<ServiceCommentCount>() {
            public ServiceCommentCount createFromParcel(Parcel source) {
                return new ServiceCommentCount(source);
            }

            public ServiceCommentCount[] newArray(int size) {
                return new ServiceCommentCount[size];
            }
        };
    }

    public static class ServiceIcon implements Serializable {
        /**
         * The field is named icon2, while getIcon and setIcon use the name icon. Java
         * serialization of this class records the field under icon2.
         */
        String icon2;
        int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon2;
        }

        public void setIcon(String icon) {
            this.icon2 = icon;
        }
    }
}
