/*
 * A character and its seiyuu, passed between screens as a Parcelable. writeToParcel and the Parcel
 * constructor move six strings in one fixed order, and CREATOR, a CharaCreator, rebuilds
 * instances.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One character of an anime with its seiyuu. Every field starts as an empty string.
 */
public class Chara implements Parcelable {

    /**
     * The type is free text; no set of values is checked.
     */
    private String characterType;
    private String characterName;
    private String characterDescription;
    /**
     * Both pictures are stored as given; nothing here turns them into a URL.
     */
    private String characterPicture;
    private String seiyuuName;
    private String seiyuuPicture;

    public Chara() {
        this.characterType = "";
        this.characterName = "";
        this.characterDescription = "";
        this.characterPicture = "";
        this.seiyuuName = "";
        this.seiyuuPicture = "";
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Chara(Parcel in) {
        // Null values written by writeToParcel read back as null.
        characterType = in.readString();
        characterName = in.readString();
        characterDescription = in.readString();
        characterPicture = in.readString();
        seiyuuName = in.readString();
        seiyuuPicture = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for the platform to find it.
     */
    public static final Parcelable.Creator CREATOR = new CharaCreator();

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Getters and setters pass strings straight through, null included.
     */
    public String getCharacterDescription() {
        return characterDescription;
    }

    public String getCharacterName() {
        return characterName;
    }

    public String getCharacterPicture() {
        return characterPicture;
    }

    public String getCharacterType() {
        return characterType;
    }

    public String getSeiyuuName() {
        return seiyuuName;
    }

    public String getSeiyuuPicture() {
        return seiyuuPicture;
    }

    public void setCharacterDescription(String characterDescription) {
        this.characterDescription = characterDescription;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }

    public void setCharacterPicture(String characterPicture) {
        this.characterPicture = characterPicture;
    }

    public void setCharacterType(String characterType) {
        this.characterType = characterType;
    }

    public void setSeiyuuName(String seiyuuName) {
        this.seiyuuName = seiyuuName;
    }

    public void setSeiyuuPicture(String seiyuuPicture) {
        this.seiyuuPicture = seiyuuPicture;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field for field, or every later field shifts.
        dest.writeString(characterType);
        dest.writeString(characterName);
        dest.writeString(characterDescription);
        dest.writeString(characterPicture);
        dest.writeString(seiyuuName);
        dest.writeString(seiyuuPicture);
    }
}
