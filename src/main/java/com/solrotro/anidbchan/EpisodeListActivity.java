/*
 * Shows the episode list of one anime and links it to the other screens for that anime. The title,
 * the related lists and the bookmark record come from the starting intent on first launch. After
 * recreation they come from the saved-state bundle through restoreState, and onSaveInstanceState
 * writes them back under the same keys. The main drawer reopens MainActivity on a chosen list,
 * while the details drawer returns a section name to the caller or opens a sibling list activity
 * with the same extras. Bookmarks are kept as one JSON array in the "bookmarks" preferences, and
 * the menu shows the add or the remove item depending on whether this anime's id is in it.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amazon.device.associates.AssociatesAPI;
import com.amazon.device.associates.NotInitializedException;
import com.amazon.device.associates.OpenSearchPageRequest;
import com.amazon.device.associates.SortType;
import com.solrotro.anidbchan.adapters.DrawerAdapter;
import com.solrotro.anidbchan.adapters.DrawerMenuAdapter;
import com.solrotro.anidbchan.adapters.EpisodeListAdapter;
import com.solrotro.anidbchan.objects.RandomRecommendation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EpisodeListActivity extends ActionBarActivity {

	/**
	 * Parcelable lists passed on to the next activity and to the saved state; the casts to
	 * ArrayList there hold because each list is read with getParcelableArrayList or
	 * getParcelableArrayListExtra.
	 */
	private List recommendations, characters, allEpisodes;
	private ListView mainDrawerList, detailsDrawerList, episodeListView;
	private ArrayList mainDrawerItems = new ArrayList<String>();
	private ArrayList detailsDrawerItems = new ArrayList<String>();
	private String[] listTitles;
	private String[] detailsDrawerTitles;
	private String title, englishTitle;
	private DrawerLayout drawerLayout;
	private LinearLayout mainDrawer, detailsDrawer;
	/**
	 * Flags handed to DrawerMenuAdapter; creatorsEmpty and listCategoriesEmpty come from the
	 * intent or saved state, while the other three are recomputed from the lists in every onCreate
	 * and are never saved.
	 */
	private boolean creatorsEmpty, charactersEmpty, listCategoriesEmpty,
			recommendationsEmpty, allEpisodesEmpty;
	/**
	 * Keys are episode indices as strings ("0" for the first episode), each mapped to "yes" while
	 * that row is expanded; the bundle is given to the episode adapter and saved across
	 * recreation.
	 */
	private Bundle expandedIndicator = new Bundle();

	//AdMob
	AdView adView;
		
	//Action bar
	private Menu menu;

	//Episode list
	private EpisodeListAdapter episodeAdapter;

	//Bookmarks
	private RandomRecommendation anime;
		
	//Click listener for the main drawer items
	private class MainDrawerItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions follow the order of R.array.list_titles; each one opens MainActivity and
			// names the list to show in the "currentList" extra.
			switch (position) {
			case 0:
				Intent intent = new Intent(EpisodeListActivity.this, MainActivity.class);
				intent.putExtra("currentList", "listAnime");
				startActivity(intent);
				break;
			case 1:
				intent = new Intent(EpisodeListActivity.this, MainActivity.class);
				intent.putExtra("currentList", "animeRandomRecList");
				startActivity(intent);
				break;
			case 2:
				intent = new Intent(EpisodeListActivity.this, MainActivity.class);
				intent.putExtra("currentList", "animeRandomSimList");
				startActivity(intent);
				break;
			case 3:
				intent = new Intent(EpisodeListActivity.this, MainActivity.class);
				intent.putExtra("currentList", "historyList");
				startActivity(intent);
				break;
			case 4:
				intent = new Intent(EpisodeListActivity.this, MainActivity.class);
				intent.putExtra("currentList", "bookmarksList");
				startActivity(intent);
				break;
			}
			// Runs after every position, including ones the switch does not handle, so any tap
			// closes the drawer.
			drawerLayout.closeDrawer(mainDrawer);
		}

	}
	//Click listener for the details drawer items
	private class DetailsDrawerItemClickListener implements	OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent;
			// Positions follow R.array.details_drawer_list. Sections shown by the caller (0, 1 and
			// 3) are chosen by returning RESULT_OK with a "goToSection" extra and finishing;
			// positions 2 and 4 open the character or recommendation list instead.
			switch(position) {
				case 0:
					intent = new Intent(EpisodeListActivity.this, AnimeDetailsActivity.class);
					intent.putExtra("goToSection", "info");
					setResult(RESULT_OK, intent);
					finish();
					break;
				case 1:
					intent = new Intent(EpisodeListActivity.this, AnimeDetailsActivity.class);
					intent.putExtra("goToSection", "staff");
					setResult(RESULT_OK, intent);
					finish();
					break;
				case 2:
					intent = new Intent(EpisodeListActivity.this, CharacterListActivity.class);
					intent.putExtra("title", title);
					intent.putParcelableArrayListExtra("listCharacters", (ArrayList<? extends Parcelable>) characters);
					intent.putParcelableArrayListExtra("listRecommendations", (ArrayList<? extends Parcelable>) recommendations);
					intent.putParcelableArrayListExtra("listAllEpisodes", (ArrayList<? extends Parcelable>) allEpisodes);
					intent.putExtra("animeToSave", anime);
					intent.putExtra("englishTitle", englishTitle);
					// FLAG_ACTIVITY_FORWARD_RESULT sends the new activity's result to the activity
					// that started this one, so finishing here keeps the result chain back to the
					// details screen intact.
					intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
					finish();
					break;
				case 3:
					intent = new Intent(EpisodeListActivity.this, AnimeDetailsActivity.class);
					intent.putExtra("goToSection", "categories");
					setResult(RESULT_OK, intent);
					finish();
					break;
				case 4:
					intent = new Intent(EpisodeListActivity.this, RecommendationListActivity.class);
					intent.putExtra("title", title);
					intent.putParcelableArrayListExtra("listCharacters", (ArrayList<? extends Parcelable>) characters);
					intent.putParcelableArrayListExtra("listRecommendations", (ArrayList<? extends Parcelable>) recommendations);
					intent.putParcelableArrayListExtra("listAllEpisodes", (ArrayList<? extends Parcelable>) allEpisodes);
					intent.putExtra("animeToSave", anime);
					intent.putExtra("englishTitle", englishTitle);
					intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
					finish();
					break;
				case 6:
					String searchTerm = null;
					// The English title is preferred as the store search term; an empty English
					// title falls back to the main title.
					if (!englishTitle.equals("")) searchTerm = englishTitle;
					else searchTerm = title;
					String category = getResources().getString(R.string.amazon_category);
					OpenSearchPageRequest searchPageRequest = new OpenSearchPageRequest(category, searchTerm);
					searchPageRequest.setSortType(SortType.RELEVANCE);
					try {
						AssociatesAPI.getLinkService().openRetailPage(searchPageRequest);
					} catch (NotInitializedException e) {
						e.printStackTrace();
					}	
						
					break;
				}
			drawerLayout.closeDrawer(detailsDrawer);
		}
		
	}
	//OPEN/CLOSE EXPANDED EPISODES IN LIST CLASS
	private class EpisodeItemClickListener  implements OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// Each row holds both a collapsed line and an expanded block, and a tap swaps which
			// one is visible.
			LinearLayout episodesLine = (LinearLayout) view.findViewById(R.id.episodes_line);
			LinearLayout episodesExpanded = (LinearLayout) view.findViewById(R.id.episodes_expanded);
			
			if (episodesLine.getVisibility() == View.VISIBLE) {
				episodesLine.setVisibility(View.GONE);
				episodesExpanded.setVisibility(View.VISIBLE);
				// The list has one header view at position 0, so position - 1 is the episode
				// index: tapping the first episode gives position 1 and stores the key "0".
				expandedIndicator.putString(Integer.toString(position-1), "yes"); 
			}
			else {
				episodesLine.setVisibility(View.VISIBLE);
				episodesExpanded.setVisibility(View.GONE);
				expandedIndicator.remove(Integer.toString(position-1));
			}
		}

		
	}
	
	/**
	 * Reads back everything onSaveInstanceState wrote. It also looks up episodeListView, because
	 * onCreate only does that itself when there is no saved state, and the header and adapter both
	 * need the view.
	 */
	private void restoreState(Bundle savedInstanceState){
		episodeListView = (ListView) findViewById(R.id.episode_listview);

		title = savedInstanceState.getString("title");
		englishTitle = savedInstanceState.getString("englishTitle");
		creatorsEmpty = savedInstanceState.getBoolean("isCreatorsEmpty");
		listCategoriesEmpty = savedInstanceState.getBoolean("isListCategoriesEmpty");
		getSupportActionBar().setTitle(title);
		recommendations = savedInstanceState.getParcelableArrayList("listRecommendations");
		characters = savedInstanceState.getParcelableArrayList("listCharacters");
		allEpisodes = savedInstanceState.getParcelableArrayList("listAllEpisodes");
		// Replaces the empty default Bundle with the saved one before the adapter is built, so
		// rows expanded before recreation show expanded again.
		expandedIndicator = savedInstanceState.getBundle("expandedIndicator");
		
		anime = savedInstanceState.getParcelable("animeToSave");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.episode_list);
		
		// AdMob
		adView = (AdView) this.findViewById(R.id.ad_episode);
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("YOUR_TEST_DEVICE_ID")
			.addKeyword(getResources().getString(R.string.keywords))
			.build();
		
		adView.loadAd(adRequest);	
		adView.setAdListener(new EpisodeListAdListener(this));
		
		// Restore saved state
		if (savedInstanceState != null) restoreState(savedInstanceState);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Left drawer menus
		listTitles = getResources().getStringArray(R.array.list_titles);
		detailsDrawerTitles = getResources().getStringArray(
				R.array.details_drawer_list);
		// The drawer item lists are field initialisers, so they start empty on each new instance
		// and are filled once here.
		Collections.addAll(mainDrawerItems, listTitles);
		Collections.addAll(detailsDrawerItems, detailsDrawerTitles);

		// Left menu adapter
		mainDrawerList = (ListView) findViewById(R.id.main_drawer_list);
		mainDrawer = (LinearLayout) findViewById(R.id.main_drawer);
		DrawerAdapter drawerAdapter = new DrawerAdapter(this, mainDrawerItems);
		mainDrawerList.setAdapter(drawerAdapter);

		// To open close drawers
		drawerLayout = (DrawerLayout) findViewById(R.id.details_drawer_layout);

		// Left menu item click listener
		mainDrawerList.setOnItemClickListener(new MainDrawerItemClickListener());
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// When there is saved state, restoreState has already found this view.
		if (savedInstanceState == null) episodeListView = (ListView) findViewById(R.id.episode_listview);
		
		View episodeListViewHeader = getLayoutInflater().inflate(R.layout.episode_separator, null, false);
		// The header is not selectable (false) and is added before setAdapter below, as older
		// ListView versions require; it shifts every episode position up by one.
		episodeListView.addHeaderView(episodeListViewHeader, null, false); 

		// allEpisodes is still null only when nothing was restored, so on first launch all data is
		// read from the starting intent.
		if (allEpisodes == null) {
			// Getting all the relevant info from previous activity

			Intent intent = getIntent();

			ActionBar actionBar = getSupportActionBar();
			
				// Bundle restoring from clicked anime

				title = intent.getStringExtra("title");
				englishTitle = intent.getStringExtra("englishTitle");
				// A missing flag defaults to false, so that section counts as having content.
				creatorsEmpty = intent.getBooleanExtra("isCreatorsEmpty", false);
				listCategoriesEmpty = intent.getBooleanExtra("isListCategoriesEmpty", false);
				anime = intent.getParcelableExtra("animeToSave");
				actionBar.setTitle(title);

				recommendations = intent.getParcelableArrayListExtra("listRecommendations");
				characters = intent.getParcelableArrayListExtra("listCharacters");
				allEpisodes = intent.getParcelableArrayListExtra("listAllEpisodes");
		}

		// Right drawer menus
		detailsDrawerList = (ListView) findViewById(R.id.details_drawer_list);
		detailsDrawer = (LinearLayout) findViewById(R.id.details_drawer);

		charactersEmpty = false;
		// The three lists are dereferenced here, so the intent or the saved state must supply
		// every one of them.
		if (characters.isEmpty()) {
			charactersEmpty = true;
		}

		recommendationsEmpty = false;
		if (recommendations.isEmpty()) {
			recommendationsEmpty = true;
		}
		
		allEpisodesEmpty = false;
		if (allEpisodes.isEmpty()) {
			allEpisodesEmpty = true;
		}

		DrawerMenuAdapter detailsAdapter = new DrawerMenuAdapter(this,
				detailsDrawerItems, creatorsEmpty, charactersEmpty,
				listCategoriesEmpty, recommendationsEmpty, allEpisodesEmpty);
		detailsDrawerList.setAdapter(detailsAdapter);

		// Right menu item click listener
		detailsDrawerList.setOnItemClickListener(new DetailsDrawerItemClickListener());

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_mirror,
				GravityCompat.END);

		// The adapter receives the same expandedIndicator object that EpisodeItemClickListener
		// writes into on each tap.
		episodeAdapter = new EpisodeListAdapter(this, (ArrayList) allEpisodes, expandedIndicator);
		episodeListView.setAdapter(episodeAdapter);
		episodeListView.setOnItemClickListener(new EpisodeItemClickListener());
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept in a field because onOptionsItemSelected switches the bookmark items through it, so
		// the menu must be created before those handlers run.
		this.menu=menu;
		getMenuInflater().inflate(R.menu.anime_details, menu);
		//Remove refresh button
		menu.findItem(R.id.action_refresh).setVisible(false);
		
		//If anime is already bookmarked...
		SharedPreferences savedBookmarks = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
		Gson gson = new GsonBuilder().create();
		ArrayList<RandomRecommendation> bookmarkArray = new ArrayList<RandomRecommendation>();
		
		// The stored value is a JSON array of RandomRecommendation; a missing or empty string
		// leaves bookmarkArray empty.
		if (savedBookmarks!=null) {              
		        String json = savedBookmarks.getString("bookmarksString", "");
		       
					if (!json.equals("")) {
						RandomRecommendation bookmarks[]=gson.fromJson(json, RandomRecommendation[].class);
						bookmarkArray = new ArrayList<RandomRecommendation>(Arrays.asList(bookmarks));
					}
			}
		boolean alreadyBookmarked = false;
		int i = 0;
		// Linear search by anime id that stops at the first match.
		while (!alreadyBookmarked && (i < bookmarkArray.size())) {
			if (bookmarkArray.get(i).getAnimeId().equals(anime.getAnimeId()))
				alreadyBookmarked = true;
			i++;
		}
		
		if (alreadyBookmarked) {
		 	menu.findItem(R.id.action_del_bookmark).setVisible(true);
		 	menu.findItem(R.id.action_add_bookmark).setVisible(false);
		}
		else {
			menu.findItem(R.id.action_del_bookmark).setVisible(false);
		 	menu.findItem(R.id.action_add_bookmark).setVisible(true);
		}
		
		return super.onCreateOptionsMenu(menu);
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
		// The three switches below are separate, so every item id is checked against each of them
		// in turn and all paths end in the superclass call.
		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
			startActivity(intent);
		}
		
		switch (item.getItemId()) {
		case R.id.action_about:
			Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
			startActivity(intent);
		}
		
		switch (item.getItemId()) {
		case R.id.action_add_bookmark:
			//Add bookmark
			SharedPreferences savedBookmarks = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
			Gson gson = new GsonBuilder().create();
			ArrayList<RandomRecommendation> bookmarkArray = new ArrayList<RandomRecommendation>();
			List<RandomRecommendation> bookmarks = new ArrayList<RandomRecommendation>();
			
			if (savedBookmarks!=null) {              
			        String json = savedBookmarks.getString("bookmarksString", "");
			       
						if (!json.equals("")) {
							RandomRecommendation savedBM[]=gson.fromJson(json, RandomRecommendation[].class);
							bookmarkArray = new ArrayList<RandomRecommendation>(Arrays.asList(savedBM));
						}
				}
			boolean alreadyBookmarked = false;
			// k keeps the index of the first bookmark with the same anime id so that entry can be
			// overwritten.
			int i = 0, k = 0;
			while (!alreadyBookmarked && (i < bookmarkArray.size())) {
				if (bookmarkArray.get(i).getAnimeId().equals(anime.getAnimeId())) {
					alreadyBookmarked = true;
					k = i;
				}
				i++;
			}
			
			// Example: stored [A, B] and this anime matches B, so k = 1 and the saved list is [A,
			// this anime]; with no match it becomes [A, B, this anime].
			if (!alreadyBookmarked) {
				//Add new bookmark to existing ones
				bookmarks.addAll(bookmarkArray);
				bookmarks.add(anime);
			}
			else {
				//Replace existing bookmark for the same anime
				bookmarkArray.set(k,anime);
				bookmarks.addAll(bookmarkArray);
			}
		
			 	if (!bookmarks.isEmpty()) {
			 		SharedPreferences savedRecommendations = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
			 		SharedPreferences.Editor editor = savedRecommendations.edit();          
					        Gson gsonSave = new Gson();
							String json=gsonSave.toJson(bookmarks);
			 		        editor.putString("bookmarksString",json);
			 		        // commit writes the change synchronously, before the menu items are
			 		        // switched.
			 		        editor.commit();
				}

			// Toggles the items directly; onPrepareOptionsMenu reaches the same state from the
			// stored list the next time the menu is shown.
			menu.findItem(R.id.action_add_bookmark).setVisible(false);
			menu.findItem(R.id.action_del_bookmark).setVisible(true);
		}
		
		switch (item.getItemId()) {
		case R.id.action_del_bookmark:
			//Remove bookmark
			SharedPreferences savedBookmarks = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
			Gson gson = new GsonBuilder().create();
			ArrayList<RandomRecommendation> bookmarkArray = new ArrayList<RandomRecommendation>();
			List<RandomRecommendation> bookmarks = new ArrayList<RandomRecommendation>();
			
			if (savedBookmarks!=null) {              
			        String json = savedBookmarks.getString("bookmarksString", "");
			       
						if (!json.equals("")) {
							RandomRecommendation savedBM[]=gson.fromJson(json, RandomRecommendation[].class);
							bookmarkArray = new ArrayList<RandomRecommendation>(Arrays.asList(savedBM));
						}
				}
			// Same search as in the add case; only the first matching entry is removed, e.g.
			// deleting B from [A, B, C] gives k = 1 and saves [A, C].
			boolean isBookmarked = false;
			int j = 0, k = 0;
			while (!isBookmarked && (j < bookmarkArray.size())) {
				if (bookmarkArray.get(j).getAnimeId().equals(anime.getAnimeId())) {
					isBookmarked = true;
					k = j;
				}
				j++;
			}
			
			if (!isBookmarked) {
				bookmarks.addAll(bookmarkArray);
			}
			else {
				//Remove bookmark for the same anime
				bookmarkArray.remove(k);
				bookmarks.addAll(bookmarkArray);
			}
			
			// Written back even when the list has become empty, which stores the JSON "[]";
			// reading "[]" gives an empty array, so later checks find no bookmark.
			SharedPreferences savedRecommendations = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = savedRecommendations.edit();          
			 		   
			        Gson gsonSave = new Gson();
					String json=gsonSave.toJson(bookmarks);
			 		editor.putString("bookmarksString",json);
			 		editor.commit();

			menu.findItem(R.id.action_add_bookmark).setVisible(true);
			menu.findItem(R.id.action_del_bookmark).setVisible(false);
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Forwards the activity's pause to the ad view; onResume forwards the matching resume and
		// onDestroy releases it.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	public boolean  onPrepareOptionsMenu (Menu menu) {
	 	menu.findItem(R.id.action_search).setVisible(false);
	 	
	//If anime is already bookmarked...
	 	SharedPreferences savedBookmarks = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
	 	Gson gson = new GsonBuilder().create();
		ArrayList<RandomRecommendation> bookmarkArray = new ArrayList<RandomRecommendation>();
		
		if (savedBookmarks!=null) {              
		        String json = savedBookmarks.getString("bookmarksString", "");
		       
					if (!json.equals("")) {
						RandomRecommendation bookmarks[]=gson.fromJson(json, RandomRecommendation[].class);
						bookmarkArray = new ArrayList<RandomRecommendation>(Arrays.asList(bookmarks));
					}
			}
		boolean alreadyBookmarked = false;
		int i = 0;
		while (!alreadyBookmarked && (i < bookmarkArray.size())) {
			if (bookmarkArray.get(i).getAnimeId().equals(anime.getAnimeId()))
				alreadyBookmarked = true;
			i++;
		}
		
		if (alreadyBookmarked) {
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
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		//Bundle for data persistence
		savedInstanceState.putParcelableArrayList("listRecommendations", (ArrayList<? extends Parcelable>) recommendations);
		savedInstanceState.putParcelableArrayList("listCharacters", (ArrayList<? extends Parcelable>) characters);
		savedInstanceState.putParcelableArrayList("listAllEpisodes", (ArrayList<? extends Parcelable>) allEpisodes);
		savedInstanceState.putString("title", title);
		savedInstanceState.putString("englishTitle", englishTitle);
		// Only the two flags that cannot be recomputed are saved; the others are derived again
		// from the lists in onCreate.
		savedInstanceState.putBoolean("isCreatorsEmpty",creatorsEmpty);
		savedInstanceState.putBoolean("isListCategoriesEmpty",listCategoriesEmpty);
		savedInstanceState.putBundle("expandedIndicator",expandedIndicator);
		savedInstanceState.putParcelable("animeToSave", anime);

		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);
	}

	
}
