package com.taltelio.yunxiu.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so it can be put into a Bundle or Intent between pages.
 */
public class H5Promotion implements Parcelable {
    String link;
    String pic;

    public String getLink() {
        return link;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is link, then pic; the Parcel constructor must read in the same order.
        dest.writeString(this.link);
        dest.writeString(this.pic);
    }

    public H5Promotion() {
    }

    /**
     * Reads in the order writeToParcel wrote: link first, then pic.
     */
    protected H5Promotion(Parcel in) {
        this.link = in.readString();
        this.pic = in.readString();
    }

    public static final Parcelable.Creator<H5Promotion> CREATOR = new Parcelable.Creator<H5Promotion>() {
        public H5Promotion createFromParcel(Parcel source) {
            return new H5Promotion(source);
        }

        public H5Promotion[] newArray(int size) {
            return new H5Promotion[size];
        }
    };
}
