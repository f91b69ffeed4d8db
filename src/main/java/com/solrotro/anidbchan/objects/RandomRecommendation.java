/*
 * Holds one anime's summary fields as strings and moves them between Android components as a
 * Parcelable. writeToParcel writes the ten fields in a fixed order and the Parcel constructor
 * reads them back in exactly that order, so the two must always change together. The no-argument
 * constructor leaves every text field empty and the two permanent-rating fields null. Getters and
 * setters only store and return, with no checks, so a setter can put null into any field, and
 * Parcel's writeString and readString carry that null through unchanged.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One random recommendation, and the shape in which bookmarks and history are stored as
 * JSON. Gson fills it through the default constructor, so a field missing from stored JSON
 * keeps its default. The permanent rating and its count stay null when unknown.
 */
public class RandomRecommendation implements Parcelable {

    /**
     * Kept as a string, like every field here; the tests build ids such as 1001 with
     * Integer.toString.
     */
    private String animeId;
    private String animeRestricted;
    private String animeTitle;
    private String animeType;
    private String animeStartDate;
    private String animeEndDate;
    private String animeEpCount;
    private String animePicture;
    /**
     * Null and empty mean different things here, and a Parcel round trip keeps null as null.
     */
    private String permanentRating;
    private String permanentRatingCount;

    public RandomRecommendation() {
        // Empty strings mean a record built here never holds null text, though a setter or a
        // Parcel can still bring null in.
        this.animeId = "";
        this.animeRestricted = "";
        this.animeTitle = "";
        this.animeType = "";
        this.animeStartDate = "";
        this.animeEndDate = "";
        this.animeEpCount = "";
        this.animePicture = "";
        this.permanentRating = null;
        this.permanentRatingCount = null;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected RandomRecommendation(Parcel in) {
        animeId = in.readString();
        animeRestricted = in.readString();
        animeTitle = in.readString();
        animeType = in.readString();
        animeStartDate = in.readString();
        animeEndDate = in.readString();
        animeEpCount = in.readString();
        animePicture = in.readString();
        // The rating pair is read ninth and tenth; a field inserted earlier would shift every
        // later read.
        permanentRating = in.readString();
        permanentRatingCount = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new RandomRecommendationCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public String getAnimeEndDate() {
        return animeEndDate;
    }

    public String getAnimeEpCount() {
        return animeEpCount;
    }

    public String getAnimeId() {
        return animeId;
    }

    public String getAnimePicture() {
        return animePicture;
    }

    public String getAnimeRestricted() {
        return animeRestricted;
    }

    public String getAnimeStartDate() {
        return animeStartDate;
    }

    public String getAnimeTitle() {
        return animeTitle;
    }

    public String getAnimeType() {
        return animeType;
    }

    public String getPermanentRating() {
        return permanentRating;
    }

    public String getPermanentRatingCount() {
        return permanentRatingCount;
    }

    public void setAnimeEndDate(String animeEndDate) {
        this.animeEndDate = animeEndDate;
    }

    public void setAnimeEpCount(String animeEpCount) {
        this.animeEpCount = animeEpCount;
    }

    public void setAnimeId(String animeId) {
        this.animeId = animeId;
    }

    public void setAnimePicture(String animePicture) {
        this.animePicture = animePicture;
    }

    public void setAnimeRestricted(String animeRestricted) {
        this.animeRestricted = animeRestricted;
    }

    public void setAnimeStartDate(String animeStartDate) {
        this.animeStartDate = animeStartDate;
    }

    public void setAnimeTitle(String animeTitle) {
        this.animeTitle = animeTitle;
    }

    public void setAnimeType(String animeType) {
        this.animeType = animeType;
    }

    public void setPermanentRating(String permanentRating) {
        this.permanentRating = permanentRating;
    }

    public void setPermanentRatingCount(String permanentRatingCount) {
        this.permanentRatingCount = permanentRatingCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten strings go out with no count or version marker, id first and rating count last;
        // flags is not used.
        dest.writeString(animeId);
        dest.writeString(animeRestricted);
        dest.writeString(animeTitle);
        dest.writeString(animeType);
        dest.writeString(animeStartDate);
        dest.writeString(animeEndDate);
        dest.writeString(animeEpCount);
        dest.writeString(animePicture);
        dest.writeString(permanentRating);
        dest.writeString(permanentRatingCount);
    }
}
