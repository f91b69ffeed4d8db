/*
 * Runs TitleXmlHandler over an XML stream with a SAX parser and returns the titles it collected.
 */
package com.solrotro.anidbchan;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TitleXmlParser {
	
	public static List parse(InputStream is) {
		List titles = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			// Do not resolve external entities
			try {
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// feature not supported by this parser
			}
			TitleXmlHandler titleHandler = new TitleXmlHandler();
			xmlreader.setContentHandler(titleHandler);
			// The list is taken only after a complete parse. Any exception, including a malformed
			// document or a NumberFormatException from the handler, is logged and yields null
			// instead of a partial list.
			xmlreader.parse(new InputSource(is));
			titles = titleHandler.getTitles();
		} catch (Exception e) {
			Log.d("XML", "SAXXMLParser: parse() failed");
		}
		return titles;
	}

}
