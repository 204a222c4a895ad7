/*
 * A Parcelable.Creator for BaseClassroom. The raw-typed interface methods createFromParcel and
 * newArray each pass through to a typed helper. One helper builds a BaseClassroom from the Parcel,
 * and the other allocates an array of the requested size.
 */
package com.melvetra.goldfishspot.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseClassroomCreator implements Parcelable.Creator {
    BaseClassroomCreator() {
        super();
    }


    public BaseClassroom parseFromParcel(Parcel parcel) {
        return new BaseClassroom(parcel);
    }


    public BaseClassroom[] createArray(int size) {
        return new BaseClassroom[size];
    }


    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseFromParcel(parcel);
    }


    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
