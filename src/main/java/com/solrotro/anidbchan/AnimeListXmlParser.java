package com.solrotro.anidbchan;

import android.util.Log;

import com.solrotro.anidbchan.objects.MainList;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Parses main-page XML from a stream into a MainList by running an AnimeListXmlHandler through a
 * SAX reader, and returns null when any step throws.
 */
public class AnimeListXmlParser {
    public AnimeListXmlParser() {
    }

    public static MainList parse(InputStream inputStream) {
        MainList mainList = null;

        try {
            SAXParserFactory saxPF = SAXParserFactory.newInstance();
            SAXParser saxP = saxPF.newSAXParser();
            XMLReader xmlR = saxP.getXMLReader();
            // Do not resolve external entities from the downloaded document.
            xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            AnimeListXmlHandler animeListXmlHandler = new AnimeListXmlHandler();
            xmlR.setContentHandler(animeListXmlHandler);

            // Blocks until the whole document is read; the handler's callbacks build the MainList
            // during this call.
            xmlR.parse(new InputSource(inputStream));

            inputStream.close();

            mainList = animeListXmlHandler.getMainList();
        } catch (Exception e) {
            Log.d("XML", "SAXXMLParser: parse() failed");
        }

        return mainList;
    }
}
