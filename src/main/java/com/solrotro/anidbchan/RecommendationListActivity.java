/*
 * Shows the recommendation list of one anime and acts as a hub for two navigation drawers that
 * share one DrawerLayout. onCreate reads the title, the anime and its recommendation, character
 * and episode lists from the launching Intent, or from the saved Bundle after a recreation, and
 * hands the recommendations to RecommendationAdapter. The details drawer either sends a section
 * name back to the calling details screen through setResult, or forwards the same lists to a
 * sibling list screen. The main drawer opens MainActivity on a chosen list. The options menu reads
 * and rewrites a Gson-encoded bookmark array in the "bookmarks" preferences, matching entries by
 * anime id.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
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
import com.solrotro.anidbchan.adapters.DrawerAdapter;
import com.solrotro.anidbchan.adapters.DrawerMenuAdapter;
import com.solrotro.anidbchan.adapters.RecommendationAdapter;
import com.solrotro.anidbchan.objects.RandomRecommendation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The recomendation list activity. Shows a list of all the animes recommended from the anime page.
 */
public class RecommendationListActivity extends ActionBarActivity {
	
	/**
	 * Receives the separator header and the recommendation adapter; it is looked up in
	 * restoreState or in onCreate, depending on which path runs.
	 */
	private ListView recommendationListView;
	private RecommendationAdapter recommendationAdapter;
	private String title;
	private String englishTitle;
	private Menu menu;
	/**
	 * The anime whose page opened this screen; its id is the key for every bookmark lookup, and it
	 * is passed on to sibling screens as "animeToSave".
	 */
	private RandomRecommendation anime;
	
	// Lists and flags used by the details drawer
		private List recommendations;
		private List characters;
		private List allEpisodes;
		/**
		 * Only the creators and list-categories flags come from the caller; the characters,
		 * recommendations and episodes flags are recomputed in onCreate from the lists, so only
		 * the first two are saved in the Bundle.
		 */
		private boolean isCreatorsEmpty;
		private boolean isCharactersEmpty;
		private boolean isListCategoriesEmpty;
		private boolean isRecommendationsEmpty;
		private boolean isEpisodesEmpty;
	    
	    //MainDrawer
		private String[] listTitles;
	    private ListView mainDrawerList;
	    private DrawerLayout detailsDrawerLayout;
	    private LinearLayout mainDrawer;
	    private ArrayList<String> mainDrawerItems = new ArrayList<String>();   
	//Details Drawer
	    private String[] detailsDrawerTitles; 
	    private ListView detailsDrawerList;
	    private LinearLayout detailsDrawer;
	    private ArrayList<String> detailsDrawerItems = new ArrayList<String>();
	    
	    //Ads
	    AdView adView;
	    
