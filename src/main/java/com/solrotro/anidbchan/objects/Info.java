/*
 * Gathers everything shown for one anime: the Anime itself, its Creators, and eight lists of
 * related entries, similar entries, recommendations, categories, tags, resources, characters and
 * episodes. The no-argument constructor fills every slot with an empty object or list. setters and
 * parcel reads can leave a list null. writeToParcel writes anime and creators as values. Each list
 * is then written in a fixed order, behind a one-byte flag that marks whether it is null. The
 * parcel constructor reads back in that same order, so any added field must go at the same
 * position on both sides.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Info implements Parcelable {

    /**
     * Written with writeValue, which also records the class, so readValue can rebuild the object
     * or return null if null was written.
     */
    private Anime anime;
    private Creators creators;
    private List<Relation> listRelatedAnime;
    private List<Relation> listSimilarAnime;
    private List<Recommendation> listRecommendations;
    private List<Category> listCategory;
    private List<Tag> listTag;
    private List<Resource> listResources;
    private List<Chara> listCharacters;
    private List<Episode> listAllEpisodes;

    /**
     * Starts with a fresh Anime, a fresh Creators and eight empty ArrayLists, so callers can add
     * to any list at once.
     */
    public Info() {
        this.anime = new Anime();
        this.creators = new Creators();
        this.listRelatedAnime = new ArrayList<>();
        this.listSimilarAnime = new ArrayList<>();
        this.listRecommendations = new ArrayList<>();
        this.listCategory = new ArrayList<>();
        this.listTag = new ArrayList<>();
        this.listResources = new ArrayList<>();
        this.listCharacters = new ArrayList<>();
        this.listAllEpisodes = new ArrayList<>();
    }

    /**
     * Mirrors writeToParcel step by step: two values, then eight flag-and-list pairs in the same
     * order. One missed or extra read shifts every later field onto the wrong bytes.
     */
    protected Info(Parcel in) {
        // The class loader lets readValue find the Anime class named in the parcel.
        anime = (Anime) in.readValue(Anime.class.getClassLoader());
        creators = (Creators) in.readValue(Creators.class.getClassLoader());
        // A 0x01 flag means a list follows. Any other byte means null was written, and no list
        // data follows, so the next byte read is the next list's flag.
        if (in.readByte() == 0x01) {
            listRelatedAnime = new ArrayList<Relation>();
            in.readList(listRelatedAnime, Relation.class.getClassLoader());
        } else {
            listRelatedAnime = null;
        }
        if (in.readByte() == 0x01) {
            listSimilarAnime = new ArrayList<Relation>();
            in.readList(listSimilarAnime, Relation.class.getClassLoader());
        } else {
            listSimilarAnime = null;
        }
        if (in.readByte() == 0x01) {
            listRecommendations = new ArrayList<Recommendation>();
            in.readList(listRecommendations, Recommendation.class.getClassLoader());
        } else {
            listRecommendations = null;
        }
        if (in.readByte() == 0x01) {
            listCategory = new ArrayList<Category>();
            in.readList(listCategory, Category.class.getClassLoader());
        } else {
            listCategory = null;
        }
        if (in.readByte() == 0x01) {
            listTag = new ArrayList<Tag>();
            in.readList(listTag, Tag.class.getClassLoader());
        } else {
            listTag = null;
        }
        if (in.readByte() == 0x01) {
            listResources = new ArrayList<Resource>();
            in.readList(listResources, Resource.class.getClassLoader());
        } else {
            listResources = null;
        }
        if (in.readByte() == 0x01) {
            listCharacters = new ArrayList<Chara>();
            in.readList(listCharacters, Chara.class.getClassLoader());
        } else {
            listCharacters = null;
        }
        if (in.readByte() == 0x01) {
            listAllEpisodes = new ArrayList<Episode>();
            in.readList(listAllEpisodes, Episode.class.getClassLoader());
        } else {
            listAllEpisodes = null;
        }
    }

    public static final Parcelable.Creator CREATOR = new InfoCreator();

    /**
     * Empties the eight lists in place and leaves anime and creators as they are. Because the
     * getters hand out these same list objects, a list a caller got earlier is emptied too. Every
     * list must be non-null, as the constructor leaves them, or the matching clear call fails.
     */
    public void clear() {
        this.listRelatedAnime.clear();
        this.listSimilarAnime.clear();
        this.listRecommendations.clear();
        this.listCategory.clear();
        this.listTag.clear();
        this.listResources.clear();
        this.listCharacters.clear();
        this.listAllEpisodes.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Anime getAnime() {
        return anime;
    }

    public Creators getCreators() {
        return creators;
    }

    /**
     * The list getters return the raw, live list. Changes made through the result change this Info
     * and what writeToParcel will write.
     */
    public List getListAllEpisodes() {
        return listAllEpisodes;
    }

    public List getListCategory() {
        return listCategory;
    }

    public List getListCharacters() {
        return listCharacters;
    }

    public List getListRecommendations() {
        return listRecommendations;
    }

    public List getListRelatedAnime() {
        return listRelatedAnime;
    }

    public List getListResources() {
        return listResources;
    }

    public List getListSimilarAnime() {
        return listSimilarAnime;
    }

    public List getListTag() {
        return listTag;
    }

    public void setAnime(Anime anime) {
        this.anime = anime;
    }

    public void setCreators(Creators creators) {
        this.creators = creators;
    }

    /**
     * The list setters store the given reference as is. A null list is allowed and will be written
     * as a 0x00 flag, which the parcel constructor reads back as null.
     */
    public void setListAllEpisodes(List listAllEpisodes) {
        this.listAllEpisodes = listAllEpisodes;
    }

    public void setListCategory(List listCategory) {
        this.listCategory = listCategory;
    }

    public void setListCharacters(List listCharacters) {
        this.listCharacters = listCharacters;
    }

    public void setListRecommendations(List listRecommendations) {
        this.listRecommendations = listRecommendations;
    }

    public void setListRelatedAnime(List listRelatedAnime) {
        this.listRelatedAnime = listRelatedAnime;
    }

    public void setListResources(List listResources) {
        this.listResources = listResources;
    }

    public void setListSimilarAnime(List listSimilarAnime) {
        this.listSimilarAnime = listSimilarAnime;
    }

    public void setListTag(List listTag) {
        this.listTag = listTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the parcel layout: anime, creators, then related, similar,
        // recommendations, categories, tags, resources, characters, episodes.
        dest.writeValue(anime);
        dest.writeValue(creators);
        // Example: when listRelatedAnime is null, only the byte 0x00 is written. On reading, that
        // byte is not 0x01, so the field becomes null, and the next byte is taken as
        // listSimilarAnime's flag.
        if (listRelatedAnime == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes the size and then each element with writeValue. readList with the
            // element type's class loader turns them back into objects.
            dest.writeList(listRelatedAnime);
        }
        if (listSimilarAnime == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(listSimilarAnime);
        }
        if (listRecommendations == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(listRecommendations);
        }
        if (listCategory == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(listCategory);
        }
        if (listTag == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(listTag);
        }
        if (listResources == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(listResources);
        }
        if (listCharacters == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(listCharacters);
        }
        if (listAllEpisodes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(listAllEpisodes);
        }
    }
}
