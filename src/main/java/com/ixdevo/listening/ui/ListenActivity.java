/*
 * Screen listing the items of one program, titled from the "program" intent extra. onCreate only
 * sets the layout and title, then starts a ListenLoadTask holding this activity. initViews expects
 * playlist to be filled before it builds the adapter, listeners and spacing. When a player exists,
 * initViews and onResume both bind it to the bottom bar's views, install this screen's callback,
 * and select and scroll to the playing item. deleteAudio turns a downloaded item back into an
 * online one and keeps the list, the database and the player in step.
 */
package com.ixdevo.listening.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ixdevo.listening.download2.DownloadCallback;
import com.ixdevo.listening.download2.ListenDatabase;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.navigation.AnalyticsLogger;
import com.ixdevo.listening.ui.adapter.ListenAdapter;
import com.ixdevo.listening.util.Toaster;

import java.io.File;
import java.util.ArrayList;

public class ListenActivity extends BaseActivity
{
    ListenAdapter adapter;
    ArrayList<ListenItem> playlist;
    SeekBar progressBar;
    Button playButton;
    Button playListButton;
    private LinearLayoutManager layoutManager;
    TextView songNameView;
    TextView programNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen);

        // The program name is used only as the toolbar title here.
        String program = getIntent().getStringExtra("program");
        setToolbarTitle(program);

        new ListenLoadTask(this).execute();
    }

    final void initViews()
    {
        progressBar = (SeekBar) findViewById(R.id.sb_play);
        playButton = (Button) findViewById(R.id.bt_play);
        playListButton = (Button) findViewById(R.id.bt_play_list);
        songNameView = (TextView) findViewById(R.id.tv_song_name);
        programNameView = (TextView) findViewById(R.id.tv_program_name);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_listen);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // With a span of 1, offsetWidth is 0 and every item falls in the first-column case, so
        // left and right stay 0. Only the rows below the first get a top gap, e.g. 0 for row 0 and
        // the dp_4 size in pixels for each later row.
        final int space = getResources().getDimensionPixelSize(R.dimen.dp_4);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(space, 1));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ListenAdapter(playlist, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ListenItemClickListener(this));
        adapter.setItemActionListener(new ListenItemActionListener(this));
        // When the player exists, it is bound to the list screen's controls; the previous, next,
        // repeat and time slots are left null.
        if (PlayerHolder.player != null)
        {
            PlayerHolder.player.setCallback(createPlayerListener());
            PlayerHolder.player.bindViews(playButton, null, null, playListButton, null, null, null, progressBar, songNameView, programNameView,  null);
            PlayerHolder.player.setActivity(this);
            if (PlayerHolder.player.getCurrentItem() != null)
            {
                // The selection is found from the current item together with the player's program
                // index; the list then scrolls so that row is visible.
                adapter.updateSelection(PlayerHolder.player.getCurrentItem(), PlayerHolder.player.getProgramIndex());
                layoutManager.scrollToPosition(adapter.getSelectedPosition());
            }
        }

        finishSetup();
        AnalyticsLogger.logSelectContent(this, "Listens", "Activity");

    }

    /**
     * The item switches to online only when the file is actually deleted. Its remote link comes
     * back from saveLink, which is then cleared, the database row is updated, and both the adapter
     * row and the player's entry at the same index are refreshed.
     */
    void deleteAudio(ListenItem listenItem, int index)
    {
        // The item's link is treated as a local file path here.
        File audioFile = new File(listenItem.getLink());
        if (audioFile.delete())
        {
            listenItem.setLink(listenItem.getSaveLink());
            listenItem.setSaveLink("");
            listenItem.setOffOnline("online");
            ListenDatabase listenDatabase = new ListenDatabase(this);
            listenDatabase.update(listenItem);
            adapter.notifyItemChanged(index);
            if (PlayerHolder.player != null) PlayerHolder.player.replaceItem(index, listenItem);
        }
        else
        {
            // On a failed delete, the item, the database row and the player list are all left
            // unchanged.
            Toaster.showLongToast(this, getString(R.string.can_not_delete_audio));
        }
    }

    /**
     * Each call returns a fresh ListenProgressListener bound to this activity.
     */
    final DownloadCallback createAudioListener()
    {
        return new ListenProgressListener(this);
    }

    private PlaybackCallback createPlayerListener()
    {
        return new PlayerStateListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (PlayerHolder.player != null)
        {
            // The bottom play bar appears only when the player has a current item; otherwise it is
            // hidden.
            if (PlayerHolder.player.getCurrentItem() != null)
            {
                findViewById(R.id.ll_bottom_listen).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_bottom_listen).setOnClickListener(new ListenPlayClickListener(this));
                PlayerHolder.player.setCallback(createPlayerListener());
                PlayerHolder.player.bindViews(playButton, null, null, playListButton, null, null, null, progressBar, songNameView, programNameView,  null);
                // onResume can run before the load task has reached initViews, when adapter and
                // layoutManager are both still null, so selection waits for initViews in that
                // case.
                if (adapter != null)
                {
                    adapter.updateSelection(PlayerHolder.player.getCurrentItem(), PlayerHolder.player.getProgramIndex());
                    layoutManager.scrollToPosition(adapter.getSelectedPosition());
                }
            }
            else
            {
                findViewById(R.id.ll_bottom_listen).setVisibility(View.GONE);
            }
            // The activity and progress updates are set whenever a player exists, even with no
            // current item.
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
