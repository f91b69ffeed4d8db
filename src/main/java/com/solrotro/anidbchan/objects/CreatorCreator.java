/*
 * Rebuilds Creator objects by making a fresh instance and setting id and then type from the
 * parcel. These two reads must stay in Creator.writeToParcel's order.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class CreatorCreator implements Parcelable.Creator<Creator> {

    @Override
    public Creator createFromParcel(Parcel source) {
        Creator creator = new Creator();
        creator.setCreatorId(source.readString());
        creator.setCreatorType(source.readString());
        return creator;
    }

    @Override
    public Creator[] newArray(int size) {
        return new Creator[size];
    }
}
