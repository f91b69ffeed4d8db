/*
 * SAX handler that turns the main-page XML into one MainList holding three lists: hot anime,
 * random recommendations and random similar pairs. startElement clears the text buffer, sets the
 * section flags, creates item objects and reads ids and counts from attributes. characters
 * collects the element text. endElement stores that text in whichever current item the flags
 * select, adds each finished item to its list, and at the closing main element hands all three
 * lists to the MainList. The flags and current items are shared between these callbacks, so the
 * handler depends on the parser calling them in document order.
 */
package com.solrotro.anidbchan;

import com.solrotro.anidbchan.objects.HotAnime;
import com.solrotro.anidbchan.objects.MainList;
import com.solrotro.anidbchan.objects.RandomRecommendation;
import com.solrotro.anidbchan.objects.RandomSimilar;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AnimeListXmlHandler extends DefaultHandler {
    /**
     * Holds the result; this handler sets its lists only when the closing main element is reached.
     */
    private MainList mainList = new MainList();
    /**
     * Text of the element being read, cleared at each start tag and read at each end tag.
     */
    private String text;
    /**
     * A new list is created at each hotanime start tag; these raw lists hold HotAnime,
     * RandomSimilar and RandomRecommendation objects respectively.
     */
    private List hotAnimes;
    HotAnime currentHotAnime = null;
    private List randomSimilars;
    RandomSimilar currentSimilar = null;
    private List randomRecommendations;
    RandomRecommendation currentRecommendation = null;
    /**
     * The in* flags record which section or sub-element is open, so shared tag names such as
     * title, picture and anime reach the right object.
     */
    boolean inHotAnime = false;
    boolean inRandomRecommendation = false;
    boolean inRandomSimilar = false;
    boolean inSource = false;
    boolean inTarget = false;

    // CONSTRUCTOR
    public AnimeListXmlHandler() {
        mainList = new MainList();
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Adds each chunk of character data, as the parser may split one element's text, around an
        // entity for one. startElement resets it, so an element without text does not inherit the
        // previous element's text.
        text += new String(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Tags shared between sections are routed by flag, and the checks run in order, so the hot
        // anime section takes precedence if more than one flag were set.
        if (qName.equalsIgnoreCase("startdate")) {
            if (inHotAnime) {
                currentHotAnime.setAnimeStartDate(text);
            } else if (inRandomRecommendation) {
                currentRecommendation.setAnimeStartDate(text);
            }
        } else if (qName.equalsIgnoreCase("enddate")) {
            if (inRandomRecommendation) currentRecommendation.setAnimeEndDate(text);
        } else if (qName.equalsIgnoreCase("title")) {
            if (inHotAnime) {
                currentHotAnime.setAnimeTitle(text);
            } else if (inRandomSimilar) {
                // Inside a similar entry a title belongs to the source or the target anime,
                // depending on which of those two elements is open.
                if (inSource) {
                    currentSimilar.setSourceAnimeTitle(text);
                } else if (inTarget) {
                    currentSimilar.setTargetAnimeTitle(text);
                }
            } else if (inRandomRecommendation) {
                currentRecommendation.setAnimeTitle(text);
            }
        } else if (qName.equalsIgnoreCase("permanent")) {
            if (inHotAnime) {
                currentHotAnime.setPermanentRating(text);
            } else if (inRandomRecommendation) {
                currentRecommendation.setPermanentRating(text);
            }
        } else if (qName.equalsIgnoreCase("temporary")) {
            // temporary has no flag check, so it always writes to the current hot anime.
            currentHotAnime.setTemporaryRating(text);
        } else if (qName.equalsIgnoreCase("picture")) {
            if (inHotAnime) {
                currentHotAnime.setAnimePicture(text);
            } else if (inRandomSimilar) {
                if (inSource) {
                    currentSimilar.setSourceAnimePicture(text);
                } else if (inTarget) {
                    currentSimilar.setTargetAnimePicture(text);
                }
            } else if (inRandomRecommendation) {
                currentRecommendation.setAnimePicture(text);
            }
        } else if (qName.equalsIgnoreCase("anime")) {
            // Only in the hot anime section does an anime end tag complete an item; in a
            // recommendation the anime element just supplies attributes, and the object is added
            // when recommendation closes.
            if (inHotAnime) hotAnimes.add(currentHotAnime);
        } else if (qName.equalsIgnoreCase("hotanime")) {
            inHotAnime = false;
        } else if (qName.equalsIgnoreCase("randomsimilar")) {
            inRandomSimilar = false;
        } else if (qName.equalsIgnoreCase("source")) {
            inSource = false;
        } else if (qName.equalsIgnoreCase("target")) {
            inTarget = false;
        } else if (qName.equalsIgnoreCase("type")) {
            // type has no flag check, so it always writes to the current recommendation.
            currentRecommendation.setAnimeType(text);
        } else if (qName.equalsIgnoreCase("episodecount")) {
            if (inHotAnime) {
                currentHotAnime.setAnimeEpCount(text);
            } else if (inRandomRecommendation) {
                currentRecommendation.setAnimeEpCount(text);
            }
        } else if (qName.equalsIgnoreCase("randomrecommendation")) {
            inRandomRecommendation = false;
        } else if (qName.equalsIgnoreCase("similar")) {
            randomSimilars.add(currentSimilar);
        } else if (qName.equalsIgnoreCase("recommendation")) {
            // A recommendation is added at its own end tag, after its nested anime, title, rating
            // and date elements have filled it.
            randomRecommendations.add(currentRecommendation);
        } else if (qName.equalsIgnoreCase("main")) {
            // The three lists are attached only here, so a document without a closing main element
            // leaves them unset on the result.
            mainList.setAnimeList(hotAnimes);
            mainList.setAnimeRandomRecList(randomRecommendations);
            mainList.setAnimeRandomSimList(randomSimilars);
        }
    }

    /**
     * Returns the object filled during parsing; read it only after the parse call has returned.
     */
    public MainList getMainList() {
        return mainList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Reset at every start tag so text from an earlier element never leaks into an element
        // that has none of its own.
        text = "";
        if (qName.equalsIgnoreCase("hotanime")) {
            inHotAnime = true;
            hotAnimes = new ArrayList();
        } else if (qName.equalsIgnoreCase("anime")) {
            if (inHotAnime) {
                currentHotAnime = new HotAnime();
                // For hot anime, the anime start tag creates the item and gives it its id and
                // restricted attributes; for a recommendation, the object already exists from the
                // recommendation start tag and only receives these attributes.
                currentHotAnime.setAnimeId(attributes.getValue("id"));
                currentHotAnime.setAnimeRestricted(attributes.getValue("restricted"));
            } else if (inRandomRecommendation) {
                currentRecommendation.setAnimeId(attributes.getValue("id"));
                currentRecommendation.setAnimeRestricted(attributes.getValue("restricted"));
            }
        } else if (qName.equalsIgnoreCase("permanent")) {
            if (inHotAnime) {
                currentHotAnime.setPermanentRatingCount(attributes.getValue("count"));
            } else if (inRandomRecommendation) {
                currentRecommendation.setPermanentRatingCount(attributes.getValue("count"));
            }
        } else if (qName.equalsIgnoreCase("temporary")) {
            currentHotAnime.setTemporaryRatingCount(attributes.getValue("count"));
        } else if (qName.equalsIgnoreCase("randomsimilar")) {
            inRandomSimilar = true;
            randomSimilars = new ArrayList();
        } else if (qName.equalsIgnoreCase("similar")) {
            currentSimilar = new RandomSimilar();
        } else if (qName.equalsIgnoreCase("source")) {
            inSource = true;
            // Source and target read the id from the aid attribute, and the restricted value is
            // taken from the source only.
            currentSimilar.setSourceAnimeId(attributes.getValue("aid"));
            currentSimilar.setAnimeRestricted(attributes.getValue("restricted"));
        } else if (qName.equalsIgnoreCase("target")) {
            inTarget = true;
            currentSimilar.setTargetAnimeId(attributes.getValue("aid"));
        } else if (qName.equalsIgnoreCase("randomrecommendation")) {
            inRandomRecommendation = true;
            randomRecommendations = new ArrayList();
        } else if (qName.equalsIgnoreCase("recommendation")) {
            currentRecommendation = new RandomRecommendation();
        }
    }
}
