/*
 * Loads the listen items of one program on a background thread and stores them straight into the
 * activity's playlist. Back on the UI thread, it builds the activity's views when the list is
 * non-empty, or shows a short "cannot load" toast when it is empty.
 */
package com.ixdevo.listening.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ListenDatabase;
import com.ixdevo.listening.util.Toaster;

class ListenLoadTask extends AsyncTask<Void, Void, Boolean>
{
    final ListenActivity activity;

    ListenLoadTask(ListenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        Intent intent = activity.getIntent();

        ListenDatabase database = new ListenDatabase(activity);
        // The program name comes from the "program" extra of the intent that started the activity.
        activity.playlist = database.queryByProgram(intent.getStringExtra("program"));

        return activity.playlist.size() != 0 ? true : false;
    }

    @Override
    protected void onPostExecute(Boolean success)
    {
        if (success)
            activity.initViews();
        else
            Toaster.showShortToast(activity, activity.getString(R.string.can_not_load_data));
    }
}
