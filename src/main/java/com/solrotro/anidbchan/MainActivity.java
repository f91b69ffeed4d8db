/*
 * Main screen showing one of five anime lists at a time: hot, random recommendations, random
 * similar, history and bookmarks. Each list has its own ListView, and the screen switches between
 * them by toggling which one is visible. On a fresh start, onCreate loads history and bookmarks as
 * Gson JSON from shared preferences, sets up the HTTP and image caches and the drawer, and adds a
 * headless XmlDownloadFragment; onXMLDataReady keeps the downloaded stream and onPostExecute
 * parses it, drops restricted entries and binds the adapters. On recreation, restoreState rebuilds
 * the lists and adapters from the saved bundle. Drawer picks push the visible section onto
 * sectionStack and the back key pops it, while an intent's currentList extra selects a list
 * directly.
 */
package com.solrotro.anidbchan;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotro.anidbchan.adapters.BookmarksAdapter;
import com.solrotro.anidbchan.adapters.DrawerAdapter;
import com.solrotro.anidbchan.adapters.HistoryAdapter;
import com.solrotro.anidbchan.adapters.HotAnimeAdapter;
import com.solrotro.anidbchan.adapters.RandomRecommendationAdapter;
import com.solrotro.anidbchan.adapters.RandomSimilarAdapter;
import com.solrotro.anidbchan.objects.HotAnime;
import com.solrotro.anidbchan.objects.MainList;
import com.solrotro.anidbchan.objects.RandomRecommendation;
import com.solrotro.anidbchan.objects.RandomSimilar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.integralblue.httpresponsecache.HttpResponseCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainActivity extends ActionBarActivity implements XmlDataReadyListener, XmlDownloadFragment.DownloadCallbacks {

	/**
	 * The five list views share one layout, and exactly one is meant to be VISIBLE at a time;
	 * getCurrentSection, onSaveInstanceState and onPrepareOptionsMenu all read the current section
	 * from these visibilities.
	 */
	private ListView hotListView;
	private ListView randomRecListView;
	private ListView randomSimListView;
	ListView historyListView;
	ListView bookmarksListView;
	
	private HotAnimeAdapter hotAdapter;
	private RandomRecommendationAdapter randomRecAdapter;
	private RandomSimilarAdapter randomSimAdapter;
	HistoryAdapter historyAdapter;
	BookmarksAdapter bookmarksAdapter;
	
	/**
	 * Starts with empty lists so onSaveInstanceState can run before any download finishes;
	 * onPostExecute replaces it with the parsed result, or restoreState refills it from a bundle.
	 */
	MainList mainList = new MainList();

	/**
	 * Set by onXMLDataReady and consumed and closed by onPostExecute, so the two callbacks must
	 * arrive in that order.
	 */
	private InputStream xmlStream;
	private XmlDownloadFragment downloadFragment;

	private String[] listTitles;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private LinearLayout drawerView;
	private ActionBarDrawerToggle drawerToggle;

	/**
	 * The LIST_HOT, LIST_RANDOM_REC and LIST_RANDOM_SIM values are used only in the saved bundle,
	 * while intents, sectionStack and getCurrentSection use "listAnime", ANIME_RANDOM_REC_LIST and
	 * ANIME_RANDOM_SIM_LIST, so the hot and random sections have two different names depending on
	 * the path.
	 */
	static final String CURRENT_LIST = "currentList";
	static final String LIST_HOT = "listHot";
	static final String LIST_RANDOM_REC = "listRandomRec";
	static final String LIST_RANDOM_SIM = "listSimilar";
	/**
	 * Doubles as the bundle key for the saved history items and as the section name for the
	 * history list.
	 */
	static final String HISTORY_LIST = "historyList";
	static final String BOOKMARKS_LIST = "bookmarksList";

	static final String LIST_ANIME = "animeList";
	static final String ANIME_RANDOM_REC_LIST = "animeRandomRecList";
	static final String ANIME_RANDOM_SIM_LIST = "animeRandomSimList";
	
	static final String BOOKMARK_POS = "bookmarkPosition";
	
	/**
	 * Only assigned in restoreState, where it picks which list is shown again after recreation.
	 */
	private String currentList = "";
	
	/**
	 * History and bookmarks hold RandomRecommendation items, both from the Gson-decoded
	 * preferences and from the parcelled bundle.
	 */
	List historyList = new ArrayList();
	List bookmarksList = new ArrayList();
	
	/**
	 * Back stack of section names: each drawer click pushes the section being left, and onKeyDown
	 * pops one per back press.
	 */
	private List sectionStack = new ArrayList();
	
	private ArrayList drawerTitles = new ArrayList();
	
	Menu menu;
	AdView adView;
	
	/**
	 * Restored from the bundle and used by onRestart to scroll the bookmarks list back to this
	 * row.
	 */
	int bookmarkPosition = 0;
	
	AlertDialog confirmDialog;
	AlertDialog reminderDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Install the titles database if it is missing
		if (savedInstanceState == null) {
			// Only checks for the database file; the install runs on a background thread so
			// onCreate doesn't wait for it, and it is skipped on recreation.
			final boolean databaseExists = getApplicationContext().getDatabasePath("animetitles").exists();

			if (!databaseExists) {
				Thread t = new Thread(new DatabaseInstaller(this));

				t.start();
			}
		}

		// Ads
		adView = (AdView)this.findViewById(R.id.ad_main);
		
		// Requests test ads on the emulator and on the one listed device, with the keyword string
		// taken from resources.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("3826ABEA6D403220377BCE69347AAF9E")
				.addKeyword(getResources().getString(R.string.keywords))
				.build();
		
		adView.loadAd(adRequest);
		// The listener receives this activity so it can react to ad events in this screen.
		adView.setAdListener(new MainAdListener(this));
		
		
		
		if (savedInstanceState == null) {
			SharedPreferences pref = getSharedPreferences("history", Context.MODE_PRIVATE);

			if (pref != null) {
				Gson gson = new GsonBuilder().create();

				// An empty string marks that no history has been saved yet, and the in-memory list
				// stays empty.
				String historyString = pref.getString("historyString", "");
				
				if (!historyString.equals("")) {
					RandomRecommendation[] recommendationsArray = gson.fromJson(historyString, RandomRecommendation[].class);
					
					historyList = new ArrayList(Arrays.asList(recommendationsArray));		
					// Reversed so the last entry in the stored array is shown first.
					Collections.reverse(historyList);
				}
				
			}
		}
		
		if (savedInstanceState == null) {
			SharedPreferences pref = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);

			if (pref != null) {
				Gson gson = new GsonBuilder().create();

				String bookmarksString = pref.getString("bookmarksString", "");
				
				if (!bookmarksString.equals("")) {
					RandomRecommendation[] recommendationsArray = gson.fromJson(bookmarksString, RandomRecommendation[].class);
					
					// Bookmarks keep their stored order, unlike history.
					bookmarksList = new ArrayList(Arrays.asList(recommendationsArray));					
				}
				
			}
		}
		
		// Restore lists
		if (savedInstanceState != null) {
			mainList = new MainList();
			// Restores the lists, the list views and their headers, so the view setup below that
			// checks savedInstanceState == null is skipped.
			restoreState(savedInstanceState);
		}
		
		
		//Read settings
		SharedPreferences pref = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Settings size is in megabytes; the default 10 gives 1024*1024*10 = 10,485,760 bytes for
		// the HTTP cache below.
		int cacheSize = pref.getInt("cache_size", 10);
		
		// HTTP response cache
		if (HttpResponseCache.getInstalled() == null){
			File cacheDir = new File(super.getApplicationContext().getCacheDir(), "http");

			try {
			    // An IOException leaves the app running without an HTTP cache; the catch body only
			    // holds a comment.
			    HttpResponseCache.install(cacheDir, 1024*1024*cacheSize);
			} catch (IOException e) {
			    // failed to install http cache!
			}
		}
		
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
		
		// Drawer
		listTitles = getResources().getStringArray(R.array.list_titles);
		// Copied into a mutable list because DrawerAdapter takes an ArrayList of titles.
		Collections.addAll(drawerTitles, listTitles);
		
		drawerList = (ListView)findViewById(R.id.drawer_list);
		drawerView = (LinearLayout)findViewById(R.id.drawer);
		
		DrawerAdapter drawerAdapter = new DrawerAdapter(this, drawerTitles);

		
		drawerList.setAdapter(drawerAdapter);
		
		drawerLayout = (DrawerLayout)findViewById(R.id.main_drawer_layout);
		
		// Ties the action bar home button to the drawer; onPostCreate and onConfigurationChanged
		// keep its icon in step.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		
		drawerLayout.setDrawerListener(drawerToggle);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		
		drawerList.setOnItemClickListener(new DrawerItemClickListener());
		
		// Download XML
		// Look for an existing instance of downloadFragment
		FragmentManager fm = getSupportFragmentManager();
		// The fragment is looked up by tag first, so a recreated activity reattaches to the
		// existing download instead of starting a second one.
		downloadFragment = (XmlDownloadFragment)fm.findFragmentByTag("download_main_xml");

		if (downloadFragment == null){
			downloadFragment = new XmlDownloadFragment();
			Bundle args = new Bundle();
			args.putString("url", "http://api.anidb.net:9001/httpapi?client=YOUR_CLIENT_NAME&clientver=1&protover=1&request=main");
			// Tells the fragment that this download carries the main lists; the fragment reads
			// both arguments when it runs.
			args.putBoolean("mainLists", true);
			downloadFragment.setArguments(args);

			// Added without a container, so the fragment has no UI and only reports back through
			// the DownloadCallbacks and XmlDataReadyListener methods.
			fm.beginTransaction().add(downloadFragment, "download_main_xml").commit();
		}
		
		// Configure Universal Image Loader
		final int imgCacheSize = pref.getInt("img_cache_size", 10);
		final File cacheDir = StorageUtils.getCacheDirectory(this.getApplicationContext());
		// The memory limit is 4 * 1024 * 1024 = 4,194,304. The disk limit scales img_cache_size
		// the same way, so the default 10 gives 10,485,760.
		// A disk cache that can't be opened leaves the loader on its default configuration.
		try {
		final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
	    .memoryCacheExtraOptions(480, 800)
	    .threadPoolSize(3)
	    .threadPriority(Thread.NORM_PRIORITY - 1)
	    .memoryCache(new LruMemoryCache(4 * 1024 * 1024))
	    .diskCache(new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), imgCacheSize*1024*1024))
	    .tasksProcessingOrder(QueueProcessingType.FIFO)
	    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
	    .writeDebugLogs()
	    .build();
		ImageLoader.getInstance().init(config);
		} catch (IOException e) {
			// Falls back to the library defaults so later image loads still have an initialized
			// ImageLoader.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.getApplicationContext()));
		}
		
		// List of lists
		if (savedInstanceState == null) {
			hotListView = (ListView)findViewById(R.id.list_hot);
			
			randomRecListView = (ListView)findViewById(R.id.list_random_rec);
			
			randomSimListView = (ListView)findViewById(R.id.list_random_sim);

			historyListView = (ListView)findViewById(R.id.list_history);
			
			bookmarksListView = (ListView)findViewById(R.id.list_bookmarks);
			
			// Headers
			View hotHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
			((TextView)hotHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.hot_anime));
			// Headers are added with isSelectable false, so the first adapter item sits at list
			// position 1 and the click listeners receive positions shifted by one.
			hotListView.addHeaderView(hotHeader, null, false);
			
			View randomRecHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
			((TextView)randomRecHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.random_rec));
			randomRecListView.addHeaderView(randomRecHeader, null, false);
			
			View randomSimHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
			((TextView)randomSimHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.random_sim));
			randomSimListView.addHeaderView(randomSimHeader, null, false);
			
			View historyHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
			((TextView)historyHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.history));
			historyListView.addHeaderView(historyHeader, null, false);
			
			View bookmarksHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
			((TextView)bookmarksHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.bookmarks));
			bookmarksListView.addHeaderView(bookmarksHeader, null, false);
			
			// Only the hot list starts visible on a fresh start.
			randomRecListView.setVisibility(View.GONE);
			
			randomSimListView.setVisibility(View.GONE);
			
			historyListView.setVisibility(View.GONE);
			
			bookmarksListView.setVisibility(View.GONE);
					
		}
		
		// Open the list requested by the intent
		Intent intent = getIntent();
		
		// Values here use the intent vocabulary ("listAnime", ANIME_RANDOM_REC_LIST and the like),
		// the same names getCurrentSection returns, so another screen can send back the section it
		// came from.
		String listFromIntent = intent.getStringExtra("currentList");
		
		if (listFromIntent != null) {
			
			if (listFromIntent.equals("listAnime")) {
				hotListView.setVisibility(View.VISIBLE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
				// Re-running onPrepareOptionsMenu shows the delete-all item only for history or
				// bookmarks.
				this.supportInvalidateOptionsMenu();
			} else if (listFromIntent.equals("animeRandomRecList")) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.VISIBLE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
				this.supportInvalidateOptionsMenu();
			} else if (listFromIntent.equals("animeRandomSimList")) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.VISIBLE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
				this.supportInvalidateOptionsMenu();
			} else if (listFromIntent.equals("historyList")) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.VISIBLE);
				bookmarksListView.setVisibility(View.GONE);
				this.supportInvalidateOptionsMenu();
			} else if (listFromIntent.equals("bookmarksList")) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.VISIBLE);
				this.supportInvalidateOptionsMenu();
			}
			
			
			
		}
		
		// Open the drawer the first time the app is opened
		if (pref.getInt("numberOfDrawersChecked", 0) < 1) {
			drawerLayout.openDrawer(drawerView);
			
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("numberOfDrawersChecked", 1);
			editor.commit();
			
		}
		
		
		// Check if database is old
		boolean reminderOn = pref.getBoolean("updateReminder", true);
		
		// The reminder is checked only while TitleDatabaseHelper reports the database as not
		// locked.
		if (reminderOn && !TitleDatabaseHelper.getInstance(this.getApplicationContext()).getIsLocked()) {
			// Defaults to now, so if no install time was ever stored the age is 0 and no reminder
			// is shown.
			long lastDatabaseUpdate = pref.getLong("lastDBInstalledTime", (System.currentTimeMillis()/1000));
			
			// 2592000 seconds is 30 days: a database installed 31 days ago gives 2,678,400, which
			// passes this check.
			if (((System.currentTimeMillis()/1000) - lastDatabaseUpdate) > 2592000L) {
				long lastTimeReminded = pref.getLong("lastTimeReminded", 0);
				
				// 604800 seconds is 7 days; lastTimeReminded defaults to 0, so the first check on
				// an old database always passes, and a reminder 8 days ago (691,200) passes again.
				if (((System.currentTimeMillis()/1000) - lastTimeReminded) > 604800L) {
					// Show the reminder dialog
					SharedPreferences.Editor editor = pref.edit();
					// The time is stored before showing the dialog, so recreating the activity
					// within a week won't show it a second time.
					editor.putLong("lastTimeReminded", System.currentTimeMillis()/1000);
					editor.commit();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					
					builder.setMessage(getResources().getString(R.string.database_outdated_message));
					builder.setPositiveButton(getResources().getString(R.string.database_outdated_ok_button), new UpdateDatabaseDialogListener(this));
					builder.setNeutralButton(getResources().getString(R.string.database_outdated_neutral_button), new DisableReminderDialogListener(this));
					builder.setNegativeButton(getResources().getString(R.string.database_outdated_neg_button), new DismissDialogListener(this));
					// Not cancelable, so the reminder ends only through one of its three buttons.
					builder.setCancelable(false);
					
					reminderDialog = builder.create();
					
					reminderDialog.show();
				}
			} 
			
		}
		
	}
	
	
	/**
	 * Start, progress and cancel callbacks from the download fragment are ignored; only
	 * onPostExecute changes the screen.
	 */
	@Override
	public void onPreExecute() {

	}

	@Override
	public void onProgressUpdate(int percent) {

	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onPostExecute() {		
		// Relies on onXMLDataReady having set xmlStream before this callback runs. The stream is
		// parsed and then closed here, so it cannot be read a second time. A failed download
		// leaves it null, and a failed parse gives no list: the lists then stay as they are.
		MainList parsed = AnimeListXmlParser.parse(xmlStream);
		if (parsed != null) mainList = parsed;
		
		try {
			if (xmlStream != null) xmlStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		List animeList = mainList.getAnimeList();
		// The cast requires MainList to hold an ArrayList, which the adapters also expect.
		ArrayList animeArrayList = (ArrayList)animeList;
		
		// After a removal, i is stepped back so the element that shifted into slot i is checked
		// too: for [restricted, restricted, kept], i=0 removes the first, goes back to 0, removes
		// the second, and then keeps the last.
		for (int i = 0; i < animeArrayList.size(); i++) {
			// The restricted flag is a string, and only the exact text "true" removes an entry.
			if (((HotAnime)animeArrayList.get(i)).getAnimeRestricted().equals("true")) {
				animeArrayList.remove(i);
				i--;
			}
		}
		
		mainList.setAnimeList(animeArrayList);
		hotAdapter = new HotAnimeAdapter(this, (ArrayList)mainList.getAnimeList(), false);

		hotListView.setAdapter(hotAdapter);

		// The listener gets this activity so it can open the chosen entry and record the current
		// section.
		hotListView.setOnItemClickListener(new HotAnimeItemClickListener(this));
		
		
		ArrayList animeRandomRecList = (ArrayList)mainList.getAnimeRandomRecList();
		
		for (int i = 0; i < animeRandomRecList.size(); i++) {
			if (((RandomRecommendation)animeRandomRecList.get(i)).getAnimeRestricted().equals("true")) {
				animeRandomRecList.remove(i);
				i--;
			}
		}
		
		mainList.setAnimeRandomRecList(animeRandomRecList);
		
		randomRecAdapter = new RandomRecommendationAdapter(this, (ArrayList)mainList.getAnimeRandomRecList(), false);
	
		randomRecListView.setAdapter(randomRecAdapter);
		
		randomRecListView.setOnItemClickListener(new RandomRecItemClickListener(this));
		
		
		ArrayList animeRandomSimList = (ArrayList)mainList.getAnimeRandomSimList();
		
		for (int i = 0; i < animeRandomSimList.size(); i++) {
			if (((RandomSimilar)animeRandomSimList.get(i)).getAnimeRestricted().equals("true")) {
				animeRandomSimList.remove(i);
				i--;
			}
		}
		
		mainList.setAnimeRandomSimList(animeRandomSimList);
		
		randomSimAdapter = new RandomSimilarAdapter(this, (ArrayList)mainList.getAnimeRandomSimList(), false);
		
		// Unlike the other lists, the random similar list gets no item click listener here or in
		// restoreState.
		randomSimListView.setAdapter(randomSimAdapter);
		
		// History and bookmarks come from preferences or the bundle, not from the download, but
		// they are bound here together with the downloaded lists.
		historyAdapter = new HistoryAdapter(this, (ArrayList)historyList, false);
		
		historyListView.setAdapter(historyAdapter);
		
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		bookmarksAdapter = new BookmarksAdapter(this, (ArrayList)bookmarksList, false);
		
		bookmarksListView.setAdapter(bookmarksAdapter);
		
		bookmarksListView.setOnItemClickListener(new BookmarkItemClickListener(this));

	}
	
	@Override
	public void onRestart() {
		// Refreshes the options menu so the delete-all item matches the visible list after
		// returning from another activity.
		this.supportInvalidateOptionsMenu();
		super.onRestart();
		
		SharedPreferences pref = getSharedPreferences("settings", Context.MODE_PRIVATE);
		
		// Update history
		pref = getSharedPreferences("history", Context.MODE_PRIVATE);

		if (pref != null) {
			Gson gson = new GsonBuilder().create();

			String historyString = pref.getString("historyString", "");
			
			// An empty stored string leaves the current in-memory list in place, and the adapter
			// below is still rebuilt from it.
			if (!historyString.equals("")) {
				
				RandomRecommendation[] recommendationsArray = gson.fromJson(historyString, RandomRecommendation[].class);
				
				historyList = new ArrayList(Arrays.asList(recommendationsArray));
				// Same newest-last-to-first order as in onCreate.
				Collections.reverse(historyList);
				
			} 			
		}
		
		historyAdapter = new HistoryAdapter(this, (ArrayList)historyList, false);

		historyListView.setAdapter(historyAdapter);
		
		// Update bookmarks
				pref = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);

				if (pref != null) {
					Gson gson = new GsonBuilder().create();

					String bookmarksString = pref.getString("bookmarksString", "");
					
					if (!bookmarksString.equals("")) {
						
						RandomRecommendation[] recommendationsArray = gson.fromJson(bookmarksString, RandomRecommendation[].class);
						
						bookmarksList = new ArrayList(Arrays.asList(recommendationsArray));
						
					} 			
				}
				
				bookmarksAdapter = new BookmarksAdapter(this, (ArrayList)bookmarksList, false);
				bookmarksListView.setAdapter(bookmarksAdapter);
				// Restores the scroll position saved in the bundle or kept from an earlier run of
				// this method.
				bookmarksListView.setSelection(bookmarkPosition);
	}
	
	
	@Override
	public void onXMLDataReady(InputStream dataPackage) {
		// Only keeps the stream; parsing waits for onPostExecute so the two run in order on the
		// callback thread.
		xmlStream = dataPackage;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Syncs the drawer indicator after any restored drawer state has been applied.
		drawerToggle.syncState();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so later getIntent calls, including onBackPressed, see this
		// new intent's extras.
		setIntent(intent);
		
		Intent intentFromAnime = getIntent();
		
		// Same list selection as in onCreate, for when the activity is brought back to the front
		// with a new intent.
		String listFromIntent = intentFromAnime.getStringExtra("currentList");
		
		if (listFromIntent != null) {
			
			if (listFromIntent.equals("listAnime")) {
				hotListView.setVisibility(View.VISIBLE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
				this.supportInvalidateOptionsMenu();
			} else if (listFromIntent.equals("animeRandomRecList")) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.VISIBLE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
				this.supportInvalidateOptionsMenu();
			} else if (listFromIntent.equals("animeRandomSimList")) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.VISIBLE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
				this.supportInvalidateOptionsMenu();
			} else if (listFromIntent.equals("historyList")) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.VISIBLE);
				bookmarksListView.setVisibility(View.GONE);
				this.supportInvalidateOptionsMenu();
			} else if (listFromIntent.equals("bookmarksList")) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.VISIBLE);
				this.supportInvalidateOptionsMenu();
			}
			
			
			
		}
	}
	
	@Override
	public void onBackPressed() {
		// Passes the intent's "fromSection" extra back as "goToSection" in the result, so the
		// screen that started this one can return to its section; the extra may be null if the
		// intent lacked it.
		Intent intentFromDetails = getIntent();
		
		if (intentFromDetails != null) {
			String backSection = intentFromDetails.getStringExtra("fromSection");
			
			Intent intent = new Intent(this, AnimeDetailsActivity.class);
			
			intent.putExtra("goToSection", backSection);

			this.setResult(RESULT_OK, intent);
		}
		
		super.onBackPressed();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem searchItem = menu.findItem(R.id.action_search);
		
		// Collapsed on each menu refresh so an open search view closes when the list changes.
		MenuItemCompat.collapseActionView(searchItem);
		
		// Delete-all applies only to the history and bookmarks lists, so it is shown only while
		// one of them is visible.
		if (historyListView.getVisibility() == View.VISIBLE || bookmarksListView.getVisibility() == View.VISIBLE) {
			menu.findItem(R.id.action_delete_all).setVisible(true);
		} else {
			menu.findItem(R.id.action_delete_all).setVisible(false);
		}
		
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept so other code can reach the menu after creation.
		this.menu = menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		// Hidden at first; onPrepareOptionsMenu decides its visibility from the visible list.
		menu.findItem(R.id.action_delete_all).setVisible(false);
		
		SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
		
		SearchView searchView = (SearchView)MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
		// Search requests go to the searchable configuration registered for this activity's
		// component.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		
		MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.action_search), new MainMenuActionListener(this));
		
		return true;
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			// The ad view follows the activity lifecycle: resumed here, paused in onPause and
			// destroyed in onDestroy.
			adView.resume();
		}
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		
		super.onPause();
	}
	
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		
		// Open dialogs are dismissed before the window goes away, so they aren't leaked with the
		// destroyed activity.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		
		if (reminderDialog != null && reminderDialog.isShowing()) {
			reminderDialog.dismiss();
			reminderDialog = null;
		}
			
		
		// Delete unused cached files
		String cachePath = this.getCacheDir().toString() + "/http";
		// Removes everything under the app cache directory except the HTTP cache directory
		// installed in onCreate.
		deleteGarbageCache(this.getCacheDir(), cachePath);
		
		super.onDestroy();
	}
	
	/**
	 * Walks dir recursively and deletes each file and subdirectory whose full path string differs
	 * from filesToKeep; subdirectories are emptied first because File.delete can't remove a
	 * non-empty directory.
	 */
	public static void deleteGarbageCache(File dir, String filesToKeep) {
		if (dir!= null && dir.exists()) {
			for (File child : dir.listFiles()) {
				// The kept path is compared as a whole string, so only the entry whose path
				// matches exactly is spared, along with all of its contents.
				if (child.isDirectory() && !child.toString().equals(filesToKeep)) {
					deleteGarbageCache(child, filesToKeep);
					child.delete();
				} else if (!child.toString().equals(filesToKeep)) {
					child.delete();
				}
			}
			// Also tries to delete dir itself; this succeeds only if dir is now empty, so a
			// directory holding the kept path survives.
			dir.delete();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
				
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		
		if (cache != null) {
		    // Flushing in onStop writes pending cache entries to disk while the activity is in the
		    // background.
		    cache.flush();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// Records the visible list under the bundle vocabulary (LIST_HOT and the rest), which
		// restoreState compares against.
		if (hotListView.getVisibility() == View.VISIBLE) {
			bundle.putString(CURRENT_LIST, LIST_HOT);
		} else if (randomRecListView.getVisibility() == View.VISIBLE) {
			bundle.putString(CURRENT_LIST, LIST_RANDOM_REC);
		} else if (randomSimListView.getVisibility() == View.VISIBLE) {
			bundle.putString(CURRENT_LIST, LIST_RANDOM_SIM);
		} else if (historyListView.getVisibility() == View.VISIBLE) {
			bundle.putString(CURRENT_LIST, HISTORY_LIST);
		} else if (bookmarksListView.getVisibility() == View.VISIBLE) {
			bundle.putString(CURRENT_LIST, BOOKMARKS_LIST);
		}
		
		// mainList holds empty lists until onPostExecute or restoreState fills them, and its items
		// must be Parcelable.
		bundle.putParcelableArrayList(LIST_ANIME, (ArrayList)mainList.getAnimeList());
		bundle.putParcelableArrayList(ANIME_RANDOM_REC_LIST, (ArrayList)mainList.getAnimeRandomRecList());
		bundle.putParcelableArrayList(ANIME_RANDOM_SIM_LIST, (ArrayList)mainList.getAnimeRandomSimList());
		bundle.putParcelableArrayList(HISTORY_LIST, (ArrayList)historyList);
		bundle.putParcelableArrayList(BOOKMARKS_LIST, (ArrayList)bookmarksList);
		// Bookmark scroll position travels with the bundle so onRestart can reuse it after
		// recreation.
		bundle.putInt(BOOKMARK_POS, bookmarkPosition);
        
		super.onSaveInstanceState(bundle);
	}
	
	/**
	 * Rebuilds everything the fresh-start path of onCreate and onPostExecute would set up, using
	 * the bundle instead of preferences and the download.
	 */
	private void restoreState(Bundle bundle) {	
		ArrayList restoredAnimeList = bundle.getParcelableArrayList(LIST_ANIME);
		
		mainList.setAnimeList(restoredAnimeList);
		
		ArrayList restoredRandomRecList = bundle.getParcelableArrayList(ANIME_RANDOM_REC_LIST);
		
		mainList.setAnimeRandomRecList(restoredRandomRecList);
		
		ArrayList restoredRandomSimList = bundle.getParcelableArrayList(ANIME_RANDOM_SIM_LIST);
		
		mainList.setAnimeRandomSimList(restoredRandomSimList);
		
		historyList = bundle.getParcelableArrayList(HISTORY_LIST);
		bookmarksList = bundle.getParcelableArrayList(BOOKMARKS_LIST);
		
		currentList = bundle.getString(CURRENT_LIST);
		
		bookmarkPosition = bundle.getInt(BOOKMARK_POS);
		
		// Views are found and headers added here because onCreate skips that step when a bundle is
		// present.
		hotListView = (ListView)findViewById(R.id.list_hot);
		
		randomRecListView = (ListView)findViewById(R.id.list_random_rec);
		
		randomSimListView = (ListView)findViewById(R.id.list_random_sim);

		historyListView = (ListView)findViewById(R.id.list_history);
		
		bookmarksListView = (ListView)findViewById(R.id.list_bookmarks);
		
		View hotHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
		((TextView)hotHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.hot_anime));
		hotListView.addHeaderView(hotHeader, null, false);
		
		View randomRecHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
		((TextView)randomRecHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.random_rec));
		randomRecListView.addHeaderView(randomRecHeader, null, false);
		
		View randomSimHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
		((TextView)randomSimHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.random_sim));
		randomSimListView.addHeaderView(randomSimHeader, null, false);
		
		View historyHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
		((TextView)historyHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.history));
		historyListView.addHeaderView(historyHeader, null, false);
		
		View bookmarksHeader = getLayoutInflater().inflate(R.layout.separator, null, false);
		((TextView)bookmarksHeader.findViewById(R.id.header_title)).setText(getResources().getString(R.string.bookmarks));
		bookmarksListView.addHeaderView(bookmarksHeader, null, false);
		
		// Taken into account restricted stuff
		for (int i = 0; i < mainList.getAnimeList().size(); i++) {
			// Repeats onPostExecute's filter, including the step back after each removal, directly
			// on the lists held by mainList.
			if (((HotAnime)mainList.getAnimeList().get(i)).getAnimeRestricted().equals("true")) {
				mainList.getAnimeList().remove(i);
				i--;
			}
		}
		
		hotAdapter = new HotAnimeAdapter(this, (ArrayList)mainList.getAnimeList(), false);
		hotListView.setAdapter(hotAdapter);
		hotListView.setOnItemClickListener(new HotAnimeItemClickListener(this));
		
		for (int i = 0; i < mainList.getAnimeRandomRecList().size(); i++) {
			if (((RandomRecommendation)mainList.getAnimeRandomRecList().get(i)).getAnimeRestricted().equals("true")) {
				mainList.getAnimeRandomRecList().remove(i);
				i--;
			}
		}
		
		randomRecAdapter = new RandomRecommendationAdapter(this, (ArrayList)mainList.getAnimeRandomRecList(), false);
		randomRecListView.setAdapter(randomRecAdapter);
		randomRecListView.setOnItemClickListener(new RandomRecItemClickListener(this));
		
		for (int i = 0; i < mainList.getAnimeRandomSimList().size(); i++) {
			if (((RandomSimilar)mainList.getAnimeRandomSimList().get(i)).getAnimeRestricted().equals("true")) {
				mainList.getAnimeRandomSimList().remove(i);
				i--;
			}
		}
		
		randomSimAdapter = new RandomSimilarAdapter(this, (ArrayList)mainList.getAnimeRandomSimList(), false);
		randomSimListView.setAdapter(randomSimAdapter);
		
		historyAdapter = new HistoryAdapter(this, (ArrayList)historyList, false);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		bookmarksAdapter = new BookmarksAdapter(this, (ArrayList)bookmarksList, false);
		bookmarksListView.setAdapter(bookmarksAdapter);
		bookmarksListView.setOnItemClickListener(new BookmarkItemClickListener(this));
		
		// Compares against the bundle vocabulary; the intent handling in onCreate can still change
		// the visible list afterwards.
		if (currentList.equals(LIST_HOT)) {
			hotListView.setVisibility(View.VISIBLE);
			randomRecListView.setVisibility(View.GONE);
			randomSimListView.setVisibility(View.GONE);
			historyListView.setVisibility(View.GONE);
			bookmarksListView.setVisibility(View.GONE);
			this.supportInvalidateOptionsMenu();
		} else if (currentList.equals(LIST_RANDOM_REC)) {
			hotListView.setVisibility(View.GONE);
			randomRecListView.setVisibility(View.VISIBLE);
			randomSimListView.setVisibility(View.GONE);
			historyListView.setVisibility(View.GONE);
			bookmarksListView.setVisibility(View.GONE);
			this.supportInvalidateOptionsMenu();
		} else if (currentList.equals(LIST_RANDOM_SIM)) {
			hotListView.setVisibility(View.GONE);
			randomRecListView.setVisibility(View.GONE);
			randomSimListView.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.GONE);
			bookmarksListView.setVisibility(View.GONE);
			this.supportInvalidateOptionsMenu();
		} else if (currentList.equals(HISTORY_LIST)) {
			hotListView.setVisibility(View.GONE);
			randomRecListView.setVisibility(View.GONE);
			randomSimListView.setVisibility(View.GONE);
			historyListView.setVisibility(View.VISIBLE);
			bookmarksListView.setVisibility(View.GONE);
			this.supportInvalidateOptionsMenu();
		} else if (currentList.equals(BOOKMARKS_LIST)) {
			hotListView.setVisibility(View.GONE);
			randomRecListView.setVisibility(View.GONE);
			randomSimListView.setVisibility(View.GONE);
			historyListView.setVisibility(View.GONE);
			bookmarksListView.setVisibility(View.VISIBLE);
			this.supportInvalidateOptionsMenu();
		}
		
	}
	
	/**
	 * Returns "" when no list is visible; the names match the intent values and the entries pushed
	 * onto sectionStack.
	 */
	public String getCurrentSection() {
		String section = "";
		
		if (hotListView.getVisibility() == View.VISIBLE) {
			section = "listAnime";
		} else if (randomRecListView.getVisibility() == View.VISIBLE) {
			section = ANIME_RANDOM_REC_LIST;
		} else if (randomSimListView.getVisibility() == View.VISIBLE) {
			section = ANIME_RANDOM_SIM_LIST;
		} else if (historyListView.getVisibility() == View.VISIBLE) {
			section = HISTORY_LIST;
		} else if (bookmarksListView.getVisibility() == View.VISIBLE) {
			section = BOOKMARKS_LIST;
		}
		
		return section;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back presses with a non-empty stack are handled here; otherwise the key goes to the
		// superclass and then onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && !sectionStack.isEmpty()) {
			
			// Shows the top of the stack and pops it: after hot, then drawer history (pushes
			// "listAnime"), then drawer bookmarks (pushes "historyList"), back shows history, back
			// shows hot, and a third back leaves through onBackPressed.
			String section = (String)sectionStack.get(sectionStack.size() - 1);
		
			if (section.equals("listAnime")) {
				hotListView.setVisibility(View.VISIBLE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
			} else if (section.equals(ANIME_RANDOM_REC_LIST)) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.VISIBLE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
			} else if (section.equals(ANIME_RANDOM_SIM_LIST)) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.VISIBLE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
			} else if (section.equals(HISTORY_LIST)) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.VISIBLE);
				bookmarksListView.setVisibility(View.GONE);
			} else if (section.equals(BOOKMARKS_LIST)) {
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.VISIBLE);
			}
			sectionStack.remove(sectionStack.size() - 1);
			supportInvalidateOptionsMenu();
			// Returning true consumes the key so onBackPressed doesn't also run.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			Intent intent = new Intent(this.getApplicationContext(), SettingsActivity.class);
			startActivity(intent);
			return true;
		}
		
		// About starts its activity but doesn't return, so the item still reaches the checks
		// below.
		if (item.getItemId() == R.id.action_about) {
			Intent intent = new Intent(this.getApplicationContext(), AboutActivity.class);
			startActivity(intent);
		}
		
		// Handles the home button by opening or closing the drawer.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		
		if (item.getItemId() == R.id.action_delete_all) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setMessage(getResources().getString(R.string.delete_confirmation_all));
			// The positive button's listener gets this activity so it can clear whichever list is
			// showing.
			builder.setPositiveButton(getResources().getString(R.string.ok), new ClearListDialogListener(this));
			builder.setNegativeButton(getResources().getString(R.string.cancel), null);
			
			confirmDialog = builder.create();
			
			confirmDialog.show();
		}
		return super.onOptionsItemSelected(item);
	}
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions follow the order of the drawer titles: 0 hot, 1 random recommendations, 2
			// random similar, 3 history, 4 bookmarks.
			switch(position) {
			case 0:
				String currentSection = getCurrentSection();
				// The section being left is pushed even when the same section is picked again, so
				// back may take an extra press to leave it.
				sectionStack.add(currentSection);
				hotListView.setVisibility(View.VISIBLE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
				supportInvalidateOptionsMenu();
				break;
			case 1:
				currentSection = getCurrentSection();
				sectionStack.add(currentSection);
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.VISIBLE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
				supportInvalidateOptionsMenu();
				break;
			case 2:
				currentSection = getCurrentSection();
				sectionStack.add(currentSection);
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.VISIBLE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.GONE);
				supportInvalidateOptionsMenu();
				break;
			case 3:
				currentSection = getCurrentSection();
				sectionStack.add(currentSection);
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.VISIBLE);
				bookmarksListView.setVisibility(View.GONE);
				supportInvalidateOptionsMenu();
				break;
			case 4:
				currentSection = getCurrentSection();
				sectionStack.add(currentSection);
				hotListView.setVisibility(View.GONE);
				randomRecListView.setVisibility(View.GONE);
				randomSimListView.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				bookmarksListView.setVisibility(View.VISIBLE);
				supportInvalidateOptionsMenu();
				break;
			}
			
			// The drawer closes after any click, including positions with no case.
			drawerLayout.closeDrawer(drawerView);
		}
		
	}
}
