/*
 * Reads every program from ProgramDatabase on a background thread into the activity's programs
 * list. On the UI thread, it then builds the views when at least one program was found, or shows a
 * short "cannot load" toast.
 */
package com.ixdevo.listening.ui;

import android.os.AsyncTask;

import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ProgramDatabase;
import com.ixdevo.listening.util.Toaster;

class ProgramLoadTask extends AsyncTask<Void, Void, Boolean>
{
    final ProgramActivity activity;

    ProgramLoadTask(ProgramActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        ProgramDatabase database = new ProgramDatabase(activity);
        activity.programs = database.queryAll();

        return activity.programs.size() != 0 ? true : false;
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
