/*
 * Builds one Info object from an anime XML document as a SAX content handler. startElement resets
 * the shared text buffer and creates the object an element stands for, characters appends the
 * element's text, and endElement stores the trimmed text on the current object, adds finished
 * objects to their lists and hands each list to info when its container element closes. Element
 * names such as name, title, description and picture occur in several sections, so the in* flags
 * record which section is open and decide where the text goes. getInfo is read once parsing has
 * ended.
 */
package com.solrotro.anidbchan;

import android.content.Context;

import com.solrotro.anidbchan.objects.Anime;
import com.solrotro.anidbchan.objects.Category;
import com.solrotro.anidbchan.objects.Chara;
import com.solrotro.anidbchan.objects.Creator;
import com.solrotro.anidbchan.objects.Creators;
import com.solrotro.anidbchan.objects.Episode;
import com.solrotro.anidbchan.objects.Info;
import com.solrotro.anidbchan.objects.Recommendation;
import com.solrotro.anidbchan.objects.Relation;
import com.solrotro.anidbchan.objects.Resource;
import com.solrotro.anidbchan.objects.Tag;
import com.solrotro.anidbchan.objects.Title;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AnimeXmlHandler extends DefaultHandler{
	
	/**
	 * Top-level anime, created when an anime element opens outside relatedanime and similaranime;
	 * the rating, picture, description, date and title handling all write to it, so those elements
	 * must come after its start tag.
	 */
	private Anime anime;
	/**
	 * Result object, filled piece by piece as sections close; a section missing from the document
	 * leaves its part of the result untouched.
	 */
	private Info info = new Info();
	
	//Creators
	private Creators creators;
	private Creator creator;
	
	//Resources
	private Resource resource;
    /**
     * resourceList gathers every Resource across the resources section; resourceIdentifiers holds
     * the identifier and url values of the externalentity being read; resourceNames holds the URLs
     * built so far within the current resource element, and its size sets the numbered suffix of
     * each site name.
     */
    private List resourceList, resourceIdentifiers, resourceNames;
    private String resourceType;
    
    //Tags
	private Tag tag;
    private List tagList;
    
    //Episodes
	private Episode episode;
	/**
	 * Language of the open episode title element, kept from its start tag so the end tag can
	 * decide whether to use the text.
	 */
	private String episodeTitleLang;
    /**
     * Episodes are split by type into mainEpisodes and otherEpisodes, each group is sorted, and
     * the two are then joined into allEpisodes with the main episodes first.
     */
    private List allEpisodes, mainEpisodes, otherEpisodes;
    
    //Characters
	private Chara character;
    /**
     * Characters that pass the filter are split into main and secondary lists so that
     * characterList can hold all main characters ahead of all secondary ones.
     */
    private List characterList, mainCharacters, secondaryCharacters;
    
    //Categories	
    private Category category;
    private List categoryList;

    //Recommendations	
    private Recommendation recommendation;
    private List recommendationList;

    //Titles
    private String shortTitlesText, officialTitlesText, synonymTitlesText;
    /**
     * Each list holds the distinct titles of one type; the matching text fields start empty and
     * receive the comma-joined list when titles closes.
     */
    private List shortTitles, synonymTitles, officialTitles;
	private Title title;
    
    //Related
    private List relatedAnimeList, similarAnimeList;
	/**
	 * Relation being read inside relatedanime or similaranime; similar relations get an empty type
	 * because no type attribute is read for them.
	 */
	private Relation relatedRelation, similarRelation;
	
	/**
	 * Text of the current element. It is replaced at every start tag, so at an end tag it holds
	 * only the text seen since the most recent start tag; for a leaf element that is its full
	 * text.
	 */
	private StringBuilder textBuffer;
	  
	/**
	 * Section flags, each set when its element opens and cleared when it closes; they choose where
	 * shared child elements such as name, description and picture are stored.
	 */
	private boolean inRelatedAnime = false;
	private boolean inSimilarAnime = false;
	/**
	 * Whether the open character is kept: it is true only for the types main character in and
	 * secondary cast in, and it is cleared again if the character's charactertype text is anything
	 * other than Character.
	 */
	private boolean includeCharacter = false;
	private boolean inCategory = false;
	private boolean inTag = false;
	private boolean inCreators = false;
	private boolean inCharacter = false;
	private boolean inEpisode = false;
	private boolean inResource = false;
	private Context context;

	
	/**
	 * Lists and item objects start null and are created when their section opens, while the title
	 * text fields and the resource type start empty. context is used only to look up the localized
	 * official page names in siteName.
	 */
	public AnimeXmlHandler(Context context){
		
		category = null;
		tag = null;
		character = null;
		recommendation = null;
		relatedRelation = null;
		similarRelation = null;
		resource = null;
		episode = null;
		shortTitlesText = "";
		officialTitlesText = "";
		synonymTitlesText = "";
		shortTitles = null;
		synonymTitles = null;
		officialTitles = null;
		resourceNames = null;
		resourceIdentifiers = null;
		mainEpisodes = null;
		otherEpisodes = null;
		mainCharacters = null;
		secondaryCharacters = null;
		title = null;
		creator = null;
		resourceType = "";
		info = new Info();
		this.context = context;
	}

	
	public Info getInfo(){
		return info;
	}
	
	
	/**
	 * Maps a resource type to a display name, using string resources for types 4 and 5 and fixed
	 * names for the others; an unlisted type gives an empty name. position is the zero-based index
	 * of the entity within its resource.
	 */
	private String siteName(String site, int position){
		
		String name = "";
		
		if(site.equals("1")){
			name = "ANN";
		}else if(site.equals("2")){
			name = "MAL";
		}else if(site.equals("3")){
			name = "AnimeNFO";
		}else if(site.equals("4")){
			name = context.getResources().getString(R.string.official_page_jp);
		}else if(site.equals("5")){
			name = context.getResources().getString(R.string.official_page_en);
		}else if(site.equals("6")){
			name = "Wiki (en)";
		}else if(site.equals("7")){
			name = "Wiki (jp)";
		}else if(site.equals("8")){
			name = "Schedule";
		}else if(site.equals("9")){
			name = "Allcinema";
		}else if(site.equals("10")){
			name = "Anison";
		}else if(site.equals("11")){
			name = ".lain";
		}else if(site.equals("14")){
			name = "VNDB";
		}else if(site.equals("15")){
			name = "Marumegane";
		}else if(site.equals("16")){
			name = "Animemorial";
		}else if(site.equals("17")){
			name = "TV Animation Museum";
		}else if(site.equals("19")){
			name = "Wiki (ko)";
		}else if(site.equals("20")){
			name = "Wiki (zh)";
		}
		
		// The first entity keeps the plain name and later ones are numbered from 2, so position 1
		// of type 2 gives MAL(2).
		if(position > 0){
			name = name + "(" + (position + 1) + ")";
		}
		
		return name;
	}
	
	
	/**
	 * Builds the link for one external entity from its collected values, taken in document order.
	 * Most types put the first value into a fixed address pattern, and an unlisted type gives an
	 * empty string. data must be the ArrayList created at the externalentity start tag.
	 */
	private String resourceUrl(String site, List data){
		
		String url = "";
		ArrayList dataList = (ArrayList) data;
		
		if(site.equals("1")){
			url = "http://www.animenewsnetwork.com/encyclopedia/anime.php?id=" + (String) dataList.get(0);
		}else if(site.equals("2")){
			url = "http://myanimelist.net/anime/" + (String) dataList.get(0);
		}else if(site.equals("3")){
			// Type 3 is the only type that uses two values, the first and the second, so it needs
			// at least two.
			url = "http://www.animenfo.com/animetitle," + (String) dataList.get(0) + "," + (String) dataList.get(1) + ",a.html";
		}else if(site.equals("4")){
			// Types 4 and 5 use the first value as the whole URL, which is where url children of a
			// resource end up.
			url = (String) dataList.get(0);
		}else if(site.equals("5")){
			url = (String) dataList.get(0);
		}else if(site.equals("6")){
			url = "http://en.wikipedia.org/wiki/" + (String) dataList.get(0);
		}else if(site.equals("7")){
			url = "http://ja.wikipedia.org/wiki/" + (String) dataList.get(0);
		}else if(site.equals("8")){
			url = "http://cal.syoboi.jp/tid/" + (String) dataList.get(0) + "/time";
		}else if(site.equals("9")){
			url = "http://www.allcinema.net/prog/show_c.php?num_c=" + (String) dataList.get(0);
		}else if(site.equals("10")){
			url = "http://anison.info/data/program/" + (String) dataList.get(0) + ".html";
		}else if(site.equals("11")){
			url = "http://lain.gr.jp/" + (String) dataList.get(0);
		}else if(site.equals("14")){
			url = "http://vndb.org/v" + (String) dataList.get(0);
		}else if(site.equals("15")){
			url = "http://www.anime.marumegane.com/" + (String) dataList.get(0) + ".html";
		}else if(site.equals("16")){
			url = "http://www.animemorial.net/ja/" + (String) dataList.get(0) + "-a";
		}else if(site.equals("17")){
			url = "http://home-aki.cool.ne.jp/anime-list/" + (String) dataList.get(0) + ".htm";
		}else if(site.equals("19")){
			url = "http://ko.wikipedia.org/wiki/" + (String) dataList.get(0);
		}else if(site.equals("20")){
			url = "http://zh.wikipedia.org/wiki/" + (String) dataList.get(0);
		}	
		
		return url;
	}
	
	
	/**
	 * Dispatches on the element name without regard to case. Most branches either open a list for
	 * a container element or create the object for one item and copy its attributes; the element's
	 * text is read only later, in endElement.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes){

		// A fresh buffer here means a leaf element's end tag sees only its own text; the text of
		// earlier siblings and of the parent before them is dropped.
		textBuffer = new StringBuilder();
		
		if(qName.equalsIgnoreCase("anime")){
			// The element name anime stands for a relation inside relatedanime or similaranime and
			// for the main record everywhere else.
			if(inRelatedAnime){
				relatedRelation = new Relation();
				relatedRelation.setRelationId(attributes.getValue("id"));
				relatedRelation.setRelationType(attributes.getValue("type"));
				
			}else if(inSimilarAnime){
				similarRelation = new Relation();
				similarRelation.setRelationId(attributes.getValue("id"));
				similarRelation.setRelationType("");
				
			}else{
				anime = new Anime();
				anime.setAnimeId(attributes.getValue("id"));
				anime.setAnimeRestricted(attributes.getValue("restricted"));
			}
					
		}else if(qName.equalsIgnoreCase("titles")){
			shortTitles = new ArrayList();
			synonymTitles = new ArrayList();
			officialTitles = new ArrayList();
			
		}else if(qName.equalsIgnoreCase("title")){
			
			// Keeps one language per episode: the first title sets it, and later titles replace it
			// until en is reached, after which it stays en. Titles in ja, x-jat, en end as en;
			// titles in en, ja stay en.
			if(inEpisode){
				episodeTitleLang = attributes.getValue("xml:lang");
				if(episode.getEpisodeLang() == null){
					episode.setEpisodeLang(attributes.getValue("xml:lang"));
				}else{
					if(!episode.getEpisodeLang().equals("en")){
						episode.setEpisodeLang(attributes.getValue("xml:lang"));
					}
				}
				
			}else{
				title = new Title();
				title.setTitleLang(attributes.getValue("xml:lang"));
				title.setTitleType(attributes.getValue("type"));
			}
					
		}else if(qName.equalsIgnoreCase("relatedanime")){
			inRelatedAnime = true;
			relatedAnimeList = new ArrayList();
			
		}else if(qName.equalsIgnoreCase("similaranime")){
			inSimilarAnime = true;
			similarAnimeList = new ArrayList();
			
		}else if(qName.equalsIgnoreCase("recommendations")){
			recommendationList = new ArrayList();
			
		}else if(qName.equalsIgnoreCase("recommendation")){
			recommendation = new Recommendation();
			recommendation.setRecommendationType(attributes.getValue("type"));
			recommendation.setRecommendationUid(attributes.getValue("uid"));
			
		}else if(qName.equalsIgnoreCase("creators")){
			inCreators = true;
			creators = new Creators();
			
		}else if(qName.equalsIgnoreCase("name")){
			if(inCreators){
				creator = new Creator();
				creator.setCreatorId(attributes.getValue("id"));
				creator.setCreatorType(attributes.getValue("type"));
			}
			
		}else if(qName.equalsIgnoreCase("permanent")){
			// Rating counts come from attributes here, and rating values come from the text in
			// endElement; both are stored on the main anime.
			anime.setPermanentRatingCount(attributes.getValue("count"));
			
		}else if(qName.equalsIgnoreCase("temporary")){
			anime.setTemporaryRatingCount(attributes.getValue("count"));
			
		}else if(qName.equalsIgnoreCase("review")){
			anime.setReviewRatingCount(attributes.getValue("count"));
			
		}else if(qName.equalsIgnoreCase("categories")){
			categoryList = new ArrayList();
			
		}else if(qName.equalsIgnoreCase("category")){
			inCategory = true;
			category = new Category();
			category.setCategoryWeight(attributes.getValue("weight"));
			
		}else if(qName.equalsIgnoreCase("resources")){
			resourceList = new ArrayList();
			
		}else if(qName.equalsIgnoreCase("resource")){
			resourceNames = new ArrayList();
			// A resource element can hold several external entities of the same type;
			// resourceNames starts again here, so the numbering restarts for each resource.
			resourceType = attributes.getValue("type");
			inResource = true;
			
		}else if(qName.equalsIgnoreCase("externalentity")){
			// Each external entity starts with an empty value list, which its identifier and url
			// children fill.
			resourceIdentifiers = new ArrayList();
			resource = new Resource();
			
		}else if(qName.equalsIgnoreCase("tags")){
			tagList = new ArrayList();
			
		}else if(qName.equalsIgnoreCase("tag")){
			inTag = true;
			tag = new Tag();
			tag.setTagApproval(attributes.getValue("approval"));
		
		}else if(qName.equalsIgnoreCase("seiyuu")){
			// This writes to the character created at the enclosing character start tag, so seiyuu
			// must appear inside a character element.
			character.setSeiyuuPicture(attributes.getValue("picture"));
			
		}else if(qName.equalsIgnoreCase("epno")){
			episode.setEpisodeType(attributes.getValue("type"));
						
		}else if(qName.equalsIgnoreCase("characters")){
			characterList = new ArrayList();
			mainCharacters = new ArrayList();
			secondaryCharacters = new ArrayList();
			
		}else if(qName.equalsIgnoreCase("character")) {
			inCharacter = true;
			character = new Chara();
			character.setCharacterType(attributes.getValue("type"));

			if(character.getCharacterType().equals("main character in") || character.getCharacterType().equals("secondary cast in")){
				includeCharacter = true;
			}else{
				includeCharacter = false;
			}
		
		}else if(qName.equalsIgnoreCase("episodes")){
			allEpisodes = new ArrayList();
			mainEpisodes = new ArrayList();
			otherEpisodes = new ArrayList();
			
		}else if(qName.equalsIgnoreCase("episode")){
			inEpisode = true;
			episode = new Episode();
		
		}
	}
	
	
	/**
	 * SAX may deliver one element's text across several calls, so the buffer collects every chunk
	 * until the end tag. Text that arrives before the first start tag, while the buffer is still
	 * null, is dropped.
	 */
	public void characters(char[] ch, int start, int length){
		
		if(textBuffer != null){
			
			for (int i = start; i < start + length; i++) {
				textBuffer.append(ch[i]);
			}
		}
	}
	

	/**
	 * Reads the trimmed buffer for leaf elements and, for container elements, passes finished
	 * objects or lists on to info. Branches are tested in order, and the first name that matches
	 * wins.
	 */
	public void endElement(String uri, String localName, String qName){
		
		// Matches an element named type anywhere in the document and writes its text to the main
		// anime.
		if(qName.equalsIgnoreCase("type")) {
			anime.setAnimeType(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("episodecount")) {
			anime.setAnimeEpCount(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("startdate")) {
			anime.setAnimeStartDate(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("enddate")) {
			anime.setAnimeEndDate(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("title")) {
			
			if(inEpisode){
				// An English title is always taken, but an x-jat title is taken only while the
				// stored title still equals the empty string. As a result English wins in either
				// order, and x-jat is used when there is no English title; titles in other
				// languages are ignored.
				if(episodeTitleLang.equals("en") ||
			      (episodeTitleLang.equals("x-jat") && episode.getEpisodeTitle().equals(""))){
					
					episode.setEpisodeTitle(textBuffer.toString().trim());
				}
					
			}else{
				
				// Each title type keeps its list free of duplicates by a linear scan that stops at
				// the first equal entry, so a title repeated across languages appears once.
				if(title.getTitleType().equals("short")){
					boolean found = false;
					for (int i = 0; i < shortTitles.size() && !found; i++) {
					    if (shortTitles.get(i).equals(textBuffer.toString().trim())) {
					        found = true;
					    }
					}
					if(!found){
						shortTitles.add(textBuffer.toString().trim());
					}
					
				}else if(title.getTitleType().equals("official")){
					boolean found = false;
					for (int i = 0; i < officialTitles.size() && !found; i++) {
					    if (officialTitles.get(i).equals(textBuffer.toString().trim())) {
					        found = true;
					    }
					}
					if(!found){
						officialTitles.add(textBuffer.toString().trim());
					}
					
					// An official English title becomes the English title, overwriting any main
					// title that was copied there earlier.
					if(title.getTitleLang().equals("en")){
						anime.setEnglishTitle(textBuffer.toString().trim());
					}
					
				}else if(title.getTitleType().equals("syn") || title.getTitleType().equals("synonym")){
					boolean found = false;
					for (int i = 0; i < synonymTitles.size() && !found; i++) {
					    if (synonymTitles.get(i).equals(textBuffer.toString().trim())) {
					        found = true;
					    }
					}
					if(!found){
						synonymTitles.add(textBuffer.toString().trim());
					}
					
				}else if(title.getTitleType().equals("main")){
					// The main title doubles as the English title only while none is set, so an
					// official English title wins whichever comes first.
					anime.setAnimeMainTitle(textBuffer.toString().trim());
					
					if(anime.getEnglishTitle().equals("")){
						anime.setEnglishTitle(textBuffer.toString().trim());
					}
				}
			}
		
		}else if(qName.equalsIgnoreCase("titles")) {
			
			// Joins each list with a comma and a space, so short titles A and B give A, B; an
			// empty list leaves the text empty.
			for (int i = 0; i < shortTitles.size(); i++) {
				if(shortTitlesText.equals("")){
					shortTitlesText = (String) shortTitles.get(i);
					
				}else{
					shortTitlesText = shortTitlesText + ", " + shortTitles.get(i); 
				}
			}
			
			
			for (int i = 0; i < synonymTitles.size(); i++) {
				if(synonymTitlesText.equals("")){
					synonymTitlesText = (String) synonymTitles.get(i);
					
				}else{
					synonymTitlesText = synonymTitlesText + ", " + synonymTitles.get(i); 
				}
			}
			
			for (int i = 0; i < officialTitles.size(); i++) {
				if(officialTitlesText.equals("")){
					officialTitlesText = (String) officialTitles.get(i);
					
				}else{
					officialTitlesText = officialTitlesText + ", " + officialTitles.get(i); 
				}
			}
			
			anime.setAnimeShortTitles(shortTitlesText);
			anime.setAnimeSynonymTitles(synonymTitlesText);
			anime.setAnimeOfficialTitles(officialTitlesText);
		
	    }else if(qName.equalsIgnoreCase("anime")) {
				
			// Inside relatedanime or similaranime, the element's text is the related anime's name,
			// and the relation is added to that section's list. Outside similaranime, the main
			// anime is stored on info, which is how the top-level record reaches the result.
			if(inRelatedAnime){
				relatedRelation.setRelationName(textBuffer.toString().trim());
				relatedAnimeList.add(relatedRelation);
			}
			
			if(inSimilarAnime){
				similarRelation.setRelationName(textBuffer.toString().trim());
				similarAnimeList.add(similarRelation);
			}else{
				info.setAnime(anime);
			}
			
		}else if(qName.equalsIgnoreCase("relatedanime")) {
			inRelatedAnime = false;
			info.setListRelatedAnime(relatedAnimeList);
			
		}else if(qName.equalsIgnoreCase("similaranime")) {
			inSimilarAnime = false;
			info.setListSimilarAnime(similarAnimeList);
			
		}else if(qName.equalsIgnoreCase("recommendation")) {
			recommendation.setRecommendationText(textBuffer.toString().trim());
			recommendationList.add(recommendation);
		
		}else if(qName.equalsIgnoreCase("recommendations")) {
			info.setListRecommendations(recommendationList);
		
		}else if(qName.equalsIgnoreCase("name")) {
			
			// Names are grouped by creator type, and each group becomes one comma-separated
			// string; two Music names X then Y give X, Y. Names of any other type are dropped, and
			// the empty check expects Creators to start each group as an empty string.
			if(inCreators){
				if(creator.getCreatorType().equals("Original Work")){
					if(creators.getOriginalWorkCreators().equals("")){
						creators.setOriginalWorkCreators(textBuffer.toString().trim());
						
					}else{
						creators.setOriginalWorkCreators(creators.getOriginalWorkCreators() + ", " + textBuffer.toString().trim());
					}
					
				}else if(creator.getCreatorType().equals("Chief Direction")){
					if(creators.getChiefDirectionCreators().equals("")){
						creators.setChiefDirectionCreators(textBuffer.toString().trim());
						
					}else{
						creators.setChiefDirectionCreators(creators.getChiefDirectionCreators() + ", " + textBuffer.toString().trim());
					}
					
				}else if(creator.getCreatorType().equals("Direction")){
					if(creators.getDirectionCreators().equals("")){
						creators.setDirectionCreators(textBuffer.toString().trim());
						
					}else{
						creators.setDirectionCreators(creators.getDirectionCreators() + ", " + textBuffer.toString().trim());
					}
					
				}else if(creator.getCreatorType().equals("Series Composition")){
					if(creators.getSeriesCompositionCreators().equals("")){
						creators.setSeriesCompositionCreators(textBuffer.toString().trim());
						
					}else{
						creators.setSeriesCompositionCreators(creators.getSeriesCompositionCreators() + ", " + textBuffer.toString().trim());
					}
					
				}else if(creator.getCreatorType().equals("Character Design")){
					if(creators.getCharacterDesignCreators().equals("")){
						creators.setCharacterDesignCreators(textBuffer.toString().trim());
						
					}else{
						creators.setCharacterDesignCreators(creators.getCharacterDesignCreators() + ", " + textBuffer.toString().trim());
					}
					
				}else if(creator.getCreatorType().equals("Chief Animation Direction")){
					if(creators.getChiefAnimationDirectionCreators().equals("")){
						creators.setChiefAnimationDirectionCreators(textBuffer.toString().trim());
						
					}else{
						creators.setChiefAnimationDirectionCreators(creators.getChiefAnimationDirectionCreators() + ", " + textBuffer.toString().trim());
					}
					
				}else if(creator.getCreatorType().equals("Music")){
					if(creators.getMusicCreators().equals("")){
						creators.setMusicCreators(textBuffer.toString().trim());
						
					}else{
						creators.setMusicCreators(creators.getMusicCreators() + ", " + textBuffer.toString().trim());
					}
					
				}else if(creator.getCreatorType().equals("Animation Work")){
					if(creators.getAnimationWorkCreators().equals("")){
						creators.setAnimationWorkCreators(textBuffer.toString().trim());
						
					}else{
						creators.setAnimationWorkCreators(creators.getAnimationWorkCreators() + ", " + textBuffer.toString().trim());
					}
					
				}else if(creator.getCreatorType().equals("Original Plan")){
					if(creators.getOriginalPlanCreators().equals("")){
						creators.setOriginalPlanCreators(textBuffer.toString().trim());
						
					}else{
						creators.setOriginalPlanCreators(creators.getOriginalPlanCreators() + ", " + textBuffer.toString().trim());
					}
					
				}else if(creator.getCreatorType().equals("Work")){
					if(creators.getWorkCreators().equals("")){
						creators.setWorkCreators(textBuffer.toString().trim());
						
					}else{
						creators.setWorkCreators(creators.getWorkCreators() + ", " + textBuffer.toString().trim());
					}
				}
			}
		
			// name is also a child of category, tag and character, so the open section flags
			// decide which object gets the text; the creator branch above does not skip these
			// checks.
			if(inCategory){
				category.setCategoryName(textBuffer.toString().trim());
			}
			
			if(inTag){
				tag.setTagName(textBuffer.toString().trim());
			}
			
			if(inCharacter){
				character.setCharacterName(textBuffer.toString().trim());
			}
					
		}else if(qName.equalsIgnoreCase("creators")) {
			inCreators = false;
			info.setCreators(creators);
		
		}else if(qName.equalsIgnoreCase("permanent")) {
			anime.setPermanentRating(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("temporary")) {
			anime.setTemporaryRating(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("review")) {
			anime.setReviewRating(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("picture")) {
			
			// Inside a character the picture belongs to that character; anywhere else it is the
			// main anime's picture.
			if(inCharacter){
				character.setCharacterPicture(textBuffer.toString().trim());
			}else{
				anime.setAnimePicture(textBuffer.toString().trim());
			}
		
		}else if(qName.equalsIgnoreCase("description")) {
			
			// The checks go category, then tag, then character, and a description outside all
			// three belongs to the main anime.
			if(inCategory){
				category.setCategoryDescription(textBuffer.toString().trim());
			
			}else if(inTag){
				tag.setTagDescription(textBuffer.toString().trim());
			
			}else if(inCharacter){
				character.setCharacterDescription(textBuffer.toString().trim());
			
			}else{
				anime.setAnimeDescription(textBuffer.toString().trim());
			}
			
		}else if(qName.equalsIgnoreCase("category")) {
			categoryList.add(category);
			inCategory = false;
			
		}else if(qName.equalsIgnoreCase("categories")) {
			info.setListCategory(categoryList);
		
		}else if(qName.equalsIgnoreCase("identifier")) {
			// Identifier values are added in document order, and resourceUrl depends on that order
			// for the types that read the first or second value.
			resourceIdentifiers.add(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("url")) {
			
			// A url counts as a value only inside a resource element; this is where types 4 and 5
			// get their full address.
			if(inResource){
				resourceIdentifiers.add(textBuffer.toString().trim());
			}
		
		}else if(qName.equalsIgnoreCase("externalentity")) {
			// Closes one external entity: it builds the URL, records it in resourceNames and names
			// the entity by its position there. For example, the second entity of a type 2
			// resource makes resourceNames size 2, so its position is 1 and its name is MAL(2).
			String url = resourceUrl(resourceType, resourceIdentifiers);
			
			resourceNames.add(url);
			
			resource.setResourceType(resourceType);
			resource.setResourceUrl(url);
			resource.setResourceName(siteName(resourceType, resourceNames.size() - 1));
			resourceList.add(resource);
			
		}else if(qName.equalsIgnoreCase("resource")) {
			inResource = false;
		
		}else if(qName.equalsIgnoreCase("resources")) {
			info.setListResources(resourceList);
		
		}else if(qName.equalsIgnoreCase("tag")) {
			inTag = false;
			tagList.add(tag);
			
		}else if(qName.equalsIgnoreCase("tags")) {
			info.setListTag(tagList);
		
		}else if(qName.equalsIgnoreCase("charactertype")) {
			// A character whose charactertype text is anything but Character is dropped, even if
			// its type attribute qualified it.
			if(!textBuffer.toString().trim().equals("Character")){
				includeCharacter = false;
			}		
		
		}else if(qName.equalsIgnoreCase("seiyuu")) {			
			character.setSeiyuuName(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("character")) {
			
			// Only characters that are still flagged are kept, placed into the main or secondary
			// list by the type attribute read at the start tag.
			if(includeCharacter){
				if(character.getCharacterType().equals("main character in")){
					mainCharacters.add(character);
					
				}else{
					secondaryCharacters.add(character);
				}
			}
			inCharacter = false;
					
		}else if(qName.equalsIgnoreCase("characters")) {
			
			// All main characters go ahead of all secondary ones, and each group keeps its
			// document order.
			for (int i = 0; i < mainCharacters.size(); i++) {
				characterList.add((Chara) mainCharacters.get(i));
			}
			
			for (int i = 0; i < secondaryCharacters.size(); i++) {
				characterList.add((Chara) secondaryCharacters.get(i));
			}
			info.setListCharacters(characterList);
		
		}else if(qName.equalsIgnoreCase("epno")) {
			episode.setEpisodeNumber(textBuffer.toString().trim());
		
		}else if(qName.equalsIgnoreCase("length")) {
			// The length text must be a whole number; otherwise Integer.parseInt throws
			// NumberFormatException, which ends the parse, and AnimeInfoParser then returns null.
			episode.setEpisodeLength(Integer.parseInt(textBuffer.toString().trim()));
			
		}else if(qName.equalsIgnoreCase("airdate")) {
			episode.setEpisodeAirDate(textBuffer.toString().trim());
			
		}else if(qName.equalsIgnoreCase("title")) {
			
			if(inEpisode){
				episode.setEpisodeTitle(textBuffer.toString().trim());
			}
		
		}else if(qName.equalsIgnoreCase("episode")) {
			
			// Episodes whose epno type attribute is 1 count as main episodes, and every other
			// value goes to the other list.
			if(episode.getEpisodeType().equals("1")){
				mainEpisodes.add(episode);
			}else{
				otherEpisodes.add(episode);
			}
			
		}else if(qName.equalsIgnoreCase("episodes")) {
			
			// Each group is sorted by Episode's natural ordering. The other episodes are then
			// appended to the main list itself, which becomes allEpisodes, and the split list
			// fields are cleared afterward.
			Collections.sort(mainEpisodes);
			Collections.sort(otherEpisodes);
			
			allEpisodes = mainEpisodes;
			allEpisodes.addAll(otherEpisodes);
			
			mainEpisodes = null;
			otherEpisodes = null;
			
			info.setListAllEpisodes(allEpisodes);
		}
	}
}
