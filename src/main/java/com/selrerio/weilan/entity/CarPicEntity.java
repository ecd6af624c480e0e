/*
 * Parcelable pair of a picture type and a picture string, so it can travel between Android
 * components in a Bundle or Intent.
 */
package com.selrerio.weilan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CarPicEntity implements Parcelable {
    private String picType;
    private String pic;

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reading constructor: picType first, then pic.
        dest.writeString(this.picType);
        dest.writeString(this.pic);
    }

    public CarPicEntity() {
    }

    protected CarPicEntity(Parcel in) {
        this.picType = in.readString();
        this.pic = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<CarPicEntity> CREATOR = new Parcelable.Creator<CarPicEntity>() {
        @Override
        public CarPicEntity createFromParcel(Parcel source) {
            return new CarPicEntity(source);
        }

        @Override
        public CarPicEntity[] newArray(int size) {
            return new CarPicEntity[size];
        }
    };
}