		/**
		 * Rebuilds state after a recreation: it looks up the list view, restores the titles, the
		 * two caller-supplied flags, the three lists and the anime, and sets the action bar title.
		 * The other empty flags are not read here because onCreate derives them from the restored
		 * lists.
		 */
		private void restoreState(Bundle savedInstanceState) {
			
			// Needed here because onCreate only looks this view up when there is no saved state.
			recommendationListView = (ListView) findViewById(R.id.recommendation_listview);
			
			title = savedInstanceState.getString("title");
			englishTitle = savedInstanceState.getString("englishTitle");
			isCreatorsEmpty = savedInstanceState.getBoolean("isCreatorsEmpty");
			isListCategoriesEmpty = savedInstanceState.getBoolean("isListCategoriesEmpty");
			
			ActionBar actionBar = getSupportActionBar();
			actionBar.setTitle(title);
			
			recommendations = savedInstanceState.getParcelableArrayList("listRecommendations");
			characters = savedInstanceState.getParcelableArrayList("listCharacters");
			allEpisodes = savedInstanceState.getParcelableArrayList("listAllEpisodes");

			anime = savedInstanceState.getParcelable("animeToSave");
		}
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.recommendation_list);
				
			//Ads
			
						adView = (AdView) this.findViewById(R.id.ad_recommendations);
						// The request marks the emulator and one device as test devices and adds
						// the app's keyword string; RecommendationAdListener is attached after
						// loading has started.
						AdRequest adRequest = new AdRequest.Builder()
						   .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						   .addTestDevice("3826ABEA6D403220377BCE69347AAF9E")
						   .addKeyword(getResources().getString(R.string.keywords))
						   .build();
						adView.loadAd(adRequest);
						adView.setAdListener(new RecommendationAdListener(this));
					
			// Restoring fills recommendations, so the Intent branch further down is skipped after
			// a recreation and the Intent extras are read only on first creation.
			if(savedInstanceState != null){
				restoreState(savedInstanceState);
			}
			
			ActionBar actionBar = getSupportActionBar();
			
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			
			//MainDrawer
	    	
	    	listTitles = getResources().getStringArray(R.array.list_titles);
	    	detailsDrawerTitles = getResources().getStringArray(R.array.details_drawer_list);
	    	
	    	// Copies the string arrays into the ArrayLists that the drawer adapters take.
	    	Collections.addAll(mainDrawerItems, listTitles);
	    	Collections.addAll(detailsDrawerItems, detailsDrawerTitles);


	    	mainDrawerList = (ListView)findViewById(R.id.main_drawer_list);
	    	mainDrawer = (LinearLayout)findViewById(R.id.main_drawer);
	    	
	    	DrawerAdapter mainAdapter = 
				new DrawerAdapter(this, mainDrawerItems);
	    	
	    			
	    	mainDrawerList.setAdapter(mainAdapter);       
	    	
	        mainDrawerList.setOnItemClickListener(new MainDrawerItemClickListener());
	        
	        
	      //Details Drawer
			
			detailsDrawerLayout = (DrawerLayout)findViewById(R.id.details_drawer_layout);
			// Both drawers live in the same DrawerLayout: this shadow is for the start-edge
			// drawer, and the mirrored shadow set later is for the end edge.
			detailsDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
			detailsDrawerList = (ListView)findViewById(R.id.details_drawer_list);
			detailsDrawer = (LinearLayout)findViewById(R.id.details_drawer);
			
			
			// On first creation restoreState did not run, so the list view is looked up here
			// instead.
			if(savedInstanceState == null){
				recommendationListView = (ListView) findViewById(R.id.recommendation_listview);
			}
			
			//Header separator
			View header = getLayoutInflater().inflate(R.layout.separator, null, false);
			
			TextView headerText = (TextView)header.findViewById(R.id.header_title);
			headerText.setText(getResources().getString(R.string.recommendations_header_separator));
			
			//Add the separators as headers
			recommendationListView.addHeaderView(header, null, false);
				
			// Null only on first creation; the extras read here use the same keys this screen puts
			// into its Intents for the Characters and Episodes screens.
			if(recommendations == null){
				
				Intent intent = getIntent();
				ActionBar aBar = getSupportActionBar();

				//Get data from the intent
				title = intent.getStringExtra("title");
				englishTitle = intent.getStringExtra("englishTitle");
				// A missing extra reads as false, meaning not empty.
				isCreatorsEmpty = intent.getBooleanExtra("isCreatorsEmpty", false);
				isListCategoriesEmpty = intent.getBooleanExtra("isListCategoriesEmpty", false);
				anime = intent.getParcelableExtra("animeToSave");


				aBar.setTitle(title);
				
				recommendations = intent.getParcelableArrayListExtra("listRecommendations");
				characters = intent.getParcelableArrayListExtra("listCharacters");
				allEpisodes = intent.getParcelableArrayListExtra("listAllEpisodes");
			}
			
			// The three flags are derived from the list sizes every time; a null list here would
			// throw, so the caller must supply all three lists.
			isCharactersEmpty = false;
			if(characters.isEmpty()){
				isCharactersEmpty = true;
			}
			isRecommendationsEmpty = false;
			if(recommendations.isEmpty()){
				isRecommendationsEmpty = true;
			}
			isEpisodesEmpty = false;
			if(allEpisodes.isEmpty()){
				isEpisodesEmpty = true;
			}
			
			// The flags are passed in the order creators, characters, list categories,
			// recommendations, episodes, which is the same order as drawer positions 1 to 5.
			DrawerMenuAdapter detailsAdapter = 
					new DrawerMenuAdapter(this, detailsDrawerItems,isCreatorsEmpty, isCharactersEmpty, isListCategoriesEmpty,isRecommendationsEmpty,isEpisodesEmpty);
			
			detailsDrawerList.setAdapter(detailsAdapter);
			
			detailsDrawerList.setOnItemClickListener(new DetailsDrawerItemClickListener());

			
			detailsDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow_mirror, Gravity.END);
			
			
			//Start the adapter
			recommendationAdapter = new RecommendationAdapter(this, (ArrayList) recommendations);
			
			recommendationListView.setAdapter(recommendationAdapter);
			
		}
		
		/**
		 * Handles taps in the details drawer by position. Sections shown by AnimeDetailsActivity
		 * are chosen by returning RESULT_OK with a "goToSection" extra and finishing, so the
		 * calling details screen receives the result. Characters and episodes open as new screens
		 * that receive all the shared data, and position 6 opens a retail search. The drawer is
		 * closed after every tap, including position 4, which does nothing else.
		 */
		private class DetailsDrawerItemClickListener implements AdapterView.OnItemClickListener{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch(position){
				
				case 0: //Info
			        Intent intent = new Intent(RecommendationListActivity.this, AnimeDetailsActivity.class);
			        intent.putExtra("goToSection", "info");
			        // setResult must come before finish so the caller receives this Intent; it
			        // only carries the extra back to the caller.
			        setResult(RESULT_OK, intent);
			        finish();
			        break;

				case 1: //Staff
			        intent = new Intent(RecommendationListActivity.this, AnimeDetailsActivity.class);
			        intent.putExtra("goToSection", "staff");
			        setResult(RESULT_OK, intent);
			        finish();
			        break;
				case 2: //Characters
			        // Uses the same extras that onCreate reads, so the sibling screen can rebuild
			        // its drawer from the same data.
			        intent = new Intent(RecommendationListActivity.this, CharacterListActivity.class);
			        
					intent.putExtra("title", title);
					intent.putParcelableArrayListExtra("listCharacters", (ArrayList<? extends Parcelable>) characters);
					intent.putParcelableArrayListExtra("listRecommendations", (ArrayList<? extends Parcelable>) recommendations);
					intent.putParcelableArrayListExtra("listAllEpisodes", (ArrayList<? extends Parcelable>) allEpisodes);
					intent.putExtra("animeToSave", anime);
					intent.putExtra("englishTitle", englishTitle);
					// Together with finish below, this screen steps out of the chain, and the
					// result set by the new screen reaches the activity that started this one.
					intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT); //Pass the result on to the calling activity
					startActivity(intent);
					finish();
					break;
				case 3: //Categories
			        intent = new Intent(RecommendationListActivity.this, AnimeDetailsActivity.class);
			        intent.putExtra("goToSection", "categories");
			        setResult(RESULT_OK, intent);
			        finish();
					break;
				// This screen already shows the recommendations, so selecting this entry only
				// closes the drawer.
				case 4: //Recommendations
					break;
				case 5: //Episodes
			        intent = new Intent(RecommendationListActivity.this, EpisodeListActivity.class);
			        
					intent.putExtra("title", title);
					intent.putParcelableArrayListExtra("listCharacters", (ArrayList<? extends Parcelable>) characters);
					intent.putParcelableArrayListExtra("listRecommendations", (ArrayList<? extends Parcelable>) recommendations);
					intent.putParcelableArrayListExtra("listAllEpisodes", (ArrayList<? extends Parcelable>) allEpisodes);
					intent.putExtra("animeToSave", anime);
					intent.putExtra("englishTitle", englishTitle);
					intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT); //Pass the result on to the calling activity
					startActivity(intent);
					finish();
					break;
				case 6: //Amazon

			    	// The English title is the search keyword when one is present, otherwise the
			    	// main title is used; a null englishTitle would throw here.
			    	String asin = (!englishTitle.equals(""))? englishTitle : title;
			    	String category = getResources().getString(R.string.amazon_category);
			    	
			    	OpenSearchPageRequest searchRequest = new OpenSearchPageRequest(category, asin);
			    	
			    	searchRequest.setSortType(SortType.RELEVANCE);

			    	// If the associates service has not been initialised, the exception is only
			    	// logged and no page opens, but the drawer still closes.
			    	try {
			    		//Open the Amazon search page for this title
			    		AssociatesAPI.getLinkService().openRetailPage(searchRequest);
			    	} catch (NotInitializedException e) {
			    		e.printStackTrace();
			    	} //end try catch

			    	 break;
				}
				// Runs after every case, including the ones that have already called finish.
				detailsDrawerLayout.closeDrawer(detailsDrawer);
			}
		}
	      
	      /**
	       * Opens MainActivity with a "currentList" key that names the list to show; this screen
	       * is not finished, so Back returns here. Positions outside 0 to 4 only close the drawer.
	       */
	      private class MainDrawerItemClickListener implements AdapterView.OnItemClickListener{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch(position){
				case 0: //Main List
					Intent intent = new Intent(RecommendationListActivity.this, MainActivity.class);
					intent.putExtra("currentList", "listAnime");
					startActivity(intent);
					break;
				case 1: //Random List
					intent = new Intent(RecommendationListActivity.this, MainActivity.class);
					intent.putExtra("currentList", "animeRandomRecList");
					startActivity(intent);
					break;
				case 2: //SimRandom list
					intent = new Intent(RecommendationListActivity.this, MainActivity.class);
					intent.putExtra("currentList", "animeRandomSimList");
					startActivity(intent);
					break;
				case 3: //History
					intent = new Intent(RecommendationListActivity.this, MainActivity.class);
					intent.putExtra("currentList", "historyList");
					startActivity(intent);
					break;
				case 4: //Bookmarks
					intent = new Intent(RecommendationListActivity.this, MainActivity.class);
					intent.putExtra("currentList", "bookmarksList");
					startActivity(intent);
					break;
				
				}
				
				// The main drawer is a child of the same DrawerLayout as the details drawer, so it
				// is closed through detailsDrawerLayout.
				detailsDrawerLayout.closeDrawer(mainDrawer);
			}
	    	  
	      }
		

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			
			// The menu is kept in a field so onOptionsItemSelected can swap the bookmark items
			// after an add or a remove.
			this.menu = menu;
			getMenuInflater().inflate(R.menu.anime_details, this.menu);
			
			this.menu.findItem(R.id.action_refresh).setVisible(false);

			SharedPreferences settings = this.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
			
					ArrayList<RandomRecommendation> recommendations = new ArrayList<RandomRecommendation>();

			if(settings!=null){
		         Gson gson = new GsonBuilder().create();
		         // An absent key gives an empty string, which leaves the bookmark list empty
		         // instead of parsing it.
		         String json = settings.getString("bookmarksString", "");
		
		        if(!json.equals("")){
		        	RandomRecommendation[] bookmarkArray = gson.fromJson(json, RandomRecommendation[].class);
		        	
		        	recommendations = new ArrayList<RandomRecommendation>(Arrays.asList(bookmarkArray));
		        }
			}
			
			int index = 0;
			boolean found = false;
			
			// Linear search by anime id that stops at the first match, so with duplicate entries
			// only the first one counts; index ends one past the match, but only found is used.
			while(!found && index<recommendations.size()){
				if(recommendations.get(index).getAnimeId().equals(anime.getAnimeId())){
					found = true;
				}
				index++;
			}
			
			// Exactly one of add and remove bookmark is made visible, depending on whether the
			// anime is stored; onPrepareOptionsMenu repeats this check each time the menu is
			// shown.
			if(found){
				this.menu.findItem(R.id.action_del_bookmark).setVisible(true);
				this.menu.findItem(R.id.action_add_bookmark).setVisible(false);
			}else{
				this.menu.findItem(R.id.action_del_bookmark).setVisible(false);
				this.menu.findItem(R.id.action_add_bookmark).setVisible(true);
			}
			
			return super.onCreateOptionsMenu(this.menu);
			
		}
		
	
	  /** Called when leaving the activity */
	  @Override
	  protected void onPause() {
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	  }

	  /** Called when returning to the activity */
	  @Override
	  protected void onResume() {
	    if (adView != null) {
	      adView.resume();
	    }
	    super.onResume();
	  }

	  /** Called before the activity is destroyed */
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
	        // Settings and about start new screens without finishing this one; the checks are
	        // independent ifs, and each id matches at most one of them.
	        if (id == R.id.action_settings) {
	        	Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
	        	startActivity(intent);
	        }
	        if (id == R.id.action_about) {
	        	Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
	        	startActivity(intent);
	        }
	        
	        
	        if(id == R.id.action_add_bookmark){
	        	SharedPreferences settings = this.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
				
				ArrayList<RandomRecommendation> recommendations = new ArrayList<RandomRecommendation>();
				List<RandomRecommendation> finalBookmarks = new ArrayList<RandomRecommendation>();
				
				if(settings!=null){
			         Gson gson = new GsonBuilder().create();
			         String json = settings.getString("bookmarksString", "");
			
			        if(!json.equals("")){
			        	RandomRecommendation[] bookmarkArray = gson.fromJson(json, RandomRecommendation[].class);
			        	
			        	recommendations = new ArrayList<RandomRecommendation>(Arrays.asList(bookmarkArray));
			        }
				}
				
				int index = 0;
				boolean found = false;
				
				// On a match, index-- cancels the index++ that follows, so index stays on the
				// match. For example, with the anime stored at position 2, index goes 0, 1, 2,
				// drops to 1 and returns to 2, and the loop ends with found true.
				while(!found && index<recommendations.size()){
					if(recommendations.get(index).getAnimeId().equals(anime.getAnimeId())){
						found = true;
						index--;
					}
					index++;
				}
				
				// A new anime is appended at the end; an existing entry is overwritten in place
				// with the current object, which refreshes its stored fields without changing the
				// order.
				if(!found){
					finalBookmarks.addAll(recommendations);
					finalBookmarks.add(anime);
				}else{
					recommendations.set(index, anime);
					finalBookmarks.addAll(recommendations);
				}


		        // After an add, the list holds at least the anime, so this check always passes.
		        if(!finalBookmarks.isEmpty()){
					settings = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
			        SharedPreferences.Editor edit = settings.edit();

			        Gson gson = new Gson();
			        String bookmarkString = gson.toJson(finalBookmarks);
			        edit.putString("bookmarksString", bookmarkString);
			        // commit writes synchronously, so the next read of the same preferences in
			        // onPrepareOptionsMenu sees the change.
			        edit.commit();
		        }
		        
		        // menu is non-null here because onCreateOptionsMenu stored it before any item
		        // could be selected.
		        menu.findItem(R.id.action_add_bookmark).setVisible(false);
		        menu.findItem(R.id.action_del_bookmark).setVisible(true);
	        }
	        
	        if(id == R.id.action_del_bookmark){
	        	SharedPreferences settings = this.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
				ArrayList<RandomRecommendation> recommendations = new ArrayList<RandomRecommendation>();
				List<RandomRecommendation> finalBookmarks = new ArrayList<RandomRecommendation>();
				
				if(settings!=null){
			         Gson gson = new GsonBuilder().create();
			         String json = settings.getString("bookmarksString", "");
			
			        if(!json.equals("")){
			        	RandomRecommendation[] bookmarkArray = gson.fromJson(json, RandomRecommendation[].class);
			        	
			        	recommendations = new ArrayList<RandomRecommendation>(Arrays.asList(bookmarkArray));
			        }
				}
				
				int index = 0;
				boolean found = false;
				
				// Same search as for adding, so index stays on the match; removing that entry
				// keeps the rest in order, and when the anime was not stored the list is written
				// back unchanged.
				while(!found && index<recommendations.size()){
					if(recommendations.get(index).getAnimeId().equals(anime.getAnimeId())){
						found = true;
						index--;
					}
					index++;
				}
				
				if(!found){
					finalBookmarks.addAll(recommendations);
				}else{
					recommendations.remove(index);
					finalBookmarks.addAll(recommendations);
				}

				// Unlike adding, this writes even when the result is empty, storing "[]", which
				// the reading code parses into an empty list.
				settings = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
		        SharedPreferences.Editor edit = settings.edit();

		        Gson gson = new Gson();
		        String bookmarkString = gson.toJson(finalBookmarks);
		        edit.putString("bookmarksString", bookmarkString);
		        edit.commit();

		        menu.findItem(R.id.action_add_bookmark).setVisible(true);
		        menu.findItem(R.id.action_del_bookmark).setVisible(false);
	        }

	        // Returns the superclass result for every item, including the ones handled above.
	        return super.onOptionsItemSelected(item);
	    }
		
		/*
		 * Called before showing the menu.
		 */
	    @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	    	
	    	// The bookmark check below repeats the one in onCreateOptionsMenu, so the add and
	    	// remove items follow bookmark changes made on other screens each time the menu is
	    	// prepared.
	    	menu.findItem(R.id.action_search).setVisible(false); // Hide this item in the Details layout;
	    		    	
	    	//Check if in bookmarks or not and change the menu accordingly
	        
			SharedPreferences settings = this.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
			
					ArrayList<RandomRecommendation> recommendations = new ArrayList<RandomRecommendation>();

			if(settings!=null){
		         Gson gson = new GsonBuilder().create();
		         String json = settings.getString("bookmarksString", "");
		
		        if(!json.equals("")){
		        	RandomRecommendation[] bookmarkArray = gson.fromJson(json, RandomRecommendation[].class);
		        	
		        	recommendations = new ArrayList<RandomRecommendation>(Arrays.asList(bookmarkArray));
		        }
			}
			
			int index = 0;
			boolean found = false;
			
			while(!found && index<recommendations.size()){
				if(recommendations.get(index).getAnimeId().equals(anime.getAnimeId())){
					found = true;
				}
				index++;
			}
			
			if(found){
				menu.findItem(R.id.action_del_bookmark).setVisible(true);
				menu.findItem(R.id.action_add_bookmark).setVisible(false);
			}else{
				menu.findItem(R.id.action_del_bookmark).setVisible(false);
				menu.findItem(R.id.action_add_bookmark).setVisible(true);
			}
			
	    	//Return true to display the menu
	    	return true;
	    }
		
		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
		    // Saves what restoreState reads, under the same keys; the derived empty flags for
		    // characters, recommendations and episodes are left out because onCreate recomputes
		    // them.
		    savedInstanceState.putParcelableArrayList("listRecommendations", (ArrayList<? extends Parcelable>) recommendations);
		    savedInstanceState.putParcelableArrayList("listCharacters", (ArrayList<? extends Parcelable>) characters);
		    savedInstanceState.putParcelableArrayList("listAllEpisodes", (ArrayList<? extends Parcelable>) allEpisodes);
			
			savedInstanceState.putString("title", title);
			savedInstanceState.putString("englishTitle", englishTitle);
			savedInstanceState.putBoolean("isCreatorsEmpty", isCreatorsEmpty);
			savedInstanceState.putBoolean("isListCategoriesEmpty", isListCategoriesEmpty);

			savedInstanceState.putParcelable("animeToSave", anime);
			
		    super.onSaveInstanceState(savedInstanceState);
		}
		
}
