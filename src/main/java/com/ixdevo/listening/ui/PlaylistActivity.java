/*
 * PlaylistActivity shows the shared player's active list. The selected radio button comes from the
 * saved playlist mode, and this screen's callback is installed so that player events reach it. The
 * adapter is built directly on the list object returned by getActiveList. Selection uses the
 * player's current index within that list. onResume refreshes the selection and the bottom bar,
 * and onPause stops progress updates.
 */
package com.ixdevo.listening.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.ixdevo.listening.R;
import com.ixdevo.listening.base.BaseActivity;
import com.ixdevo.listening.control.PlaybackCallback;
import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.control.ProgramPlayer;
import com.ixdevo.listening.decoration.GridSpacingItemDecoration;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.navigation.AnalyticsLogger;
import com.ixdevo.listening.playlist.PlaybackPrefs;
import com.ixdevo.listening.ui.adapter.PlaylistAdapter;

import java.util.ArrayList;

/**
 * Shows the player's active list, with a radio switch between MODE_PROGRAM and MODE_LESSON.
 */
public class PlaylistActivity extends BaseActivity
{
    ArrayList<ListenItem> playlist;
    PlaylistAdapter adapter;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        setToolbarTitleRes(R.string.title_activity_playlist);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rd_group);
        // MODE_PROGRAM selects rd_all; any other saved mode selects rd_lesson.
        if (PlaybackPrefs.getPlayListMode(this) == ProgramPlayer.MODE_PROGRAM)
        {
            radioGroup.check(R.id.rd_all);
        }
        else
        {
            radioGroup.check(R.id.rd_lesson);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_playlist);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        final int space = getResources().getDimensionPixelSize(R.dimen.dp_4);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(space, 1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Unlike onResume, this path dereferences PlayerHolder.player without a null check.
        playlist = PlayerHolder.player.getActiveList();
        adapter = new PlaylistAdapter(playlist, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new PlaylistItemClickListener(this));
        // The mode listener is attached after the initial check(), so restoring the saved mode
        // does not trigger a mode change.
        radioGroup.setOnCheckedChangeListener(createModeListener());
        PlayerHolder.player.setCallback(createPlayerListener());

        if (PlayerHolder.player.getCurrentItem() != null)
        {
            // This screen selects by getCurrentIndex, its position in the active list, whereas the
            // listen screen uses the program index.
            adapter.updateSelection(PlayerHolder.player.getCurrentItem(), PlayerHolder.player.getCurrentIndex());
            layoutManager.scrollToPosition(adapter.getSelectedPosition());
        }
        finishSetup();
        AnalyticsLogger.logSelectContent(this, "Playlist", "Activity");
    }

    private PlaybackCallback createPlayerListener()
    {
        return new PlaylistPlayerListener(this);
    }

    private RadioGroup.OnCheckedChangeListener createModeListener()
    {
        return new PlaylistModeChangeListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (PlayerHolder.player != null)
        {
            if (PlayerHolder.player.getCurrentItem() != null)
            {
                // The callback is reinstalled only when there is a current item; with none, the
                // bottom play bar is hidden instead.
                PlayerHolder.player.setCallback(createPlayerListener());
                if (adapter != null)
                {
                    adapter.updateSelection(PlayerHolder.player.getCurrentItem(), PlayerHolder.player.getCurrentIndex());

                    layoutManager.scrollToPosition(adapter.getSelectedPosition());
                }
            }
            else
            {
                findViewById(R.id.ll_bottom_play).setVisibility(View.GONE);
            }
            // The activity and progress updates are set whenever a player exists, matching the
            // stop in onPause.
            PlayerHolder.player.setActivity(this);
            PlayerHolder.player.startProgressUpdates();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (PlayerHolder.player != null)
        {
            PlayerHolder.player.stopProgressUpdates();
        }
    }


}
