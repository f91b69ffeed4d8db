package com.solrotro.anidbchan;

import java.io.InputStream;

/**
 * Callback that receives downloaded XML data.
 */
public interface XmlDataReadyListener {

    /**
     * Called with the XML data.
     *
     * @param inputStream The input stream holding the XML data.
     */
    void onXMLDataReady(InputStream inputStream);
}
