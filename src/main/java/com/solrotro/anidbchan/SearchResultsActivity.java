/*
 * Searches the local title database for a query and lists one title per anime. handleIntent turns
 * a search Intent into Title objects read from a TitleDatabaseHelper cursor, or opens the details
 * screen directly for a tapped suggestion. displayResults then collapses neighbouring titles of
 * the same anime, goes straight to the details screen when exactly one remains, and otherwise
 * binds the rest to the list. While the helper reports the database as locked, onCreate only shows
 * a blocking dialog and loads nothing.
 */
package com.solrotro.anidbchan;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotro.anidbchan.adapters.SearchResultAdapter;
import com.solrotro.anidbchan.objects.Title;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivity extends ActionBarActivity {

	private SearchResultAdapter resultsAdapter;
	/**
	 * Title objects in cursor order; displayResults removes entries from this list in place, and
	 * the list is saved and restored so that a recreation skips the query.
	 */
	List titles;
	
	private TitleDatabaseHelper dbHelper; 
	
	private LinearLayout noResultsView;
	Cursor cursor;
	
	/**
	 * Aid of the previous entry in titles. displayResults starts it over at 0 for each list.
	 */
	private int lastAid = 0;

	/**
	 * Set by checkDatabaseLock; onCreate loads results only when it is false.
	 */
	private boolean isDatabaseLocked;
	AlertDialog lock;
	
	/*
	 * This method goes over the results and keeps, for each anime, a single title
	 * in English (en) or Romaji (x-jat) of type main, official or synonym,
	 * then shows the remaining results.
	 */
	private void displayResults(){
		int aidInQuestion;
		String langInQuestion;
		String typeInQuestion;
		String langToCompare;
		String typeToCompare;
		
		lastAid = 0;
		// Each title is compared only with the previous entry, so titles of one aid merge only
		// when the query returns them next to each other. Every removal is followed by i--, which
		// cancels the loop's i++: whichever of the pair is removed, the survivor ends up at i-1
		// and the next unchecked title moves to i.
		for(int i=0;i<titles.size();i++){
			aidInQuestion = ((Title) titles.get(i)).getAid();
			langInQuestion = ((Title) titles.get(i)).getTitleLang();
			typeInQuestion = ((Title) titles.get(i)).getTitleType();

			if(lastAid == aidInQuestion){
					langToCompare = ((Title) titles.get(i-1)).getTitleLang();	
					typeToCompare = ((Title) titles.get(i-1)).getTitleType();
					
					/*
					 * EN. Leave only Main,Official and Synonyms.
					 */
					if(langInQuestion.equals("en") || langInQuestion.equals("x-jat")){
						if(typeInQuestion.equals("main") || typeInQuestion.equals("official") || typeInQuestion.equals("syn")){
							if(langInQuestion.equals("x-jat") && langToCompare.equals("x-jat")){ //x-jat to x-jat
								if(typeInQuestion.equals("main")){
									titles.remove(i-1);
									i--;
								}else{
									titles.remove(i);
									i--;
								}
							}else if(langInQuestion.equals("x-jat") && langToCompare.equals("en")){ //x-jat to en
								if(typeToCompare.equals("short")){ //leave the x-jat instead of the en
									titles.remove(i-1);
									i--;
								}else{
									titles.remove(i);
									i--;
								}
							}else if(langInQuestion.equals("x-jat") && !langToCompare.equals("x-jat") && !langToCompare.equals("en")){//X-jat to something else
								titles.remove(i-1);
								i--;
							}else if(langInQuestion.equals("en") && langToCompare.equals("x-jat")){//en to x-jat
								if(typeInQuestion.equals("syn")){
									titles.remove(i);
									i--;
								}else{
									titles.remove(i-1);
									i--;
								}
							}else if(langInQuestion.equals("en") && langToCompare.equals("en")){//en to en
								if(typeInQuestion.equals("official")){
									titles.remove(i-1);
									i--;
								}else{
									titles.remove(i);
									i--;
								}
							}else if(langInQuestion.equals("en") && !langToCompare.equals("en") && !langToCompare.equals("x-jat")){//en to something else
								titles.remove(i-1);
								i--;
							}
							
						}else{
							titles.remove(i);
							i--;
						}

					}else{
						// A repeated aid in any other language is dropped, but the first title
						// seen for an aid is kept whatever its language until an en or x-jat title
						// of an allowed type replaces it.
						titles.remove(i);
						i--;
					}
						
						lastAid = aidInQuestion;
			}else{
				lastAid = aidInQuestion;
			}

			
		}
		
		// With exactly one anime left, its details screen opens; the aid is sent as a String, the
		// same form the suggestion path in handleIntent uses.
		if(titles.size()==1){
			String animeId = Integer.toString(((Title) titles.get(0)).getAid());
			Intent intent = new Intent(getApplicationContext(), AnimeDetailsActivity.class);
			intent.putExtra("animeId",animeId);
			startActivity(intent);
			
			finish();
		}
		
		// An empty result shows the no-results view; the empty adapter is still set below.
		if(titles.isEmpty()){
			//show the nothing found image
			noResultsView = (LinearLayout)findViewById(R.id.bgcolor_no_results);
			noResultsView.setVisibility(View.VISIBLE);
		}
		
		resultsAdapter = new SearchResultAdapter(this, (ArrayList) titles);
		ListView listView = (ListView)findViewById(R.id.search_results_listview);
		
		//Header separator
		View header = getLayoutInflater().inflate(R.layout.separator, null, false);
		
		TextView headerText = (TextView)header.findViewById(R.id.header_title);
		headerText.setText(getResources().getString(R.string.search_results_title));
		//Add the separator as header, once: a new search reuses the list
		if (listView.getHeaderViewsCount() == 0) listView.addHeaderView(header, null, false);

		listView.setAdapter(resultsAdapter);
		
		listView.setOnItemClickListener(new SearchResultClickListener(this));
		
	}
	
	
	
	/*
	 * Handles the intent that was passed by the search activity.
	 * 
	 * Handles two separate intents: the search intent, which runs the database query,
	 * and the view intent from a suggestion, which opens the selected anime.
	 */
	
	 private void handleIntent(Intent intent) {
	        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
	        	
	            String query = intent.getStringExtra(SearchManager.QUERY);
	            
	            dbHelper = TitleDatabaseHelper.getInstance(getApplicationContext());
     
		         dbHelper.getMyWritableDatabase();
		                
		         if (cursor != null) cursor.close(); // The previous search's cursor
		         cursor = dbHelper.searchQuery(query);
		         
		         titles = new ArrayList<Title>();
		         int aid;
		         String type;
		         String lang;
		         String name;
		         if (cursor.moveToFirst()) {

		        	 do{
		        		 Title newTitle = new Title();

		        		 // The aid column is read as text and parsed; a non-numeric value throws
		        		 // NumberFormatException.
		        		 aid = Integer.parseInt((cursor.getString(cursor.getColumnIndexOrThrow("aid"))));
		        		 type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
		        		 lang = cursor.getString(cursor.getColumnIndexOrThrow("lang"));
		        		 name = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		        		 
		        		 newTitle.setAid(aid);
		        		 newTitle.setTitleType(type);
		        		 newTitle.setTitleLang(lang);
		        		 newTitle.setTitleName(name);
		        		 
		         
		        		 titles.add(newTitle);
		        			        		 
		        	 } while(cursor.moveToNext());
		         }

	        }
	        else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
	            // For a suggestion, the extra data holds the aid and is passed on unchanged as
	            // "animeId"; the finish below makes onCreate skip displayResults through its
	            // isFinishing check.
	            String query = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
	            /*
	             * Start the activity using the selected aid.
	             */
				Intent newIntent = new Intent(getApplicationContext(), AnimeDetailsActivity.class);
				newIntent.putExtra("animeId",query);
				startActivity(newIntent);
				
				finish();
	            
	        }
	    }
	 
	 private void restoreState(Bundle savedInstanceState) {
			titles = savedInstanceState.getParcelableArrayList("titles");
		
		}
	 
	 private void checkDatabaseLock() {
	        TitleDatabaseHelper dbHelper = TitleDatabaseHelper.getInstance(getApplicationContext());

	        // The dialog cannot be cancelled, so it closes only through its OK button, whose
	        // listener is SearchResultsDismissListener.
	        if (dbHelper.getIsLocked()){

		        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SearchResultsActivity.this);
		 		// Setting Dialog Message
		 		alertDialog.setMessage(getResources().getString(R.string.updating_database));
		      
		 		// Setting OK Button
		 		alertDialog.setPositiveButton(getResources().getString(R.string.ok), new SearchResultsDismissListener(this));
		 		// Showing Alert Message
		 		alertDialog.setCancelable(false);
		 		lock = alertDialog.create();
		 		lock.show();
	        }

	        isDatabaseLocked = dbHelper.getIsLocked();
	    }
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.search_results);	
		
		checkDatabaseLock();
		
		if(!isDatabaseLocked){
			
			if(savedInstanceState != null){
				restoreState(savedInstanceState);
			}
			
			// After a recreation titles comes from the Bundle, so the query runs only on first
			// creation.
			if (titles == null){
				Intent intent = getIntent();
				handleIntent(intent);
			}
			
			if (!isFinishing()) {
			 	displayResults();
			}
		}



	}

	
	@Override
	public void onDestroy() {
		
		// Closes the last search cursor, the database helper and the lock dialog; dismissing a
		// dialog that is still showing avoids a leaked window when the activity is destroyed.
		if(cursor != null){
			cursor.close();
		}
		
		if(dbHelper != null){
			dbHelper.close();
		}
		
		if(lock != null){
			if(lock.isShowing()){
				lock.dismiss();
			}
		}
		
		super.onDestroy();
	}



	@Override
	protected void onNewIntent(Intent intent) {
		// A new search delivered to this running activity replaces titles and rebuilds the list;
		// the header count check in displayResults keeps the separator from being added again.
		handleIntent(intent);
		displayResults();
	}



	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    // titles is an ArrayList whenever handleIntent or restoreState set it, so the cast holds.
	    savedInstanceState.putParcelableArrayList("titles", (ArrayList<? extends Parcelable>) titles);

	    super.onSaveInstanceState(savedInstanceState);
	}
	 
}
