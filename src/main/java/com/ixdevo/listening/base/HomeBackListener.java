/*
 * Toolbar navigation click handler that passes the tap to the owning activity's back handling.
 */
package com.ixdevo.listening.base;

import android.view.View;

class HomeBackListener implements View.OnClickListener {
	final BaseActivity owner;
	
	HomeBackListener(BaseActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}
}
