/*
 * Parses an anime XML stream into an Info by running an AnimeXmlHandler through a SAX XMLReader
 * and returning what the handler built; any exception during setup or parsing is logged and gives
 * null instead.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.util.Log;

import com.solrotro.anidbchan.objects.Info;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AnimeInfoParser {
		
	public static Info parse(InputStream is, Context context){
		
		Info info = null;
		
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();

			// Do not resolve external entities
			try {
				// External entity resolution is switched off when the parser supports it; if it
				// does not, parsing goes ahead with the parser's defaults.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// feature not supported by this parser
			}

			AnimeXmlHandler handler = new AnimeXmlHandler(context);
			
			xmlReader.setContentHandler(handler);
			xmlReader.parse(new InputSource(is));
			is.close();
			
			info = handler.getInfo();
		
		} catch (Exception e) {
			Log.d("XML","SAXXMLParser: parse() failed");
		}
		return info;	
	}
}
