/*
 * Holds the three lists of a main screen: hot anime, random recommendations and random similar
 * entries. The no-argument constructor starts all three lists empty. Setters and parcel reads can
 * make any of them null. writeToParcel writes each list behind a one-byte null flag in a fixed
 * order, and the parcel constructor, called by MainListCreator, reads the flags and lists back in
 * that same order.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MainList implements Parcelable {

    private List<HotAnime> animeList;
    private List<RandomRecommendation> animeRandomRecList;
    private List<RandomSimilar> animeRandomSimList;

    /**
     * All three lists start empty rather than null, so callers can add to them at once.
     */
    public MainList() {
        this.animeList = new ArrayList<>();
        this.animeRandomRecList = new ArrayList<>();
        this.animeRandomSimList = new ArrayList<>();
    }

    /**
     * Order must match writeToParcel: hot list, recommendation list, similar list. A 0x01 flag
     * means the list follows; any other byte leaves the field null and means no list data follows.
     */
    protected MainList(Parcel in) {
        if (in.readByte() == 0x01) {
            animeList = new ArrayList<HotAnime>();
            in.readList(animeList, HotAnime.class.getClassLoader());
        } else {
            animeList = null;
        }
        if (in.readByte() == 0x01) {
            animeRandomRecList = new ArrayList<RandomRecommendation>();
            in.readList(animeRandomRecList, RandomRecommendation.class.getClassLoader());
        } else {
            animeRandomRecList = null;
        }
        if (in.readByte() == 0x01) {
            animeRandomSimList = new ArrayList<RandomSimilar>();
            in.readList(animeRandomSimList, RandomSimilar.class.getClassLoader());
        } else {
            animeRandomSimList = null;
        }
    }

    public static final Parcelable.Creator CREATOR = new MainListCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getters return the live list, so changes through the result change this MainList.
     */
    public List getAnimeList() {
        return animeList;
    }

    public List getAnimeRandomRecList() {
        return animeRandomRecList;
    }

    public List getAnimeRandomSimList() {
        return animeRandomSimList;
    }

    /**
     * The setters store the reference as is. A null list is written as the flag 0x00 and comes
     * back as null.
     */
    public void setAnimeList(List animeList) {
        this.animeList = animeList;
    }

    public void setAnimeRandomRecList(List animeRandomRecList) {
        this.animeRandomRecList = animeRandomRecList;
    }

    public void setAnimeRandomSimList(List animeRandomSimList) {
        this.animeRandomSimList = animeRandomSimList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: with animeList null and the other two holding items, the parcel holds 0x00,
        // then 0x01 and the recommendation list, then 0x01 and the similar list.
        if (animeList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(animeList);
        }
        if (animeRandomRecList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(animeRandomRecList);
        }
        if (animeRandomSimList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(animeRandomSimList);
        }
    }
}
