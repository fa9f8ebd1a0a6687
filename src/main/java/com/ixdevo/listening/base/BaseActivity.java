/*
 * Common activity base that sets up a back-arrow toolbar, shows a one-time tutorial dialog,
 * forwards lifecycle events to a banner ad manager, and routes the shared options menu to the
 * share, rate and more-apps actions. TutorialTask shares the resumed flag and the dialog field: it
 * writes dialog and shows it only while resumed is true, and onPause dismisses it. Subclasses call
 * finishSetup to create the ad manager, and until then every lifecycle hook skips it.
 */
package com.ixdevo.listening.base;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.ixdevo.listening.R;
import com.ixdevo.listening.actions.AppActions;
import com.ixdevo.listening.navigation.BannerAdManager;

public class BaseActivity extends AppCompatActivity {
	/**
	 * Stays null until finishSetup runs, so each lifecycle hook checks it before use.
	 */
	BannerAdManager bannerAdManager;
	AlertDialog dialog;
	boolean resumed = false;
	
	/**
	 * Must run after the content view containing R.id.toolbar is set, because the toolbar is
	 * looked up and installed as the support action bar here.
	 */
	public void setToolbarTitleRes(int resId) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(resId);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(new HomeBackListener(this));
	}
	
	public void setToolbarTitle(String title) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true); 
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title); 
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(new TitleBackListener(this));
    } 
	
	/**
	 * Reads the preference flag in the background and shows the dialog only while prefKey has not
	 * been stored as false.
	 */
	public void showTutorial(String prefKey, int titleRes) {
		new TutorialTask(this, this, prefKey, titleRes).execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		// Dismissing here keeps the tutorial dialog from staying attached to a paused activity,
		// and onResume does not show it again.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (bannerAdManager != null) {
			bannerAdManager.onPause();
		}
	}
	
	public void finishSetup() {
		bannerAdManager = new BannerAdManager();
		bannerAdManager.init(this);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (bannerAdManager != null) {
			bannerAdManager.onResume();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bannerAdManager != null) {
			bannerAdManager.onDestroy();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.action_share:
			AppActions.getInstance().share(this);
			break;
			
		case R.id.action_rate:
			AppActions.getInstance().rate(this);
			break;
			
		case R.id.action_more_app:
			AppActions.getInstance().showMoreApps(this);
			break;		
		default:
			break;
		}
		// Every item, handled or not, still goes to super, and the return value comes from super
		// rather than from the switch.
		return super.onOptionsItemSelected(item);
	}
	
}
