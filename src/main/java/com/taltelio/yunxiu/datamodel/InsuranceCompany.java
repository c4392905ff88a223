package com.taltelio.yunxiu.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保险公司。Parcelable, so the picked company goes back to the add-car page in a Bundle.
 */
public class InsuranceCompany implements Parcelable {
    int id;
    String companyName;

    public int getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order id, companyName; the Parcel constructor reads in the same order.
        dest.writeInt(this.id);
        dest.writeString(this.companyName);
    }

    public InsuranceCompany() {
    }

    protected InsuranceCompany(Parcel in) {
        this.id = in.readInt();
        this.companyName = in.readString();
    }

    public static final Parcelable.Creator<InsuranceCompany> CREATOR = new Parcelable.Creator<InsuranceCompany>() {
        public InsuranceCompany createFromParcel(Parcel source) {
            return new InsuranceCompany(source);
        }

        public InsuranceCompany[] newArray(int size) {
            return new InsuranceCompany[size];
        }
    };
}
