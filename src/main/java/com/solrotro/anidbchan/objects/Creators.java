/*
 * Ten staff roles passed between screens as a Parcelable. writeToParcel and the Parcel constructor
 * move them in one fixed order, and CREATOR, a CreatorsCreator, is what the platform calls to
 * rebuild an instance.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The staff of an anime, one field per role, each holding the names of that role joined
 * with ", ". A role with no names stays an empty string.
 */
public class Creators implements Parcelable {

    /**
     * Each role is one string, so two people in a role read like "A, B" rather than as a list;
     * getting them apart again means splitting on ", ".
     */
    private String originalWorkCreators;
    private String chiefDirectionCreators;
    private String directionCreators;
    private String seriesCompositionCreators;
    private String characterDesignCreators;
    private String chiefAnimationDirectionCreators;
    private String musicCreators;
    private String animationWorkCreators;
    private String originalPlanCreators;
    /**
     * The last role, and also the last one written to and read from the Parcel.
     */
    private String workCreators;

    /**
     * No field is null after this constructor, so a role that no setter touches still reads as an
     * empty string.
     */
    public Creators() {
        this.originalWorkCreators = "";
        this.chiefDirectionCreators = "";
        this.directionCreators = "";
        this.seriesCompositionCreators = "";
        this.characterDesignCreators = "";
        this.chiefAnimationDirectionCreators = "";
        this.musicCreators = "";
        this.animationWorkCreators = "";
        this.originalPlanCreators = "";
        this.workCreators = "";
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Creators(Parcel in) {
        // Reads in writeToParcel's order; a null written there reads back as null.
        originalWorkCreators = in.readString();
        chiefDirectionCreators = in.readString();
        directionCreators = in.readString();
        seriesCompositionCreators = in.readString();
        characterDesignCreators = in.readString();
        chiefAnimationDirectionCreators = in.readString();
        musicCreators = in.readString();
        animationWorkCreators = in.readString();
        originalPlanCreators = in.readString();
        workCreators = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for the platform to find it.
     */
    public static final Parcelable.Creator CREATOR = new CreatorsCreator();

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Getters return the stored string directly, with no splitting.
     */
    public String getAnimationWorkCreators() {
        return animationWorkCreators;
    }

    public String getCharacterDesignCreators() {
        return characterDesignCreators;
    }

    public String getChiefAnimationDirectionCreators() {
        return chiefAnimationDirectionCreators;
    }

    public String getChiefDirectionCreators() {
        return chiefDirectionCreators;
    }

    public String getDirectionCreators() {
        return directionCreators;
    }

    public String getMusicCreators() {
        return musicCreators;
    }

    public String getOriginalPlanCreators() {
        return originalPlanCreators;
    }

    public String getOriginalWorkCreators() {
        return originalWorkCreators;
    }

    public String getSeriesCompositionCreators() {
        return seriesCompositionCreators;
    }

    public String getWorkCreators() {
        return workCreators;
    }

    /**
     * Setters replace the whole role string, so adding a name means passing the full joined text
     * again.
     */
    public void setAnimationWorkCreators(String animationWorkCreators) {
        this.animationWorkCreators = animationWorkCreators;
    }

    public void setCharacterDesignCreators(String characterDesignCreators) {
        this.characterDesignCreators = characterDesignCreators;
    }

    public void setChiefAnimationDirectionCreators(String chiefAnimationDirectionCreators) {
        this.chiefAnimationDirectionCreators = chiefAnimationDirectionCreators;
    }

    public void setChiefDirectionCreators(String chiefDirectionCreators) {
        this.chiefDirectionCreators = chiefDirectionCreators;
    }

    public void setDirectionCreators(String directionCreators) {
        this.directionCreators = directionCreators;
    }

    public void setMusicCreators(String musicCreators) {
        this.musicCreators = musicCreators;
    }

    public void setOriginalPlanCreators(String originalPlanCreators) {
        this.originalPlanCreators = originalPlanCreators;
    }

    public void setOriginalWorkCreators(String originalWorkCreators) {
        this.originalWorkCreators = originalWorkCreators;
    }

    public void setSeriesCompositionCreators(String seriesCompositionCreators) {
        this.seriesCompositionCreators = seriesCompositionCreators;
    }

    public void setWorkCreators(String workCreators) {
        this.workCreators = workCreators;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; moving or adding a role in one
        // place but not the other shifts every later role.
        dest.writeString(originalWorkCreators);
        dest.writeString(chiefDirectionCreators);
        dest.writeString(directionCreators);
        dest.writeString(seriesCompositionCreators);
        dest.writeString(characterDesignCreators);
        dest.writeString(chiefAnimationDirectionCreators);
        dest.writeString(musicCreators);
        dest.writeString(animationWorkCreators);
        dest.writeString(originalPlanCreators);
        dest.writeString(workCreators);
    }
}
