/*
 * Screen that shows the text of the playing item one line per row and keeps the shared
 * PlayerHolder.player bound to its controls. onCreate binds the views first, then starts playback
 * from the intent, installs this screen as the player's activity and callback, and loads the
 * current item's text. Separate listener classes hold a reference to this activity and read or
 * write its package-private fields (textItems, currentItem, the check boxes). Player events then
 * flow back through AutoPlayerListener into loadText and highlightLine. onResume and onPause
 * rebind the player and start or stop its progress updates.
 */
package com.ixdevo.listening.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdevo.listening.R;
import com.ixdevo.listening.base.BaseActivity;
import com.ixdevo.listening.control.PlaybackCallback;
import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.navigation.AnalyticsLogger;
import com.ixdevo.listening.ui.adapter.TextAdapter;
import com.ixdevo.listening.ui.adapter.WordAdapter;

import java.util.ArrayList;

public class AutoActivity extends BaseActivity
{
    TextView durationView;
    TextView currentTimeView;
    RecyclerView textRecycler;
    LinearLayoutManager layoutManager;
    /**
     * Set in onCreate and by AutoPlayerListener on item change; onResume compares its id with the
     * playing item's to decide whether to reload the text.
     */
    ListenItem currentItem;
    TextAdapter textAdapter;
    /**
     * One entry per "/"-separated segment of the text link; an entry's position is the row index
     * used by highlightLine, seekToIndex and the long-press handler.
     */
    ArrayList<String> textItems;
    SeekBar progressBar;
    Button playButton;
    Button previousButton;
    Button nextButton;
    Button playListButton;
    Button repeatButton;
    CheckBox repeatCheckBox;
    CheckBox listenSpeakCheckBox;
    CheckBox easyPauseCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);

        // The screen stays awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playButton = (Button) findViewById(R.id.bt_play);
        previousButton = (Button) findViewById(R.id.bt_previous);
        nextButton = (Button) findViewById(R.id.bt_next);
        playListButton = (Button) findViewById(R.id.bt_play_list);
        repeatButton = (Button) findViewById(R.id.bt_repeat);
        listenSpeakCheckBox = (CheckBox) findViewById(R.id.cb_listen_speak);
        easyPauseCheckBox = (CheckBox) findViewById(R.id.cb_easy_pause);
        repeatCheckBox = (CheckBox) findViewById(R.id.cb_repeat);

        // Each check box gets its own listener instance; the instance routes on the view id, so
        // one class serves all three boxes.
        listenSpeakCheckBox.setOnCheckedChangeListener(createCheckListener());
        repeatCheckBox.setOnCheckedChangeListener(createCheckListener());
        easyPauseCheckBox.setOnCheckedChangeListener(createCheckListener());

        durationView = (TextView) findViewById(R.id.tv_duration);
        currentTimeView = (TextView) findViewById(R.id.tv_current);
        progressBar = (SeekBar) findViewById(R.id.sb_play);
        textRecycler = (RecyclerView) findViewById(R.id.rv_text);

        // With no player there is nothing to bind. The return is needed because every later step
        // dereferences PlayerHolder.player.
        if (PlayerHolder.player == null)
        {
            finish();
            return;
        }
        // The two slots that the list screens fill with song and program name views are passed as
        // null here.
        PlayerHolder.player.bindViews(playButton, previousButton, nextButton, playListButton, repeatButton, durationView, currentTimeView, progressBar, null, null, textRecycler);

        Intent intent = getIntent();
        PlayerHolder.player.playFromIntent(intent, 0);
        PlayerHolder.player.setActivity(this);
        PlayerHolder.player.setCallback(createPlayerListener());
        currentItem = PlayerHolder.player.getCurrentItem();
        // With no current item, the text list and toolbar title stay unset until
        // AutoPlayerListener reports an item.
        if (currentItem != null)
        {
            loadText(currentItem.getTextLink());

            setToolbarTitle(currentItem.getName());
        }
        showTutorial("auto_activity_tutorial", R.string.auto_activity_tutorial);

        finishSetup();
        AnalyticsLogger.logSelectContent(this, "Auto", "Activity");
    }

    private CompoundButton.OnCheckedChangeListener createCheckListener()
    {
        return new AutoCheckChangeListener(this);
    }

    /**
     * Called when easy pause is checked: shows the second play bar and rebinds the player to its
     * play button and seek bar. The locals shadow the fields, so the fields keep the main bar's
     * views for hidePlayBar to restore.
     */
    final void showPlayBar()
    {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll_play);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(createPlayClickListener());
        Button playButton = (Button) findViewById(R.id.bt_play_2);
        SeekBar progressBar = (SeekBar) findViewById(R.id.sb_play_2);
        if (PlayerHolder.player == null) {
            finish();
            return;
        }
        updateControls(playButton, previousButton, nextButton, playListButton, repeatButton, durationView, currentTimeView, progressBar, textRecycler);
    }

    private View.OnClickListener createPlayClickListener()
    {
        return new AutoPlayClickListener(this);
    }

    /**
     * Hides the second bar and rebinds the player to the main play button and seek bar held in the
     * fields.
     */
    final void hidePlayBar()
    {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll_play);
        layout.setVisibility(View.GONE);
        updateControls(playButton, previousButton, nextButton, playListButton, repeatButton, durationView, currentTimeView, progressBar, textRecycler);
    }

    /**
     * Finishes the screen instead of binding if the player has gone away since onCreate.
     */
    private void updateControls(Button playButton, Button previousButton, Button nextButton, Button playListButton, Button repeatButton, TextView durationView, TextView currentTimeView, SeekBar progressBar, RecyclerView textRecycler)
    {
        if (PlayerHolder.player == null) {
            finish();
            return;
        }
        PlayerHolder.player.bindViews(playButton, previousButton, nextButton, playListButton, repeatButton, durationView, currentTimeView, progressBar, null, null, textRecycler);
    }

    private PlaybackCallback createPlayerListener()
    {
        return new AutoPlayerListener(this);
    }

    /**
     * A text with a single line has no per-line sync, so no scrolling or selection happens for it.
     * Otherwise the selected row is scrolled to 100 px below the top of the list.
     */
    final void highlightLine(int index)
    {
        if (textItems.size() == 1)
            return;
        layoutManager.scrollToPositionWithOffset(index, 100);
        textAdapter.setSelectedPosition(index);
    }

    void loadText(String rawText)
    {
        textItems = new ArrayList<>();
        // Example: "Hello there/ How are you" gives the rows "Hello there" and "How are you" after
        // trimming. A segment equal to "null", compared before trimming, is shown as the no_text
        // string.
        String[] textSplit = rawText.split("/");

        for (String text : textSplit)
        {
            if (text.equals("null"))
                text = getString(R.string.no_text);
            textItems.add(text.trim());
        }
        textRecycler.setHasFixedSize(true);
        // A new layout manager and adapter are built on every call, so highlightLine always works
        // on the ones for the latest text.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        textRecycler.setLayoutManager(layoutManager);
        textRecycler.setItemAnimator(new DefaultItemAnimator());
        textAdapter = new TextAdapter(textItems, this);
        textRecycler.setAdapter(textAdapter);
        // Tap-to-seek, long-press translation and the initial highlight only exist when there is
        // more than one line.
        if (textItems.size() != 1) {
            textAdapter.setListener(new AutoTextClickListener(this));
            int index = PlayerHolder.player.getPreviousIndex();
            highlightLine(index);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (PlayerHolder.player != null)
        {
            // Another screen may have bound the player to its own views and callback while this
            // one was away, so both are rebound here before the text check below.
            PlayerHolder.player.bindViews(playButton, previousButton, nextButton, playListButton, repeatButton, durationView, currentTimeView, progressBar, null, null, textRecycler);
            PlayerHolder.player.setActivity(this);
            PlayerHolder.player.startProgressUpdates();
            PlayerHolder.player.setCallback(createPlayerListener());

            // The text is reloaded only when the player moved to an item with another id (or to
            // any item, when this screen opened without one) while this screen was away.
            ListenItem playing = PlayerHolder.player.getCurrentItem();
            if (playing != null && (currentItem == null || currentItem.getId() != playing.getId()))
            {
                loadText(playing.getTextLink());
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (PlayerHolder.player != null)
        {
            // Progress updates run only while the screen is in the foreground; onResume starts
            // them again.
            PlayerHolder.player.stopProgressUpdates();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if (PlayerHolder.player != null)
        {
            // Leaving with back turns off every playback mode that the check boxes may have
            // started.
            PlayerHolder.player.stopAllModes();
        }
    }

    void showTranslateDialog(String[] words, String sentence)
    {
        // An empty word array shows no dialog at all.
        if (words.length == 0)
            return;
        View v = getLayoutInflater().inflate(R.layout.layout_tranlete_dialog, null);
        RecyclerView wordRecycler = (RecyclerView) v.findViewById(R.id.rv_word);
        LinearLayoutManager tranLayoutManager = new LinearLayoutManager(this);
        tranLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wordRecycler.setLayoutManager(tranLayoutManager);
        wordRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter and the copy listener get the same array, so a clicked position indexes the
        // word shown.
        WordAdapter wordAdapter = new WordAdapter(words, this);
        wordRecycler.setAdapter(wordAdapter);
        wordAdapter.setListener(new WordCopyListener(this, words));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(true);
        alertDialog.setView(v);
        alertDialog.setTitle(R.string.copy_to_translate);
        alertDialog.setMessage(R.string.click_word_to_copy);
        // The negative button is given a PauseAndOpenVideoListener, and the positive button is
        // given the whole sentence.
        alertDialog.setNegativeButton(R.string.how_to_translate, new PauseAndOpenVideoListener(this));
        alertDialog.setPositiveButton(R.string.copy_sentence, new SentenceCopyListener(this, sentence));
        alertDialog.show();
    }
}
