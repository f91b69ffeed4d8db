/*
 * Holds an int aid with a title's language, type and name strings, and writes them to a parcel as
 * aid, language, type, name. It has no parcel constructor: TitleCreator rebuilds it through the
 * setters in that same order. The no-argument constructor starts aid at 0 and the strings as empty
 * strings.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Title implements Parcelable {

    private int aid;
    private String titleLang;
    private String titleType;
    private String titleName;

    public Title() {
        this.aid = 0;
        this.titleLang = "";
        this.titleType = "";
        this.titleName = "";
    }

    public static final Parcelable.Creator CREATOR = new TitleCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAid() {
        return aid;
    }

    public String getTitleLang() {
        return titleLang;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setTitleLang(String titleLang) {
        this.titleLang = titleLang;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first, so the reader must call readInt before any readString; any other
        // order would misread every field.
        dest.writeInt(aid);
        dest.writeString(titleLang);
        dest.writeString(titleType);
        dest.writeString(titleName);
    }
}
