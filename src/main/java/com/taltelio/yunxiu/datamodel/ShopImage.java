package com.taltelio.yunxiu.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrevan.plib.view.carouselviewpager.CarouselItem;
import java.io.Serializable;

/**
 * 门店图片或评价图片。Parcelable, so a list of them goes to the picture viewer in a Bundle.
 */
public class ShopImage implements Parcelable, CarouselItem, Serializable {
    String imgUrl;// 图片地址，本地待上传的图片是文件路径
    String remarks;// 图片说明

    public ShopImage() {
    }

    public ShopImage(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The same value as getImgUrl; the picture viewer, the shop top bar and the image carousel
     * read it under this name.
     */
    public String getImageUrl() {
        return imgUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order imgUrl, remarks; the Parcel constructor reads in the same order.
        dest.writeString(this.imgUrl);
        dest.writeString(this.remarks);
    }

    protected ShopImage(Parcel in) {
        this.imgUrl = in.readString();
        this.remarks = in.readString();
    }

    public static final Parcelable.Creator<ShopImage> CREATOR = new Parcelable.Creator<ShopImage>() {
        public ShopImage createFromParcel(Parcel source) {
            return new ShopImage(source);
        }

        public ShopImage[] newArray(int size) {
            return new ShopImage[size];
        }
    };
}
