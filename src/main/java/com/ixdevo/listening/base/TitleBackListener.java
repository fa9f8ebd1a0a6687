/*
 * Click handler for the toolbar set by setToolbarTitle; a navigation tap runs the owning
 * activity's back handling.
 */
package com.ixdevo.listening.base;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
	final BaseActivity owner;
	
	TitleBackListener(BaseActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}
}
