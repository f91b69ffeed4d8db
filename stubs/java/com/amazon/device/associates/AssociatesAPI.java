/*
 * Stand-in for the Amazon Mobile Associates SDK, which no registry serves. No store is reached:
 * once initialised, the link service logs the search that it was asked to open.
 */
package com.amazon.device.associates;

import android.content.Context;
import android.util.Log;

public final class AssociatesAPI {

    private static LinkService linkService;

    private AssociatesAPI() {
    }

    public static void initialize(Config config) {
        linkService = new LinkService();
    }

    public static LinkService getLinkService() throws NotInitializedException {
        if (linkService == null) {
            throw new NotInitializedException();
        }
        return linkService;
    }

    public static class Config {

        public Config(String applicationKey, Context context) {
        }
    }

    public static class LinkService {

        public void openRetailPage(OpenSearchPageRequest request) {
            Log.i("AssociatesAPI", "search " + request.getCategory() + ": " + request.getSearchTerm());
        }
    }
}
