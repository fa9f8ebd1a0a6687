/*
 * Home screen that shows the programs in a two-column grid. An "EXIT" intent extra makes onCreate
 * finish at once without a layout; otherwise a ProgramLoadTask is started. initViews expects
 * programs to be filled first. onResume restores the last saved playback from PlaybackPrefs when
 * the player has no item, then shows the bottom bar and highlights the program only if an item now
 * exists. Back does not run the default handler, only the player's exitPlayer.
 */
package com.ixdevo.listening.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdevo.listening.R;
import com.ixdevo.listening.base.BaseActivity;
import com.ixdevo.listening.control.PlaybackCallback;
import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.decoration.GridSpacingItemDecoration;
import com.ixdevo.listening.download2.ProgramItem;
import com.ixdevo.listening.navigation.AnalyticsLogger;
import com.ixdevo.listening.navigation.UpdateChecker;
import com.ixdevo.listening.navigation.dialog.MessageDialog;
import com.ixdevo.listening.playlist.PlaybackPrefs;
import com.ixdevo.listening.ui.adapter.ProgramAdapter;

import java.util.ArrayList;

public class ProgramActivity extends BaseActivity
{
    ProgramAdapter adapter;
    ArrayList<ProgramItem> programs;
    SeekBar progressBar;
    Button playButton;
    Button playListButton;
    TextView songNameView;
    TextView programNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("EXIT", false))
        {
            finish();
        }
        else
        {
            setContentView(R.layout.activity_program);

            setToolbarTitleRes(R.string.program_activity_title);

            new ProgramLoadTask(this).execute();
        }
    }

    final void initViews()
    {
        progressBar = (SeekBar) findViewById(R.id.sb_play);
        playButton = (Button) findViewById(R.id.bt_play);
        playListButton = (Button) findViewById(R.id.bt_play_list);
        songNameView = (TextView) findViewById(R.id.tv_song_name);
        programNameView = (TextView) findViewById(R.id.tv_program_name);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_program);
        recyclerView.setHasFixedSize(true);

        // Two columns with a span-2 decoration. For example, parent width 400 and dp_4 of 8 px
        // give cells of 196 and insets of 0/4 and 4/0, leaving a gap of 8 between the two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final int space = getResources().getDimensionPixelSize(R.dimen.dp_4);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(space, 2));
        adapter = new ProgramAdapter(programs, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ProgramItemClickListener(this));

        if (PlayerHolder.player != null)
        {
            PlayerHolder.player.setActivity(this);
            PlayerHolder.player.setCallback(createPlayerListener());
            PlayerHolder.player.bindViews(playButton, null, null, playListButton, null, null, null, progressBar, songNameView, programNameView,  null);
            if (PlayerHolder.player.getCurrentItem() != null)
                adapter.highlightProgram(PlayerHolder.player.getCurrentItem());
        }
        // The update check runs only when tryShowMessage returns false, so at most one of the two
        // runs per creation.
        if (!MessageDialog.tryShowMessage(this))
            UpdateChecker.checkForUpdate(this);
        finishSetup();
        AnalyticsLogger.logSelectContent(this, "Programs", "Activity");
    }

    private PlaybackCallback createPlayerListener()
    {
        return new ProgramPlayerListener(this);
    }

    void openProgram(ProgramItem programItem)
    {
        Intent intent = new Intent(this, ListenActivity.class);
        // ListenActivity reads this extra for its title.
        intent.putExtra("program", programItem.getName());
        startActivity(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (PlayerHolder.player != null)
        {
            // With no current item, the player is asked to play the saved position, program and
            // last time before the screen decides on the bottom bar.
            if (PlayerHolder.player.getCurrentItem() == null)
            {
                int index = PlaybackPrefs.getListenPosition(this);
                String program = PlaybackPrefs.getProgram(this);
                int lastTime = PlaybackPrefs.getLastTime(this);
                PlayerHolder.player.playProgram(index, program, false, lastTime);
            }
            // This is checked again because the restore above may still leave the player without
            // an item.
            if (PlayerHolder.player.getCurrentItem() != null)
            {
                findViewById(R.id.ll_bottom_play).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_bottom_play).setOnClickListener(new ProgramPlayClickListener(this));
                PlayerHolder.player.setCallback(createPlayerListener());
                PlayerHolder.player.bindViews(playButton, null, null, playListButton, null, null, null, progressBar, songNameView, programNameView,  null);
                // The adapter is null until the load task has reached initViews.
                if (adapter != null)
                    adapter.highlightProgram(PlayerHolder.player.getCurrentItem());

            }
            else
            {
                findViewById(R.id.ll_bottom_play).setVisibility(View.GONE);
            }

            PlayerHolder.player.setActivity(this);
            PlayerHolder.player.startProgressUpdates();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (PlayerHolder.player != null)
            PlayerHolder.player.stopProgressUpdates();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so this screen is not finished by the default back
        // handling.
        if (PlayerHolder.player != null)
            PlayerHolder.player.exitPlayer();

    }

}
