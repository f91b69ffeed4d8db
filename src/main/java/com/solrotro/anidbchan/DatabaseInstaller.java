/*
 * Runnable that installs the bundled title database. It decompresses a gzip asset, parses it with
 * TitleXmlParser, inserts the titles while the database is marked locked, and then records an
 * install time and a reminder flag in the settings preferences. IO failures are only printed.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.List;
import java.util.zip.GZIPInputStream;

class DatabaseInstaller implements Runnable {
	final MainActivity activity;
	
	DatabaseInstaller(MainActivity newActivity){
		
		activity = newActivity;
	}


	@Override
	public void run() {
		
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 1);
					
		try {
			InputStream key = new GZIPInputStream(activity.getAssets().open("anime_titles_gz"));
			TitleDatabaseHelper database = TitleDatabaseHelper.getInstance(activity.getApplicationContext());
			database.setIsLocked(true);
			List keysList = TitleXmlParser.parse(key);
			key.close();
			
			database.getMyWritableDatabase();
			database.insertTitles(keysList);
			
			database.setIsLocked(false);
			database.close();
			
			SharedPreferences myPreferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPreferences.edit();
			
			Calendar updateDate = Calendar.getInstance();
			// The stored time is fixed rather than the current time. set leaves the milliseconds
			// field as it was, but dividing by 1000 drops it, so the saved seconds value is the
			// same on every run.
			updateDate.set(2014, 6, 30, 2, 0, 29);
			prefsEditor.putLong("lastDBInstalledTime", (updateDate.getTimeInMillis()/1000));
			
			prefsEditor.putBoolean("updateReminder", true);
			prefsEditor.commit();
						
		
		} catch (MalformedURLException e) {			
			e.printStackTrace();
		
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}
}
