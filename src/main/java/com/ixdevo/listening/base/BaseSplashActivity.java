/*
 * Splash screen that starts the player service if no player is held, refreshes the program
 * catalogue when VersionChecker reports it outdated, and then opens ProgramActivity after a 1.5
 * second delay. A refresh downloads program.txt, which ProgramDownloadCallback hands to
 * ProgramSyncTask. That task fills dataList and index and starts downloadPrograms for the first
 * entry. Each list download ends in parseProgramList, which stores the items and then requests the
 * next program, so programs are fetched one after another in dataList order. A failed catalogue
 * sync only shows a toast and leaves the splash open.
 */
package com.ixdevo.listening.base;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ixdevo.listening.R;
import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.control.ServicePlayer;
import com.ixdevo.listening.download2.ListenDatabase;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.download2.ProgramDatabase;
import com.ixdevo.listening.download2.ProgramItem;
import com.ixdevo.listening.download2.VersionChecker;
import com.ixdevo.listening.download.FileDownloader;
import com.ixdevo.listening.util.NetworkUtils;
import com.ixdevo.listening.util.Toaster;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseSplashActivity extends AppCompatActivity {
	/**
	 * Filled by ProgramSyncTask from the program database, and index points at the entry whose
	 * list is being downloaded.
	 */
	ArrayList<ProgramItem> dataList;
	int index;
	
	private Handler handler = new Handler();
	
	private Runnable launchRunnable = new LaunchProgramRunnable(this);
	
	public void startSplash() {
		// The service is started only when no player instance is held yet.
		if(PlayerHolder.player == null) {
			Intent intent = new Intent(this, ServicePlayer.class);
			startService(intent);
		}
		
		if (VersionChecker.isDataOutdated(this)) {
			if (NetworkUtils.isNetworkConnected(this)) {
				new FileDownloader().download("program.txt", new ProgramDownloadCallback(this));
			}
			else {
				// No client data version (-1 when never saved, or 0) means no data is stored.
				// Without a network the splash then stays open and only a toast is shown.
				if (VersionChecker.getClientDataVersion(this) <= 0) {
					Toaster.showShortToast(this, getString(R.string.connect_to_load_data));
				}
				else {
					scheduleLaunch();
				}
			}
		}
		else {
			scheduleLaunch();
		}
	} 
	
	/**
	 * Chooses the message from current connectivity, so an offline failure asks the user to
	 * connect instead of reporting a generic error.
	 */
	final void showLoadError() {
		if (NetworkUtils.isNetworkConnected(this)) {
			Toaster.showShortToast(this, getString(R.string.can_not_load_data));
		}
		else {
			Toaster.showShortToast(this, getString(R.string.can_not_load_data_network_error));
		}
	}
	
	final void scheduleLaunch() {
		// The same runnable is posted each time, and after 1500 ms it opens ProgramActivity and
		// finishes this activity.
		handler.postDelayed(launchRunnable, 1500);
	}
	
	void downloadPrograms(ProgramItem programData) {
		new FileDownloader().download(programData.getDataPath(), new ProgramListCallback(this, programData));
	}
	
	// Stores the downloaded items of one program, then moves on to the next program in dataList.
	void parseProgramList(String text, ProgramItem programData) {
		ListenDatabase db = new ListenDatabase(this);
		try {
			// Expects an object with a data array and a number count. The loops are bounded by
			// number, not by the array length, so a count larger than the array throws
			// JSONException.
			JSONObject rootObject = new JSONObject(text);
			JSONArray dataArray = rootObject.getJSONArray("data");
			int itemCount = rootObject.getInt("number");
			// Mode all inserts every listed item. Mode new_only inserts only the first
			// number-minus-stored entries: 12 on the server and 10 stored inserts data[0] and
			// data[1]. Any other mode inserts nothing but still advances to the next program.
			if(programData.getUpdateMode().equals("all")) {
				for (int count = 0; count < itemCount; count ++) {
					JSONObject itemData = dataArray.getJSONObject(count);
					ListenItem item = new ListenItem();
					item.setName(itemData.getString("name"));
					item.setLink(itemData.getString("link"));
					item.setEapLink(itemData.getString("eap_link"));
					item.setTextLink(itemData.getString("text_link"));
					item.setLinkIcon(itemData.getString("link_icon"));
					item.setProgram(programData.getName());
					item.setTrack(itemData.getString("track"));
					item.setOffOnline(itemData.getString("off_online"));
					item.setLesson(itemData.getString("lesson"));
					item.setLastPosition("0");
					item.setSaveLink("");
					
					db.insert(item);
					// Stores update mode none for this program, so a later run inserts nothing for
					// it until ProgramSyncTask writes a new mode.
					markUpdated(programData);
				}
			}
			else if(programData.getUpdateMode().equals("new_only")) {
				int clientNumber = db.countByProgram(programData.getName());
				int dif = itemCount - clientNumber;
				if(dif > 0) {
					for(int count = 0; count < dif; count++) {
						JSONObject itemData = dataArray.getJSONObject(count);
						ListenItem item = new ListenItem();
						item.setName(itemData.getString("name"));
						item.setLink(itemData.getString("link"));
						item.setEapLink(itemData.getString("eap_link"));
						item.setTextLink(itemData.getString("text_link"));
						item.setLinkIcon(itemData.getString("link_icon"));
						item.setProgram(programData.getName());
						item.setTrack(itemData.getString("track"));
						item.setOffOnline(itemData.getString("off_online"));
						item.setLesson(itemData.getString("lesson"));
						item.setLastPosition("0");
						
						db.insert(item);
						markUpdated(programData);
					}
				}
			}
			
			// Chains to the next program only after this one is stored, and the last entry ends
			// the chain.
			if(index < dataList.size() - 1) {
				index++;
				downloadPrograms(dataList.get(index));
			}
			
		} 
		catch (JSONException e) { 
			// A parse error stops the chain here, so later programs in dataList are not downloaded
			// in this run.
			showLoadError();
			e.printStackTrace();
		}
	}
	
	private void markUpdated(ProgramItem data) {
		ProgramDatabase db = new ProgramDatabase(this);
		// Changes the same ProgramItem that dataList holds before writing it back.
		data.setUpdateMode("none");
		db.update(data);
	}
	
}
