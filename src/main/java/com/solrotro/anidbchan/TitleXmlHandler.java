/*
 * SAX handler that collects one Title per title element. Each Title carries the aid of the nearest
 * preceding anime element, its type and xml:lang attributes, and its text. Text is reset at every
 * element start and appended in characters, so a title's name is all the text seen since its own
 * start tag.
 */
package com.solrotro.anidbchan;

import com.solrotro.anidbchan.objects.Title;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TitleXmlHandler extends DefaultHandler {
	
	private List titles;
	private Title currentTitle;
	private String animeId;
	private String text;
	
	public TitleXmlHandler() {
		titles = new ArrayList();
	}
	
	public List getTitles() {
		return this.titles;
	}

	@Override
    public void startElement(String url, String localName, String qName, Attributes attributes) {
		text = "";
		if (qName.equalsIgnoreCase("anime")) {
			animeId = attributes.getValue("aid");
		}
		if (qName.equalsIgnoreCase("title")) {
			currentTitle = new Title();
			// A title that comes before any anime element, or an aid that is not a decimal
			// integer, makes parseInt throw NumberFormatException and ends the parse.
			currentTitle.setAid(Integer.parseInt(animeId));
            currentTitle.setTitleType(attributes.getValue("type"));
            currentTitle.setTitleLang(attributes.getValue("xml:lang"));
        }
    }
	
	@Override
    public void characters(char[] chars, int start, int length) {
		// The parser may hand one title's text over in several chunks, around an entity for one.
		text += new String(chars, start, length);
		
    }

	
	@Override
    public void endElement(String url, String localName, String qName) {
        if (qName.equalsIgnoreCase("title")) {
        	currentTitle.setTitleName(text);
            titles.add(currentTitle);
         }
    }
	
}
