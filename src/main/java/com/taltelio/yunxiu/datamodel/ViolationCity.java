/*
 * Describes one city for violation lookup, with its name, numeric id, province and six integer
 * settings, and also serves as a selectable button through IButtonData. Equality uses only the
 * city id and name, so lists and sets treat two entries with the same id and name as one city even
 * when their other settings differ. The class is Parcelable: writeToParcel and the Parcel
 * constructor write and read the fields in one fixed order, and the two must stay in step.
 */
package com.taltelio.yunxiu.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrevan.plib.view.IButtonData;

public class ViolationCity implements Parcelable, IButtonData {
    private String cityName;//北京
    private int cityId;//110000
    private String provinceName;//北京市
    /**
     * These six int fields are stored and parcelled as given; no method of this class reads or
     * interprets them.
     */
    private int moter;
    private int frame;
    private int regist;
    private int owner;
    private int account;
    private int password;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getMoter() {
        return moter;
    }

    public void setMoter(int moter) {
        this.moter = moter;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getRegist() {
        return regist;
    }

    public void setRegist(int regist) {
        this.regist = regist;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    /**
     * A button built from this object shows the city name as its label.
     */
    @Override
    public String getButtonText() {
        return cityName;
    }

    /**
     * Returns null, so the button has no image.
     */
    @Override
    public String getImageUrl() {
        return null;
    }

    /**
     * Compares cityId first as a cheap check, then cityName with a null-safe test in which two
     * null names count as equal. provinceName and the six settings play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViolationCity)) {
            return false;
        }

        ViolationCity that = (ViolationCity) o;

        if (cityId != that.cityId) {
            return false;
        }
        return cityName != null ? cityName.equals(that.cityName) : that.cityName == null;
    }

    /**
     * Uses the same two fields as equals, so equal cities always share a hash. Example: cityName
     * null and cityId 110000 give 31 * 0 + 110000 = 110000.
     */
    @Override
    public int hashCode() {
        int result = cityName != null ? cityName.hashCode() : 0;
        result = 31 * result + cityId;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityName);
        dest.writeInt(this.cityId);
        dest.writeString(this.provinceName);
        dest.writeInt(this.moter);
        dest.writeInt(this.frame);
        dest.writeInt(this.regist);
        dest.writeInt(this.owner);
        dest.writeInt(this.account);
        dest.writeInt(this.password);
    }

    public ViolationCity() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: name, id, province,
     * then the six settings.
     */
    protected ViolationCity(Parcel in) {
        this.cityName = in.readString();
        this.cityId = in.readInt();
        this.provinceName = in.readString();
        this.moter = in.readInt();
        this.frame = in.readInt();
        this.regist = in.readInt();
        this.owner = in.readInt();
        this.account = in.readInt();
        this.password = in.readInt();
    }

    public static final Parcelable.Creator<ViolationCity> CREATOR = new Parcelable.Creator<ViolationCity>() {
        public ViolationCity createFromParcel(Parcel source) {
            return new ViolationCity(source);
        }

        public ViolationCity[] newArray(int size) {
            return new ViolationCity[size];
        }
    };
}
