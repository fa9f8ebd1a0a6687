/*
 * Splash screen that shows its layout with a fixed version label in tv_version, then hands off to
 * the splash sequence of BaseSplashActivity.
 */
package com.ixdevo.listening.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixdevo.listening.R;
import com.ixdevo.listening.base.BaseSplashActivity;

public class LoadActivity extends BaseSplashActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        ((TextView) findViewById(R.id.tv_version)).setText("Version 1.03");
        startSplash();

    }
}
