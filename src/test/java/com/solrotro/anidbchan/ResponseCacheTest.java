/*
 * Checks that main lists downloaded once are kept in the http folder of the cache directory
 * through activity destruction. With AniDbStandIn stopped, a second launch must still get three
 * hot anime from that folder. AniDbStandIn is started again in finally so later tests find it
 * running even when the assertion fails.
 */
package com.solrotro.anidbchan;

import com.solrotro.anidbchan.standin.AniDbStandIn;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResponseCacheTest extends AppTest {

    @Test
    public void mainListsAreServedFromTheCacheWhileAniDbIsDown() throws Exception {
        ActivityController<MainActivity> first = launchMain();
        File httpCache = new File(context().getCacheDir(), "http");
        assertTrue(httpCache.list().length > 1);
        first.pause().stop().destroy();
        assertTrue(httpCache.exists());

        AniDbStandIn.stop();
        try {
            MainActivity second = launchMain().get();
            assertEquals(3, second.mainList.getAnimeList().size());
        } finally {
            AniDbStandIn.start();
        }
    }
}
