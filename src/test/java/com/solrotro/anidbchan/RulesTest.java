/*
 * Tests the data rules the screens rely on. It covers how the history, bookmarks and random
 * recommendation adapters format details and ratings from Gson-restored items, how Episode sorts,
 * which episode title AnimeInfoParser picks and how the XML parsers decode entities. It also
 * checks that Info and MainList survive a Parcel write and read. Parcel copies are compared
 * through their Gson JSON, so every serialized field must match.
 */
package com.solrotro.anidbchan;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrotro.anidbchan.adapters.BookmarksAdapter;
import com.solrotro.anidbchan.adapters.HistoryAdapter;
import com.solrotro.anidbchan.adapters.RandomRecommendationAdapter;
import com.solrotro.anidbchan.objects.Episode;
import com.solrotro.anidbchan.objects.HotAnime;
import com.solrotro.anidbchan.objects.Info;
import com.solrotro.anidbchan.objects.MainList;
import com.solrotro.anidbchan.objects.RandomRecommendation;
import com.solrotro.anidbchan.objects.Title;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules that the screens rest on: row texts, episode order and titles, and the data handed on. */
public class RulesTest extends AppTest {

    /**
     * Builds a recommendation with a fixed id and title. The rating count is 10 whenever a rating
     * is given and null otherwise, which is why every shown rating ends in (10) and the Movie row
     * shows none.
     */
    private static RandomRecommendation anime(String type, String start, String end, String episodes, String rating) {
        RandomRecommendation anime = new RandomRecommendation();
        anime.setAnimeId("1");
        anime.setAnimeRestricted("false");
        anime.setAnimeTitle("Title");
        anime.setAnimeType(type);
        anime.setAnimeStartDate(start);
        anime.setAnimeEndDate(end);
        anime.setAnimeEpCount(episodes);
        anime.setPermanentRating(rating);
        anime.setPermanentRatingCount(rating == null ? null : "10");
        return anime;
    }

