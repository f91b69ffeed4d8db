/*
 * Rebuilds Relation objects through Relation's parcel constructor, and makes typed Relation arrays
 * on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RelationCreator implements Parcelable.Creator<Relation> {

    @Override
    public Relation createFromParcel(Parcel source) {
        return new Relation(source);
    }

    @Override
    public Relation[] newArray(int size) {
        return new Relation[size];
    }
}
