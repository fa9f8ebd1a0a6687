/*
 * Syncs the program catalogue from program.txt into ProgramDatabase while a progress dialog is
 * shown. Each entry is deleted, inserted with mode all when its stored version is 0, or updated
 * with the server's mode when the server version is higher; equal or lower versions are left
 * alone. Afterwards it saves the catalogue version, loads all programs into the splash's dataList
 * and starts the chained list downloads. onPostExecute then schedules the launch or shows the load
 * error.
 */
package com.ixdevo.listening.base;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ProgramDatabase;
import com.ixdevo.listening.download2.ProgramItem;
import com.ixdevo.listening.download2.VersionChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProgramSyncTask extends AsyncTask<String, Void, Boolean> {
	ProgressDialog progressDialog;
	final BaseSplashActivity owner;
	
	ProgramSyncTask(BaseSplashActivity owner) {
		this.owner = owner;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(owner, null, owner.getString(R.string.update_data), true);
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		ProgramDatabase database = new ProgramDatabase(owner);
		try {
			// A JSONException anywhere, including a missing field, stops the loop. Rows already
			// written stay, the catalogue version is not saved, and false is returned.
			JSONObject object = new JSONObject(params[0]);
			JSONArray dataArray = object.getJSONArray("data");
			int number = object.getInt("number");
			for (int count = 0; count < number; count ++) {
				JSONObject dataObject = dataArray.getJSONObject(count);
				String updateMode = dataObject.getString("update_mode");
				String name = dataObject.getString("name");
				if (updateMode.equals("delete")) {
					database.deleteByName(name);
				}
				else {
					int serverDataVersion = dataObject.getInt("data_version");
					int clientDataVersion = database.getDataVersion(name);
					// A stored version of 0 is treated as a program not stored yet, so its whole
					// item list is requested through mode all.
					if (clientDataVersion == 0) {
						ProgramItem item = new ProgramItem();
						item.setName(name);
						item.setDataPath(dataObject.getString("data_path"));
						item.setDataVersion(dataObject.getInt("data_version") + "");
						item.setLinkInfo(dataObject.getString("link_info"));
						item.setLinkIcon(dataObject.getString("link_icon"));
						item.setAuthor(dataObject.getString("author"));
						item.setUpdateMode("all");
						item.setOrder(dataObject.getInt("order") + "");
						item.setSortType(dataObject.getString("sort_type"));
						database.insert(item);
					}
					else {
						// For example, stored 3 and server 4 updates the row with the server's own
						// update_mode, which parseProgramList then follows as all or new_only.
						if (clientDataVersion < serverDataVersion) {
							ProgramItem item = new ProgramItem();
							item.setName(name);
							item.setDataPath(dataObject.getString("data_path"));
							item.setDataVersion(dataObject.getInt("data_version") + "");
							item.setLinkInfo(dataObject.getString("link_info"));
							item.setLinkIcon(dataObject.getString("link_icon"));
							item.setAuthor(dataObject.getString("author"));
							item.setUpdateMode(dataObject.getString("update_mode"));
							item.setOrder(dataObject.getInt("order") + "");
							item.setSortType(dataObject.getString("sort_type"));
							database.update(item);
						}
					}
				}
			}
			// Saved only after every entry succeeded, so a failed sync leaves the stored version
			// unchanged.
			VersionChecker.saveClientDataVersion(owner, object.getInt("version"));
			owner.dataList = database.queryAll();
			owner.index = 0;
			// Starts the first program's download, and parseProgramList reaches the rest through
			// index.
			owner.downloadPrograms(owner.dataList.get(0));
			
			return true;
		} catch (JSONException e) {
			e.printStackTrace();	
			return false;
		}
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		if (result) {
			owner.scheduleLaunch();
		}
		else {
			owner.showLoadError();
		}			
	}
}