    @Test
    public void rowsShowTheYearsAndEpisodeCountAndRating() throws Exception {
        // Gson stores bookmarks and history; the rows read them back.
        String stored = new Gson().toJson(Arrays.asList(
                anime("TV Series", "2005-04-01", "2006-03-30", "26", "8.52"),
                anime("Movie", "2004-07-10", "2004-07-10", "1", null),
                anime("OVA", "", "2010-01-22", "", "853"),
                anime("Web", "2011-01-01", "", "x", "7")));
        // The rows read objects rebuilt from the JSON, as stored bookmarks and history would be,
        // rather than the ones built above.
        ArrayList items = new ArrayList(Arrays.asList(new Gson().fromJson(stored, RandomRecommendation[].class)));
        // Different start and end years give 2005-2006, equal years collapse to 2004, and an empty
        // start or end leaves only the other year. An episode count that is empty, 1 or not a
        // number is dropped. Ratings show as value(count), with 853 and 7 printed as 853.0 and
        // 7.0.
        List<String> expected = List.of("TV Series, 2005-2006, 26 eps|8.52(10)", "Movie, 2004|", "OVA, 2010|853.0(10)", "Web, 2011|7.0(10)");

        // ImageLoader is initialised before any adapter builds a row. The activity is only built,
        // not set up, because it serves just as the context for the ListView and adapters.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        ListView list = new ListView(activity);
        List<String> history = new ArrayList<>(), bookmarks = new ArrayList<>(), random = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // A fresh adapter of each kind is set for every index, so all three read the same item
            // i with the same true argument and their texts line up in the three lists.
            list.setAdapter(new HistoryAdapter(activity, items, true));
            history.add(rowText(list, i, R.id.details) + "|" + rowText(list, i, R.id.ratings));
            list.setAdapter(new BookmarksAdapter(activity, items, true));
            bookmarks.add(rowText(list, i, R.id.details) + "|" + rowText(list, i, R.id.ratings));
            list.setAdapter(new RandomRecommendationAdapter(activity, items, true));
            random.add(rowText(list, i, R.id.details) + "|" + rowText(list, i, R.id.ratings));
        }
        assertEquals(expected, history);
        assertEquals(expected, bookmarks);
        // Random recommendations read ratings over 10 as hundredths.
        assertEquals(List.of("TV Series, 2005-2006, 26 eps|8.52(10)", "Movie, 2004|", "OVA, 2010|8.53(10)", "Web, 2011|7.0(10)"), random);
    }

    @Test
    public void episodesSortNumbersNumericallyAndTheRestAsText() {
        List<Episode> episodes = new ArrayList<>();
        // Given in mixed order; after sorting, 10 must follow 2 as a number, and the lettered C1
        // and S1 must follow all numeric ones in text order.
        for (String number : new String[] {"10", "S1", "2", "C1", "1"}) {
            Episode episode = new Episode();
            episode.setEpisodeNumber(number);
            episodes.add(episode);
        }
        Collections.sort(episodes);
        List<String> order = new ArrayList<>();
        episodes.forEach(e -> order.add(e.getEpisodeNumber()));
        assertEquals(List.of("1", "2", "10", "C1", "S1"), order);
    }

    @Test
    public void episodeTitlesPreferEnglishThenRomaji() {
        // Episode 1 has ja, English and romaji, so English wins. Episode 2 has only romaji and ja,
        // so romaji wins. Episode 3 lists romaji before English and still gives English, so the
        // choice does not follow element order.
        String xml = "<anime id=\"1\" restricted=\"false\"><episodes>"
                + "<episode><epno type=\"1\">1</epno><length>25</length><title xml:lang=\"ja\">j</title>"
                + "<title xml:lang=\"en\">english</title><title xml:lang=\"x-jat\">romaji</title></episode>"
                + "<episode><epno type=\"1\">2</epno><length>25</length><title xml:lang=\"x-jat\">romaji</title>"
                + "<title xml:lang=\"ja\">j</title></episode>"
                + "<episode><epno type=\"1\">3</epno><length>25</length><title xml:lang=\"x-jat\">romaji</title>"
                + "<title xml:lang=\"en\">english</title></episode></episodes></anime>";
        Info info = AnimeInfoParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), context());
        List<String> titles = new ArrayList<>();
        for (Object episode : info.getListAllEpisodes()) {
            titles.add(((Episode) episode).getEpisodeTitle());
        }
        assertEquals(List.of("english", "romaji", "english"), titles);
    }

    private static ByteArrayInputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void titlesKeepTheirTextAroundAnEntity() {
        // Both the titles parser and the main list parser must give the decoded entity together
        // with the text on either side, the whole of "Sun & Moon".
        List titles = TitleXmlParser.parse(xml("<animetitles><anime aid=\"7\"><title xml:lang=\"en\" type=\"main\">Sun &amp; Moon</title></anime></animetitles>"));
        assertEquals("Sun & Moon", ((Title) titles.get(0)).getTitleName());
        MainList lists = AnimeListXmlParser.parse(xml("<main><hotanime><anime id=\"7\" restricted=\"false\"><title>Sun &amp; Moon</title></anime></hotanime></main>"));
        assertEquals("Sun & Moon", ((HotAnime) lists.getAnimeList().get(0)).getAnimeTitle());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value) {
        // Writes the value together with its class, rewinds to position 0 and reads it back
        // through the test class's loader; the parcel is recycled only after the copy is read.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        parcel.setDataPosition(0);
        T copy = parcel.readParcelable(RulesTest.class.getClassLoader());
        parcel.recycle();
        return copy;
    }

    @Test
    public void dataHandedBetweenScreensSurvivesParcels() throws Exception {
        // Reads data files from the directory named by the anidb.data system property, the same
        // data the other tests download, so the parcel round trip covers full parsed content.
        Info info = AnimeInfoParser.parse(new java.io.FileInputStream(System.getProperty("anidb.data") + "/anime/1001.xml"), context());
        Info copy = roundTrip(info);
        assertEquals(new Gson().toJson(info), new Gson().toJson(copy));

        MainList lists = AnimeListXmlParser.parse(new java.io.FileInputStream(System.getProperty("anidb.data") + "/main.xml"));
        assertEquals(new Gson().toJson(lists), new Gson().toJson(roundTrip(lists)));
    }
}
