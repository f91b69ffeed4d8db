/*
 * Rebuilds Title objects by making a fresh instance and setting aid, language, type and name from
 * the parcel. These four reads mirror Title.writeToParcel and must stay in that order, with
 * readInt first.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class TitleCreator implements Parcelable.Creator<Title> {

    @Override
    public Title createFromParcel(Parcel source) {
        Title title = new Title();
        title.setAid(source.readInt());
        title.setTitleLang(source.readString());
        title.setTitleType(source.readString());
        title.setTitleName(source.readString());
        return title;
    }

    @Override
    public Title[] newArray(int size) {
        return new Title[size];
    }
}
