/*
 * Shows one anime's characters in a list with an ad banner, a main drawer for the app's top-level
 * lists and a details drawer for the other sections of the same anime. The anime, its title, and
 * its character, recommendation and episode lists come in as intent extras, or from the saved
 * bundle after a restart, and saveState writes them back under the same keys. Bookmarks are kept
 * as a JSON array under "bookmarksString" in the "bookmarks" preferences. The options menu reads
 * that array, matches on anime id, and shows either the add or the remove item; selecting one
 * rewrites the array. Details drawer entries either return a section name to the calling activity,
 * open a sibling list activity that passes its result on, or open a store search.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.device.associates.AssociatesAPI;
import com.amazon.device.associates.NotInitializedException;
import com.amazon.device.associates.OpenSearchPageRequest;
import com.amazon.device.associates.SortType;
import com.solrotro.anidbchan.adapters.CharacterAdapter;
import com.solrotro.anidbchan.adapters.DrawerAdapter;
import com.solrotro.anidbchan.adapters.DrawerMenuAdapter;
import com.solrotro.anidbchan.objects.RandomRecommendation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CharacterListActivity extends ActionBarActivity {
	
	private ListView characterListView;
	/**
	 * Emptiness flags below are computed or carried over only so the details drawer adapter can
	 * tell which sections have content.
	 */
	private CharacterAdapter characterAdapter;
	private List characters;
	private boolean creatorsEmpty;
	private boolean listCategoriesEmpty;
	private boolean charactersEmpty;
	private boolean recommendationsEmpty;
	private boolean episodesEmpty;
	private RandomRecommendation anime;
	/**
	 * These lists and the anime are held here so they can be handed on unchanged to the sibling
	 * list activities and to the saved bundle.
	 */
	private List recommendations;
	private List episodes;
	private String englishTitle;
	private String title;
	private String[] listTitles;
	private String[] detailsDrawerTitles;
	/**
	 * Filled once in onCreate from string arrays; drawer positions in the click listeners index
	 * into this order.
	 */
	private ArrayList mainDrawerItems = new ArrayList();
	private ArrayList detailsDrawerItems = new ArrayList();
	private ListView mainDrawerList;
	private ListView detailsDrawerList;
	private LinearLayout mainDrawer;
	private LinearLayout detailsDrawer;
	private DrawerLayout drawerLayout;
	AdView adView;
	/**
	 * Kept from onCreateOptionsMenu so onOptionsItemSelected can swap the add and remove bookmark
	 * items afterwards.
	 */
	private Menu menu;
	
	/**
	 * Reads the intent extra directly, so after a restore it still gives the title the activity
	 * was first started with.
	 */
	public String getAnimeTitle() {
		return getIntent().getStringExtra("title");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.character_list);
		
		adView = (AdView) this.findViewById(R.id.ad_character);
		// The emulator and the one listed device get test ads; the keyword string is added to
		// target the ad.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("3826ABEA6D403220377BCE69347AAF9E")
				.addKeyword(getResources().getString(R.string.keywords)).build();
		adView.loadAd(adRequest);
		// Restoring first sets characterListView and all the data fields, so the intent is not
		// read again below.
		adView.setAdListener(new CharacterListAdListener(this));
		
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
        
        listTitles = getResources().getStringArray(R.array.list_titles);
        detailsDrawerTitles = getResources().getStringArray(R.array.details_drawer_list);
        
        Collections.addAll(mainDrawerItems, listTitles);
        Collections.addAll(detailsDrawerItems, detailsDrawerTitles);
        
        mainDrawerList = (ListView) findViewById(R.id.main_drawer_list);
        mainDrawer = (LinearLayout) findViewById(R.id.main_drawer);
        DrawerAdapter mainDrawerAdapter = new DrawerAdapter(this, mainDrawerItems);
        mainDrawerList.setAdapter(mainDrawerAdapter);
        
        drawerLayout = (DrawerLayout) findViewById(R.id.details_drawer_layout);
        
        mainDrawerList.setOnItemClickListener(new MainDrawerListener());
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        
        detailsDrawerList = (ListView) findViewById(R.id.details_drawer_list);
        detailsDrawer = (LinearLayout) findViewById(R.id.details_drawer);
    
		// On a fresh start the list view has not been looked up yet; on a restore restoreState has
		// already done it.
		if(savedInstanceState == null) {
			characterListView = (ListView) this.findViewById(R.id.character_listview);
		}
		
			LayoutInflater inflater = getLayoutInflater();
			View header = inflater.inflate(R.layout.separator, null, false);
			
			TextView txtHead = (TextView) header.findViewById(R.id.header_title);
			txtHead.setText(getResources().getString(R.string.characters_header_separator));
			// The header is added as not selectable, so list positions start after it; it is added
			// on every onCreate because each creation inflates a new view.
			characterListView.addHeaderView(header, null, false);
		
		// Null only on a fresh start; the intent extras then fill every data field and the action
		// bar title.
		if(characters == null) {
			Intent i = getIntent();
			ActionBar actionBar = getSupportActionBar();
			title = i.getStringExtra("title");
			anime = i.getParcelableExtra("animeToSave");
			englishTitle = i.getStringExtra("englishTitle");
			creatorsEmpty = i.getBooleanExtra("isCreatorsEmpty", false);
			listCategoriesEmpty = i.getBooleanExtra("isListCategoriesEmpty", false);
			actionBar.setTitle(title);
			characters = i.getParcelableArrayListExtra("listCharacters");
			recommendations = i.getParcelableArrayListExtra("listRecommendations");
			episodes = i.getParcelableArrayListExtra("listAllEpisodes");
		}
		
		// These flags are recomputed from the lists each time rather than saved, so they always
		// match the current data.
		charactersEmpty = false;
		if (characters.isEmpty()) {
			charactersEmpty = true;
		}
		
		recommendationsEmpty = false;
		if (recommendations.isEmpty()) {
			recommendationsEmpty = true;
		}
		
		episodesEmpty = false;
		if (episodes.isEmpty()) {
			episodesEmpty = true;
		}
        
		DrawerMenuAdapter detailsDrawerAdapter = new DrawerMenuAdapter(this, detailsDrawerItems, creatorsEmpty, charactersEmpty, listCategoriesEmpty, recommendationsEmpty, episodesEmpty);
        detailsDrawerList.setAdapter(detailsDrawerAdapter);
        
        detailsDrawerList.setOnItemClickListener(new DetailsDrawerListener());
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_mirror, GravityCompat.END);
        
		// The character adapter is given the fragment manager along with the list.
		FragmentManager fm = getSupportFragmentManager();
		
		characterAdapter = new CharacterAdapter(this, (ArrayList) characters, fm);
		characterListView.setAdapter(characterAdapter);
	}
	
	/**
	 * Loads the stored bookmarks and shows the remove item when this anime's id is already among
	 * them, otherwise the add item; the refresh item is always hidden here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		
		getMenuInflater().inflate(R.menu.anime_details, this.menu);

		MenuItem refreshItem = this.menu.findItem(R.id.action_refresh);

		refreshItem.setVisible(false);
		
		SharedPreferences settings = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
		
		List<RandomRecommendation> listBookmarks = new ArrayList<RandomRecommendation>();
		if (settings != null) {
			
			Gson gson = new GsonBuilder().create();
			String stringListJSON = settings.getString("bookmarksString", "");
			// An empty stored string means no bookmarks yet, so the list stays empty and the add
			// item is shown.
			if (!stringListJSON.equals("")) {
				RandomRecommendation[] anArray = gson.fromJson(stringListJSON, RandomRecommendation[].class);
				listBookmarks = new ArrayList(Arrays.asList(anArray));
			}
		}
		
		boolean itemExist = false;
		int i = 0;
		// Linear search stopping at the first entry whose anime id equals this anime's id.
		while(!itemExist && i < listBookmarks.size()) {
			if(listBookmarks.get(i).getAnimeId().equals(anime.getAnimeId())) {
				itemExist = true;
			}
			i++;
		}
		
		if (itemExist) {
			this.menu.findItem(R.id.action_del_bookmark).setVisible(true);
			this.menu.findItem(R.id.action_add_bookmark).setVisible(false);
		}
		else {
			this.menu.findItem(R.id.action_del_bookmark).setVisible(false);
			this.menu.findItem(R.id.action_add_bookmark).setVisible(true);
		}
		
		return super.onCreateOptionsMenu(this.menu);
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id) {
		case R.id.action_settings: {
			Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
			startActivity(i);
			break;
		}
		case R.id.action_about: {
			Intent j = new Intent(getApplicationContext(), AboutActivity.class);
			startActivity(j);
			break;
		}
		// Reads the stored list, then either replaces the matching entry with the current anime or
		// appends it, and writes the whole array back. Example: stored ids [10, 25], current id 25
		// gives index 1 replaced, written [10, 25]; current id 40 gives written [10, 25, 40].
		case R.id.action_add_bookmark: {
			SharedPreferences settings = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
			
			// Creation of list of bookmarks
			List<RandomRecommendation> listBookmarks = new ArrayList<RandomRecommendation>();
			List<RandomRecommendation> listToAdd = new ArrayList<RandomRecommendation>();
			int indexItemToAdd = 0;
			if (settings != null) {
				
				Gson gson = new GsonBuilder().create();
				String stringListJSON = settings.getString("bookmarksString", "");
				if (!stringListJSON.equals("")) {
					RandomRecommendation[] anArray = gson.fromJson(stringListJSON, RandomRecommendation[].class);
					listBookmarks = new ArrayList(Arrays.asList(anArray));
				}
			}
			
			boolean itemExist = false;
			int i = 0;
			while(!itemExist && i < listBookmarks.size()) {
				if(listBookmarks.get(i).getAnimeId().equals(anime.getAnimeId())) {
					itemExist = true;
					// Only the first match is recorded because the loop stops once itemExist is
					// true.
					indexItemToAdd = i;
				}
				i++;
			}
			
			if (!itemExist) {
				listToAdd.addAll(listBookmarks);
				listToAdd.add(anime);
			}
			else {
				// Replacing keeps the bookmark's position while storing the current copy of the
				// anime.
				listBookmarks.set(indexItemToAdd, anime);
				listToAdd.addAll(listBookmarks);
			}
			
			if(!listToAdd.isEmpty()) {
				SharedPreferences listBookmarksToWrite = getSharedPreferences( "bookmarks", Context.MODE_PRIVATE );
				SharedPreferences.Editor editor = listBookmarksToWrite.edit();
				Gson gson = new GsonBuilder().create();
				editor.putString("bookmarksString", gson.toJson(listToAdd));
				// commit writes synchronously, so onPrepareOptionsMenu sees the new list the next
				// time the menu is shown.
				editor.commit();
			}
			
			menu.findItem(R.id.action_add_bookmark).setVisible(false);
			menu.findItem(R.id.action_del_bookmark).setVisible(true);
			break;
		}
		// Removes the first entry with this anime's id and rewrites the array. Example: stored ids
		// [10, 25, 40], current id 25 gives written [10, 40]; if the id is absent the same list is
		// written back unchanged.
		case R.id.action_del_bookmark: {
			SharedPreferences settings = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
			
			// Creation of list of bookmarks
			List<RandomRecommendation> listBookmarks = new ArrayList<RandomRecommendation>();
			List<RandomRecommendation> listToDel = new ArrayList<RandomRecommendation>();
			int indexItemToDel = 0;
			if (settings != null) {
				
				Gson gson = new GsonBuilder().create();
				String stringListJSON = settings.getString("bookmarksString", "");
				if (!stringListJSON.equals("")) {
					RandomRecommendation[] anArray = gson.fromJson(stringListJSON, RandomRecommendation[].class);
					listBookmarks = new ArrayList(Arrays.asList(anArray));
				}
			}
			
			boolean itemExist = false;
			int j = 0;
			while(!itemExist && j < listBookmarks.size()) {
				if(listBookmarks.get(j).getAnimeId().equals(anime.getAnimeId())) {
					itemExist = true;
					indexItemToDel = j;
				}
				j++;
			}
			
			if (!itemExist) {
				listToDel.addAll(listBookmarks);
			}
			else {
				listBookmarks.remove(indexItemToDel);
				listToDel.addAll(listBookmarks);
			}
			
			// Unlike adding, this write has no emptiness check, so removing the last bookmark
			// stores an empty JSON array rather than clearing the key.
			SharedPreferences listBookmarksToWrite = getSharedPreferences( "bookmarks", Context.MODE_PRIVATE );
			SharedPreferences.Editor editor = listBookmarksToWrite.edit();
			Gson gson = new GsonBuilder().create();
			editor.putString("bookmarksString", gson.toJson(listToDel));
			editor.commit();
			
			menu.findItem(R.id.action_add_bookmark).setVisible(true);
			menu.findItem(R.id.action_del_bookmark).setVisible(false);
			break;
		}
		}
		// Every handled case falls through to the superclass, which also receives the home button
		// press.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	/**
	 * Runs before each showing of the menu and recomputes bookmark visibility from storage, so the
	 * items stay correct even if bookmarks changed in another activity. The search item is always
	 * hidden on this screen.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_search).setVisible(false);
		
		SharedPreferences settings = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
		
		List<RandomRecommendation> listBookmarks = new ArrayList<RandomRecommendation>();
		if (settings != null) {
			
			Gson gson = new GsonBuilder().create();
			String stringListJSON = settings.getString("bookmarksString", "");
			if (!stringListJSON.equals("")) {
				RandomRecommendation[] anArray = gson.fromJson(stringListJSON, RandomRecommendation[].class);
				listBookmarks = new ArrayList(Arrays.asList(anArray));
			}
		}
		
		boolean itemExist = false;
		int i = 0;
		while(!itemExist && i < listBookmarks.size()) {
			if(listBookmarks.get(i).getAnimeId().equals(anime.getAnimeId())) {
				itemExist = true;
			}
			i++;
		}
		
		if (itemExist) {
			menu.findItem(R.id.action_del_bookmark).setVisible(true);
			menu.findItem(R.id.action_add_bookmark).setVisible(false);
		}
		else {
			menu.findItem(R.id.action_del_bookmark).setVisible(false);
			menu.findItem(R.id.action_add_bookmark).setVisible(true);
		}
	    
	    return true;
	    
	}
	
	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}
	
	/**
	 * Delegates entirely to saveState, which calls the superclass itself at its end.
	 */
	@Override
	public void onSaveInstanceState(Bundle state) {
		saveState(state);
	}
	
	/**
	 * Keys match those written by saveState and the intent extras used by onCreate, so both paths
	 * fill the same fields.
	 */
	private void restoreState(Bundle savedInstanceState) {
		characterListView = (ListView) this.findViewById(R.id.character_listview);
		englishTitle = savedInstanceState.getString("englishTitle");
		creatorsEmpty = savedInstanceState.getBoolean("isCreatorsEmpty");
		listCategoriesEmpty = savedInstanceState.getBoolean("isListCategoriesEmpty");
		title = savedInstanceState.getString("title");
		getSupportActionBar().setTitle(title);
		characters = savedInstanceState.getParcelableArrayList("listCharacters");
		recommendations = savedInstanceState.getParcelableArrayList("listRecommendations");
		episodes = savedInstanceState.getParcelableArrayList("listAllEpisodes");
		anime = savedInstanceState.getParcelable("animeToSave");
	}

	/**
	 * The lists are cast to ArrayList of Parcelable, so they must be ArrayLists of parcelable
	 * items as received from the intent.
	 */
	private void saveState(Bundle outState) {
		outState.putParcelableArrayList("listCharacters", (ArrayList<? extends Parcelable>) characters);
		outState.putParcelableArrayList("listRecommendations", (ArrayList<? extends Parcelable>) recommendations);
		outState.putParcelableArrayList("listAllEpisodes", (ArrayList<? extends Parcelable>) episodes);
		outState.putString("title", title);
		outState.putString("englishTitle", englishTitle);
		outState.putBoolean("isCreatorsEmpty", creatorsEmpty);
		outState.putBoolean("isListCategoriesEmpty", listCategoriesEmpty);
		outState.putParcelable("animeToSave", anime);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Each position from 0 to 4 opens MainActivity with a "currentList" value naming which
	 * top-level list to show; any other position only closes the drawer.
	 */
	private class MainDrawerListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			switch (position) {
			case 0:
				Intent animeListIntent = new Intent(CharacterListActivity.this, MainActivity.class);
				animeListIntent.putExtra("currentList", "listAnime");
				startActivity(animeListIntent);
				break;
			case 1:
				Intent animeRandomListIntent = new Intent(CharacterListActivity.this, MainActivity.class);
				animeRandomListIntent.putExtra("currentList", "animeRandomRecList");
				startActivity(animeRandomListIntent);
				break;
			case 2:
				Intent similarAnimeListIntent = new Intent(CharacterListActivity.this, MainActivity.class);
				similarAnimeListIntent.putExtra("currentList", "animeRandomSimList");
				startActivity(similarAnimeListIntent);
				break;
			case 3:
				Intent historyIntent = new Intent(CharacterListActivity.this, MainActivity.class);
				historyIntent.putExtra("currentList", "historyList");
				startActivity(historyIntent);
				break;
			case 4:
				Intent bookmarksIntent = new Intent(CharacterListActivity.this, MainActivity.class);
				bookmarksIntent.putExtra("currentList", "bookmarksList");
				startActivity(bookmarksIntent);
				break;
			
			default:
				break;
			}
			drawerLayout.closeDrawer(mainDrawer);
		}
		
	}
	
	/**
	 * Positions 0, 1 and 3 set a result naming a section and finish, handing the choice back to
	 * the activity that started this one. Position 2 goes to default, so only the drawer closes.
	 */
	private class DetailsDrawerListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			
			switch (position) {
			// Anime info section
			case 0:
				Intent animeDetailsIntent = new Intent(CharacterListActivity.this, AnimeDetailsActivity.class);
				animeDetailsIntent.putExtra("goToSection", "info");
				setResult(RESULT_OK, animeDetailsIntent);
				finish();
				break;
				// Staff section
			case 1:
				Intent staffListIntent = new Intent(CharacterListActivity.this, AnimeDetailsActivity.class);
				staffListIntent.putExtra("goToSection", "staff");
				setResult(RESULT_OK, staffListIntent);
				finish();
				break;
			// The section value returned here is "categories", so position 3 maps to the
			// categories section.
			case 3:
				Intent listCategoriesIntent = new Intent(CharacterListActivity.this, AnimeDetailsActivity.class);
				listCategoriesIntent.putExtra("goToSection", "categories");
				setResult(RESULT_OK, listCategoriesIntent);
				finish();
				break;
			// All lists, the anime and the English title are passed on so the recommendations
			// screen has the same data; FLAG_ACTIVITY_FORWARD_RESULT makes its result go to this
			// activity's caller, which lets finish remove this screen from the chain.
			case 4:
				Intent recommendationsListIntent = new Intent(CharacterListActivity.this, RecommendationListActivity.class);
				recommendationsListIntent.putExtra("title", title);
				recommendationsListIntent.putParcelableArrayListExtra("listRecommendations", (ArrayList<? extends Parcelable>) recommendations);
				recommendationsListIntent.putParcelableArrayListExtra("listCharacters", (ArrayList<? extends Parcelable>) characters);
				recommendationsListIntent.putParcelableArrayListExtra("listAllEpisodes", (ArrayList<? extends Parcelable>) episodes);
				recommendationsListIntent.putExtra("animeToSave", anime);
				recommendationsListIntent.putExtra("englishTitle", englishTitle);
				recommendationsListIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(recommendationsListIntent);
				finish();
				break;
			// Same hand-off as position 4, but to the episode list.
			case 5:
				Intent episodesListIntent = new Intent(CharacterListActivity.this, EpisodeListActivity.class);
				episodesListIntent.putExtra("title", title);
				episodesListIntent.putParcelableArrayListExtra("listCharacters", (ArrayList<? extends Parcelable>) characters);
				episodesListIntent.putParcelableArrayListExtra("listRecommendations", (ArrayList<? extends Parcelable>) recommendations);
				episodesListIntent.putParcelableArrayListExtra("listAllEpisodes", (ArrayList<? extends Parcelable>) episodes);
				episodesListIntent.putExtra("animeToSave", anime);
				episodesListIntent.putExtra("englishTitle", englishTitle);
				episodesListIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(episodesListIntent);
				finish();
				break;
			// Searches the store by the English title when one is set, otherwise by the main
			// title; the local variable shadows the field, hence the qualified access below.
			case 6:
				String title = "";
				if(!englishTitle.equals("")) {
					title = englishTitle;
				}
				else {
					title = CharacterListActivity.this.title;
				}
					
				String searchAlias = (getString(R.string.amazon_category));
					
				OpenSearchPageRequest searchRequest = new OpenSearchPageRequest(searchAlias, title);
			    searchRequest.setSortType(SortType.RELEVANCE);
			    
			    // If the associates service was not initialised, the exception is only printed and
			    // no page opens.
			    try {
					AssociatesAPI.getLinkService().openRetailPage(searchRequest);
				} catch (NotInitializedException e) {
					e.printStackTrace();
				}
				break;
			
			
			default:
				break;
			}
			// Runs for every position, including those that already called finish.
			drawerLayout.closeDrawer(detailsDrawer);
		}
		
	}

}
