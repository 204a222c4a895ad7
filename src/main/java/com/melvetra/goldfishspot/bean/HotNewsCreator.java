/*
 * A Parcelable.Creator for HotNews. createFromParcel and newArray delegate to typed helpers that
 * build a HotNews from a Parcel or allocate an array of the given size.
 */
package com.melvetra.goldfishspot.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class HotNewsCreator implements Parcelable.Creator {
    HotNewsCreator() {}


    public HotNews parseFromParcel(Parcel parcel) {
        return new HotNews(parcel);
    }


    public HotNews[] createArray(int size) {
        return new HotNews[size];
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
