/*
 * A plain holder passed between screens as a Parcelable. The no-argument constructor fills
 * defaults, setters fill it from parsed data, and writeToParcel and the Parcel constructor carry
 * all nineteen strings in one fixed order. CREATOR, an AnimeCreator, is what the platform calls to
 * rebuild an instance from a Parcel.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The main data of one anime document: ids, titles, dates, ratings, description and
 * picture. Every field starts as an empty string, which the details screen reads as absent.
 */
public class Anime implements Parcelable {

    /**
     * Every field is a String, even counts, ratings and dates, so any parsing is left to the code
     * that reads them.
     */
    private String animeId;
    /**
     * The restricted flag is kept as text rather than a boolean.
     */
    private String animeRestricted;
    private String animeType;
    /**
     * Episode count as text; it may be empty or not a number.
     */
    private String animeEpCount;
    /**
     * Dates are stored as given, with no format check here.
     */
    private String animeStartDate;
    private String animeEndDate;
    private String animeMainTitle;
    private String englishTitle;
    /**
     * Short, synonym and official titles are each a single string, however many names they hold.
     */
    private String animeShortTitles;
    private String animeSynonymTitles;
    private String animeOfficialTitles;
    private String animeDescription;
    private String animePicture;
    /**
     * Permanent, temporary and review ratings each pair with a count string; nothing here keeps a
     * rating and its count in step.
     */
    private String permanentRating;
    private String permanentRatingCount;
    private String temporaryRating;
    private String temporaryRatingCount;
    private String reviewRating;
    private String reviewRatingCount;

    /**
     * Empty rather than null, so a getter on a fresh object never returns null until a setter
     * stores one.
     */
    public Anime() {
        this.animeId = "";
        this.animeRestricted = "";
        this.animeType = "";
        this.animeEpCount = "";
        this.animeStartDate = "";
        this.animeEndDate = "";
        this.animeMainTitle = "";
        this.englishTitle = "";
        this.animeShortTitles = "";
        this.animeSynonymTitles = "";
        this.animeOfficialTitles = "";
        this.animeDescription = "";
        this.animePicture = "";
        this.permanentRating = "";
        this.permanentRatingCount = "";
        this.temporaryRating = "";
        this.temporaryRatingCount = "";
        this.reviewRating = "";
        this.reviewRatingCount = "";
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Anime(Parcel in) {
        // A null written by writeToParcel reads back as null, so a null stored through a setter
        // survives the trip.
        animeId = in.readString();
        animeRestricted = in.readString();
        animeType = in.readString();
        animeEpCount = in.readString();
        animeStartDate = in.readString();
        animeEndDate = in.readString();
        animeMainTitle = in.readString();
        englishTitle = in.readString();
        animeShortTitles = in.readString();
        animeSynonymTitles = in.readString();
        animeOfficialTitles = in.readString();
        animeDescription = in.readString();
        animePicture = in.readString();
        permanentRating = in.readString();
        permanentRatingCount = in.readString();
        temporaryRating = in.readString();
        temporaryRatingCount = in.readString();
        reviewRating = in.readString();
        reviewRatingCount = in.readString();
    }

    /**
     * The platform rebuilds an Anime from a Parcel through this public static field, which must
     * keep the name CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new AnimeCreator();

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Getters return the stored string directly; a field that was never set keeps its empty
     * default.
     */
    public String getAnimeDescription() {
        return animeDescription;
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

    public String getAnimeMainTitle() {
        return animeMainTitle;
    }

    public String getAnimeOfficialTitles() {
        return animeOfficialTitles;
    }

    public String getAnimePicture() {
        return animePicture;
    }

    public String getAnimeRestricted() {
        return animeRestricted;
    }

    public String getAnimeShortTitles() {
        return animeShortTitles;
    }

    public String getAnimeStartDate() {
        return animeStartDate;
    }

    public String getAnimeSynonymTitles() {
        return animeSynonymTitles;
    }

    public String getAnimeType() {
        return animeType;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public String getPermanentRating() {
        return permanentRating;
    }

    public String getPermanentRatingCount() {
        return permanentRatingCount;
    }

    public String getReviewRating() {
        return reviewRating;
    }

    public String getReviewRatingCount() {
        return reviewRatingCount;
    }

    public String getTemporaryRating() {
        return temporaryRating;
    }

    public String getTemporaryRatingCount() {
        return temporaryRatingCount;
    }

    /**
     * Setters store the value as is, null included; nothing trims or checks it.
     */
    public void setAnimeDescription(String animeDescription) {
        this.animeDescription = animeDescription;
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

    public void setAnimeMainTitle(String animeMainTitle) {
        this.animeMainTitle = animeMainTitle;
    }

    public void setAnimeOfficialTitles(String animeOfficialTitles) {
        this.animeOfficialTitles = animeOfficialTitles;
    }

    public void setAnimePicture(String animePicture) {
        this.animePicture = animePicture;
    }

    public void setAnimeRestricted(String animeRestricted) {
        this.animeRestricted = animeRestricted;
    }

    public void setAnimeShortTitles(String animeShortTitles) {
        this.animeShortTitles = animeShortTitles;
    }

    public void setAnimeStartDate(String animeStartDate) {
        this.animeStartDate = animeStartDate;
    }

    public void setAnimeSynonymTitles(String animeSynonymTitles) {
        this.animeSynonymTitles = animeSynonymTitles;
    }

    public void setAnimeType(String animeType) {
        this.animeType = animeType;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public void setPermanentRating(String permanentRating) {
        this.permanentRating = permanentRating;
    }

    public void setPermanentRatingCount(String permanentRatingCount) {
        this.permanentRatingCount = permanentRatingCount;
    }

    public void setReviewRating(String reviewRating) {
        this.reviewRating = reviewRating;
    }

    public void setReviewRatingCount(String reviewRatingCount) {
        this.reviewRatingCount = reviewRatingCount;
    }

    public void setTemporaryRating(String temporaryRating) {
        this.temporaryRating = temporaryRating;
    }

    public void setTemporaryRatingCount(String temporaryRatingCount) {
        this.temporaryRatingCount = temporaryRatingCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. Adding, removing or moving a
        // field must be done in both places, or every later field reads the wrong value.
        dest.writeString(animeId);
        dest.writeString(animeRestricted);
        dest.writeString(animeType);
        dest.writeString(animeEpCount);
        dest.writeString(animeStartDate);
        dest.writeString(animeEndDate);
        dest.writeString(animeMainTitle);
        dest.writeString(englishTitle);
        dest.writeString(animeShortTitles);
        dest.writeString(animeSynonymTitles);
        dest.writeString(animeOfficialTitles);
        dest.writeString(animeDescription);
        dest.writeString(animePicture);
        // The ratings come after the titles, description and picture, in the order permanent,
        // temporary, review, each followed by its count.
        dest.writeString(permanentRating);
        dest.writeString(permanentRatingCount);
        dest.writeString(temporaryRating);
        dest.writeString(temporaryRatingCount);
        dest.writeString(reviewRating);
        dest.writeString(reviewRatingCount);
    }
}
