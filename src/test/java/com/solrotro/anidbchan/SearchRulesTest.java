/*
 * Fills the title database with ten anime, each with several titles whose names all contain Zed.
 * It then searches for zed and checks which single title each anime shows. title() collects
 * entries in TITLES, and the test writes them through TitleDatabaseHelper before
 * SearchResultsActivity is built, so the search reads exactly what was inserted.
 */
package com.solrotro.anidbchan;

import android.app.SearchManager;
import android.content.Intent;

import com.solrotro.anidbchan.objects.Title;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** SearchResultsActivity keeps one title per anime, by language and type. */
public class SearchRulesTest extends AppTest {

    /**
     * Collects every title made by title(), in call order, so one insertTitles call writes them
     * all.
     */
    private static final List<Title> TITLES = new ArrayList<>();

    private static void title(int aid, String lang, String type, String name) {
        Title title = new Title();
        title.setAid(aid);
        title.setTitleLang(lang);
        title.setTitleType(type);
        title.setTitleName(name);
        TITLES.add(title);
    }

    @Test
    public void oneTitlePerAnimeByLanguageAndType() throws Exception {
        // The expected list implies these rankings. Romaji main beats romaji synonym (1), English
        // short (2) and English synonym (4), and English official beats romaji main (3, 5),
        // English synonym (6) and English short (10). Romaji synonym beats Japanese (7), romaji
        // main beats Japanese and German (8), and English main beats Japanese (9). The order of
        // input varies within each anime, so insertion order cannot decide.
        title(1, "x-jat", "syn", "Zed 1 romaji synonym");
        title(1, "x-jat", "main", "Zed 1 romaji main");
        title(2, "en", "short", "Zed 2 english short");
        title(2, "x-jat", "main", "Zed 2 romaji main");
        title(3, "en", "official", "Zed 3 english official");
        title(3, "x-jat", "main", "Zed 3 romaji main");
        title(4, "x-jat", "main", "Zed 4 romaji main");
        title(4, "en", "syn", "Zed 4 english synonym");
        title(5, "x-jat", "main", "Zed 5 romaji main");
        title(5, "en", "official", "Zed 5 english official");
        title(6, "en", "syn", "Zed 6 english synonym");
        title(6, "en", "official", "Zed 6 english official");
        title(7, "ja", "official", "Zed 7 japanese");
        title(7, "x-jat", "syn", "Zed 7 romaji synonym");
        title(8, "x-jat", "main", "Zed 8 romaji main");
        title(8, "ja", "official", "Zed 8 japanese");
        title(8, "de", "official", "Zed 8 german");
        title(9, "ja", "official", "Zed 9 japanese");
        title(9, "en", "main", "Zed 9 english main");
        title(10, "en", "official", "Zed 10 english official");
        title(10, "en", "short", "Zed 10 english short");
        TitleDatabaseHelper helper = TitleDatabaseHelper.getInstance(context());
        // The writable database is opened before inserting, and the helper is closed again before
        // the search activity starts.
        helper.getMyWritableDatabase();
        helper.insertTitles(TITLES);
        helper.close();

        // The query is lower case while every name starts with Zed, so the expected results
        // require matching that ignores case.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zed");
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();
        assertEquals(List.of("Zed 1 romaji main", "Zed 2 romaji main", "Zed 3 english official", "Zed 4 romaji main",
                "Zed 5 english official", "Zed 6 english official", "Zed 7 romaji synonym", "Zed 8 romaji main",
                "Zed 9 english main", "Zed 10 english official"), SearchTest.results(results));
    }
}
