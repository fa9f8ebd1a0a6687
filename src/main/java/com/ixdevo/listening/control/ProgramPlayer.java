/*
 * Plays one ListenItem at a time, taken either from a program's full track list or from the tracks
 * that share its lesson, and keeps the bound views, a notification and a PlaybackCallback in step
 * with playback. playProgram and playItem reset the player, set the data source and call
 * prepareAsync. onPrepared then reads the item's segment boundary times, applies the start offset,
 * and either starts playback or shows the play icon. A Handler reposts progressUpdater every 100
 * ms, and each programmatic seek-bar change drives segment tracking: advancePosition in normal
 * play, tickSpeaking in speaking or repeat mode. Both modes share loopStart, loopEnd, currentIndex
 * and playState, and they force the stored repeat preference to REPEAT_ONE while active.
 */
package com.ixdevo.listening.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ListenDatabase;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.download2.SymbolCodec;
import com.ixdevo.listening.playlist.PlaybackPrefs;
import com.ixdevo.listening.ui.PlaylistActivity;
import com.ixdevo.listening.ui.ProgramActivity;
import com.ixdevo.listening.util.NetworkUtils;
import com.ixdevo.listening.util.Toaster;

import java.io.IOException;
import java.util.ArrayList;

public class ProgramPlayer extends MediaPlayer {

  /**
   * Compared with PlaybackPrefs.getPlayListMode in getActiveList: MODE_PROGRAM selects
   * programTracks, and any other value selects albumTracks.
   */
  public static final int MODE_PROGRAM = 0;
  public static final int MODE_LESSON = 1;

  private SeekBar seekBar;
  private Button playButton;
  private Button previousButton;
  private Button nextButton;
  private Button repeatButton;

  /**
   * Inclusive range of boundary indices looped by speaking and repeat modes; tickSpeaking wraps
   * back to loopStart once currentIndex passes loopEnd.
   */
  private int loopStart;
  private int loopEnd;
  /**
   * Index into positions of the boundary that playback checks next. It is set to 0 when an item is
   * prepared or completes, and advancePosition raises it as each boundary is passed.
   */
  private int currentIndex = 0;

  /**
   * Repeat preference held while a mode forces REPEAT_ONE; hideControls saves it and showControls
   * writes it back.
   */
  private int savedRepeatMode;
  /**
   * Track length in ms from the prepared player. It stays 0 until onPrepared, and while it is 0
   * buffering updates are skipped.
   */
  private int duration = 0;
  /**
   * Millisecond offset applied once the player is prepared; 0 means play from the beginning.
   */
  private int startPosition = 0;
  /**
   * Milliseconds of pause still owed after a segment in a mode; case 1 of tickSpeaking lowers it
   * by 100 on each 100 ms tick.
   */
  private int pendingSkip;

  /**
   * Every track of the current program as returned by ListenDatabase.queryByProgram.
   */
  private ArrayList<ListenItem> programTracks;
  /**
   * Tracks of programTracks whose lesson equals the current item's lesson, kept in program order.
   */
  private ArrayList<ListenItem> albumTracks;
  /**
   * Segment boundary times in ms parsed from the current item, or null when the item has none;
   * every mode and segment method needs it non-null.
   */
  private ArrayList<Integer> positions;
  private ListenItem currentItem;
  private Activity activity;

  private TextView durationView;
  private TextView positionView;
  private TextView artistView;
  private TextView titleView;
  private RecyclerView playlistView;

  private Handler handler = new Handler();

  private ModeNotifier notifier;
  private PlayerNotifier playerNotifier;

  /**
   * Records whether playback was running when focus was lost for a while, so that regaining focus
   * resumes only in that case.
   */
  private boolean resumeAfterFocus;
  private AudioManager.OnAudioFocusChangeListener focusListener;
  /**
   * True while a mode drives playback through tickSpeaking; speakingEnabled and repeatEnabled
   * record which of the two modes are on, and either one alone keeps this set.
   */
  private boolean speaking;
  /**
   * Read by onPrepared: true starts playback at once, false only shows the play icon.
   */
  private boolean startOnPrepare;
  private boolean speakingEnabled;
  private boolean repeatEnabled;
  Context context;

  private Runnable progressUpdater;

  // Pause after each segment, in tenths of that segment's length.
  private float speedFactor = 12;

  {
    // Reposts itself every 100 ms until removed. Each setProgress that changes the value calls
    // onProgressChanged with fromUser false, and that call is what advances segment tracking, so
    // boundaries are followed only while this runs.
    progressUpdater = new Runnable() {
      @Override
      public void run() {
        if (seekBar != null) seekBar.setProgress(getCurrentPosition());
        if (positionView != null) positionView.setText(formatTime(getCurrentPosition()));
        handler.postDelayed(progressUpdater, 100);
      }
    };
  }

  {
    // Drives the pause between segments in a mode. The time argument is read only in state 2, and
    // this ticker runs while playState is 1.
    speakingTicker = new Runnable() {
      @Override
      public void run() {
        tickSpeaking(0);
        handler.postDelayed(speakingTicker, 100);
      }
    };
  }

  /**
   * Stored repeat preference values. cycleRepeatMode steps OFF to ALL to ONE and back to OFF.
   */
  final int REPEAT_OFF = 0;
  final int REPEAT_ALL = 1;
  final int REPEAT_ONE = 2;
  // 0: jump to the loop start, 1: pausing between segments, 2: playing a segment
  int playState = 0;
  Runnable speakingTicker;

  /**
   * Listeners are installed and audio focus is requested here, so the player holds a focus request
   * from construction until release.
   */
  public ProgramPlayer(Context context) {
    super();
    this.context = context;
    init();
    playerNotifier = new PlayerNotifier(context);
  }

  private void init() {
    setOnPreparedListener(createPreparedListener());
    setOnBufferingUpdateListener(createBufferingListener());
    setOnCompletionListener(createCompletionListener());
    setOnErrorListener(createErrorListener());
    setAudioStreamType(AudioManager.STREAM_MUSIC);
    AudioManager audioManager
            = (android.media.AudioManager) context.getSystemService(context.AUDIO_SERVICE);
    focusListener = createFocusListener();
    audioManager.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
    );
  }

  /**
   * Focus is abandoned with the same listener instance that was registered in init, and only then
   * is the native player released.
   */
  @Override
  public void release() {
    ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
    super.release();
  }

  private AudioManager.OnAudioFocusChangeListener createFocusListener() {
    return new AudioManager.OnAudioFocusChangeListener() {
      @Override
      public void onAudioFocusChange(int focusChange) {
        try {
          switch (focusChange) {
            // Only a transient loss and a full gain are handled; any other focus change leaves
            // playback as it is. Errors from calling pause or start in the wrong player state are
            // caught and printed.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
              // Remember whether playback was running before pausing
              resumeAfterFocus = isPlaying();
              pause();
              break;
            case AudioManager.AUDIOFOCUS_GAIN:
              if (resumeAfterFocus) start();
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
  }

  private MediaPlayer.OnBufferingUpdateListener createBufferingListener() {
    return new MediaPlayer.OnBufferingUpdateListener() {
      @Override
      public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // The buffering percentage is scaled to the track length: a 200000 ms track at 25 percent
        // sets the secondary progress to 50000.
        boolean bar = seekBar != null;
        bar &= duration != 0;
        if (bar) seekBar.setSecondaryProgress(duration * i / 100);
      }
    };
  }

  private MediaPlayer.OnPreparedListener createPreparedListener() {
    return new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mediaPlayer) {
        // A new item was loaded, so boundary tracking restarts from the first boundary with
        // freshly parsed positions.
        currentIndex = 0;
        positions = parsePositions();
        duration = mediaPlayer.getDuration();
        if (seekBar != null) seekBar.setMax(duration);
        if (durationView != null) durationView.setText(formatTime(duration));
        // seekByPosition snaps the index and the audio to the boundary at or before the offset.
        // With positions [0, 5000, 12000] and a start of 7000, currentIndex becomes 1 and playback
        // seeks to 5000.
        if (startPosition != 0) {
          seekTo(startPosition);
          if (seekBar != null) seekBar.setProgress(startPosition);
          if (positionView != null) positionView.setText(formatTime(startPosition));
          if (positions != null) seekByPosition(startPosition);
        }
        if (startOnPrepare) {
          start();
        } else {
          updateControls(R.drawable.ic_play, R.drawable.ic_noti_pause);
        }
      }
    };
  }

  /**
   * Returns the item's position in the active list, or -1 when it is absent; this is unrelated to
   * the currentIndex field.
   */
  public int getCurrentIndex() {
    return getActiveList().indexOf(currentItem);
  }

  private MediaPlayer.OnErrorListener createErrorListener() {
    return new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false makes MediaPlayer go on to call the completion listener after an error.
        return false;
      }
    };
  }

  private MediaPlayer.OnCompletionListener createCompletionListener() {
    return new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        // In a mode the track end restarts the loop: the index goes back to loopStart and state 0,
        // so the next seek-bar tick seeks to the loop's first boundary.
        currentIndex = 0;
        if (speaking) {
          currentIndex = loopStart;
          playState = 0;
          handler.removeCallbacks(speakingTicker);
          start();
        }
        if (currentItem == null || getActiveList() == null) {
          exitPlayer();
        } else {
          ListenItem next;
          next = TrackSelector.getNextByMode(
                  currentItem,
                  getActiveList(),
                  PlaybackPrefs.getRepeat(context));
          // When the selector gives no next track, the first program track is loaded without
          // starting.
          if (next == null) {
            next = programTracks.get(0);
            playItem(next, false, 0);
            return;
          }
          // With REPEAT_ONE, which both modes force, the selector's result is ignored. Outside a
          // mode the same track restarts from 0; inside a mode the restart above already happened.
          if (PlaybackPrefs.getRepeat(context) == REPEAT_ONE) {
            if (!speaking) {
              seekTo(0);
              start();
            }
            return;
          }
          playItem(next, true, 0);
        }
      }
    };
  }

  public ArrayList<ListenItem> getActiveList() {
    // MODE_PROGRAM plays the whole program list; any other mode plays only tracks sharing the
    // current lesson.
    return PlaybackPrefs.getPlayListMode(context)
            == ProgramPlayer.MODE_PROGRAM
            ? programTracks : albumTracks;
  }


  /**
   * Stores the views first, then returns before wiring any listener if no item is loaded yet, so
   * it has to be called again after playback begins for the buttons and seek bar to work.
   */
  public void bindViews(Button playButton,
                        Button playButton2,
                        Button nextButton,
                        Button previousButton,
                        Button repeatButton,
                        TextView durationView,
                        TextView positionView,
                        SeekBar seekBar,
                        TextView artistView,
                        TextView titleView,
                        RecyclerView playlistView) {
    this.playButton = playButton;
    altPlayButton = playButton2;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.repeatButton = repeatButton;
    this.durationView = durationView;
    this.positionView = positionView;
    this.seekBar = seekBar;
    this.playlistView = playlistView;
    this.artistView = artistView;
    this.titleView = titleView;
    if (currentItem == null) return;
    if (repeatButton != null) updateRepeatButton();
    if (seekBar != null) {
      seekBar.setOnSeekBarChangeListener(createSeekListener());
      seekBar.setMax(duration);
      seekBar.setProgress(getCurrentPosition());
    }
    if (durationView != null) durationView.setText(formatTime(duration));
    if (positionView != null) positionView.setText(formatTime(getCurrentPosition()));
    if (artistView != null) artistView.setText(currentItem.getName());
    if (titleView != null) titleView.setText(currentItem.getProgram());
    // buttons
    if (playButton != null) {
      playButton.setOnClickListener(createClickListener());
      if (isPlaying()) {
        playButton.setBackgroundResource(R.drawable.ic_pause);
      } else {
        playButton.setBackgroundResource(R.drawable.ic_play);
      }
    }
    if (playButton2 != null) {
      playButton2.setOnClickListener(createClickListener());
    }
    if (nextButton != null) {
      nextButton.setOnClickListener(createClickListener());
    }
    if (previousButton != null) {
      previousButton.setOnClickListener(createClickListener());
    }
    if (repeatButton != null) {
      repeatButton.setOnClickListener(createClickListener());
    }
  }

  private View.OnClickListener createClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // One listener class serves every button by switching on the view id; ids not listed do
        // nothing.
        switch (view.getId()) {
          case R.id.bt_play:
            togglePlayback();
            break;
          case R.id.bt_next:
            playNext();
            break;
          case R.id.bt_previous:
            playPrevious();
            break;
          case R.id.bt_repeat:
            cycleRepeatMode();
            break;
          case R.id.bt_play_list:
            openPlaylist();
            break;
          case R.id.bt_play_2:
            togglePlayback();
            break;
        }
      }
    };
  }

  private SeekBar.OnSeekBarChangeListener createSeekListener() {
    return new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // While dragging, only the time text follows the thumb, and the seek waits for
        // onStopTrackingTouch. Programmatic changes from progressUpdater feed the segment logic
        // instead.
        if (fromUser) {
          if (positionView != null) positionView.setText(formatTime(progress));
        } else {
          if (positions == null) return;
          if (speaking) {
            tickSpeaking(progress);
          } else {
            advancePosition(progress);
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        // The updater is stopped during a drag so that it does not pull the thumb back to the
        // playback position.
        handler.removeCallbacks(progressUpdater);
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // After the drag the audio seeks to the drop point, and seekByPosition then snaps it to
        // the segment boundary at or before that point.
        if (isPlaying()) handler.post(progressUpdater);
        int progress = seekBar.getProgress();
        seekTo(progress);
        seekByPosition(progress);
      }
    };
  }

  /**
   * Overridden so that every start, including those from focus changes and modes, updates the
   * buttons, the notification and the callback.
   */
  @Override
  public void start() {
    super.start();
    updateControls(R.drawable.ic_pause, R.drawable.ic_noti_play);
    notifyPlayState(true);
  }

  @Override
  public void pause() {
    super.pause();
    updateControls(R.drawable.ic_play, R.drawable.ic_noti_pause);
    notifyPlayState(false);
  }

  /**
   * The first argument is the play button icon and the second is the notification icon. Both
   * tickers are removed here, which is why tickSpeaking posts speakingTicker only after its pause
   * call. progressUpdater is reposted only when the pause icon is shown, meaning playback is
   * running.
   */
  private void updateControls(int ic_play, int ic_noti_play) {
    if (playButton != null) playButton.setBackgroundResource(ic_play);
    // During a mode the playback notification stays hidden; otherwise it is shown from a
    // background task.
    if (speaking) {
      playerNotifier.cancel();
    } else {
      new AsyncTask() {
        @Override
        protected Object doInBackground(Object[] params) {
          return speakItem((Integer[]) params);
        }

        protected Void speakItem(Integer... icons) {
          if (playerNotifier != null ) {
            if (currentItem == null) {
              exitPlayer();
            } else {
              playerNotifier.show(icons[0], currentItem);
            }
          }
          return null;
        }
      }.execute(new Integer[]{ic_noti_play});
    }
    handler.removeCallbacks(speakingTicker);
    handler.removeCallbacks(progressUpdater);
    if (ic_play == R.drawable.ic_pause) handler.post(progressUpdater);
  }

  @Override
  public void reset() {
    // Clearing duration makes buffering updates be ignored until the next onPrepared.
    super.reset();
    duration = 0;
    if (durationView != null) durationView.setText(formatTime(0));
    if (seekBar != null) {
      seekBar.setProgress(0);
      seekBar.setSecondaryProgress(0);
    }
  }

  /**
   * Swaps in the new object only when the id at that position matches, keeping the list order. The
   * same slot in albumTracks and the currentItem reference are updated too, so later indexOf
   * lookups find the new object.
   */
  public void replaceItem(int position, ListenItem item) {
    if (programTracks == null) return;
    if (programTracks.size() - 1 < position) return;
    ListenItem old;
    if (programTracks.get(position).getId() == item.getId()) {
      old = programTracks.get(position);
      programTracks.remove(old);
      programTracks.add(position, item);
      if (item.getId() == currentItem.getId()) currentItem = item;
    } else {
      old = null;
    }
    if (old != null) {
      int albumIndex = albumTracks.indexOf(old);
      if (albumIndex != -1) {
        albumTracks.remove(old);
        albumTracks.add(albumIndex, item);
        if (item.getId() == currentItem.getId()) currentItem = item;
      }
    }
  }

  public void togglePlayback() {
    if (isPlaying()) pause();
    else start();
  }

  /**
   * Keeps the current play state: if paused, the next track loads without starting. Segment
   * tracking starts again from boundary 0.
   */
  public void playNext() {
    currentIndex = 0;
    ListenItem next = TrackSelector.getNextCircular(currentItem, getActiveList());
    playItem(next, isPlaying(), 0);
  }

  public void playPrevious() {
    currentIndex = 0;
    ListenItem previous = TrackSelector.getPreviousCircular(currentItem, getActiveList());
    playItem(previous, isPlaying(), 0);
  }

  /**
   * Writes the next value to the stored preference and shows its icon and a toast; repeatButton
   * must be bound.
   */
  public void cycleRepeatMode() {
    switch (PlaybackPrefs.getRepeat(context)) {
      case REPEAT_OFF: repeatButton.setBackgroundResource(R.drawable.ic_repeat_all);
        PlaybackPrefs.setRepeat(context, REPEAT_ALL);
        Toaster.showCenteredToast(context, context.getString(R.string.repeat_all));
        break;
      case REPEAT_ALL: repeatButton.setBackgroundResource(R.drawable.ic_repeat_one);
        PlaybackPrefs.setRepeat(context, REPEAT_ONE);
        Toaster.showCenteredToast(context, context.getString(R.string.repeat_one));
        break;
      case REPEAT_ONE: repeatButton.setBackgroundResource(R.drawable.ic_repeat_off);
        PlaybackPrefs.setRepeat(context, REPEAT_OFF);
        Toaster.showCenteredToast(context, context.getString(R.string.repeat_off));
        break;
    }
  }

  private void updateRepeatButton() {
    switch (PlaybackPrefs.getRepeat(context)) {
      case REPEAT_OFF: repeatButton.setBackgroundResource(R.drawable.ic_repeat_off);
        break;
      case REPEAT_ALL:
        repeatButton.setBackgroundResource(R.drawable.ic_repeat_all);
        break;
      case REPEAT_ONE:
        repeatButton.setBackgroundResource(R.drawable.ic_repeat_one);
        break;
    }
  }

  /**
   * Needs setActivity to have been called first.
   */
  public void openPlaylist() {
    Intent intent = new Intent(activity, PlaylistActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Turns milliseconds into m:ss, or into h:mm:ss from one hour upward. For 3725000 ms: 3725 s
   * gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so the result is "1:02:05"; 65000
   * gives "1:05" and 0 gives "0:00".
   */
  final String formatTime(int time) {
    String v = "";
    int hours = 0;
    time /= 1000;
    int minutes = time / 60;
    time %= 60;
    if (minutes >= 60) {
      hours = minutes / 60;
      v += String.valueOf(hours);
      minutes %= 60;
    }
    if (hours != 0) {
      if (minutes < 10) v += ":0" + String.valueOf(minutes);
      else v += ":" + String.valueOf(minutes);
    } else {
      v += String.valueOf(minutes);
    }
    if (time < 10) v += ":0" + String.valueOf(time);
    else v += ":" + String.valueOf(time);
    return v;
  }


  public ListenItem getCurrentItem() {
    return currentItem;
  }

  /**
   * Index in the full program list, which differs from getCurrentIndex when lesson mode is active.
   */
  public int getProgramIndex() {
    return programTracks.indexOf(currentItem);
  }

  /**
   * Both extras must be present. The intent's "position" is a track index, while the position
   * parameter is a start offset in ms.
   */
  public void playFromIntent(Intent intent, int position) {
    if (intent.hasExtra("program") & intent.hasExtra("position")) {
      String program = intent.getStringExtra("program");
      int index = intent.getIntExtra("position", 0);
      playProgram(index, program, true, position);
    }
  }

  /**
   * The track list is reloaded only when the program differs from the current item's. albumTracks
   * is rebuilt and the item played only when its id differs from the current item's, so requesting
   * the track already loaded does nothing. index must lie within programTracks.
   */
  public void playProgram(int index, String program, boolean startOnPrepare, int startPosition) {
    if (program == null || index == -1) return;
    String activeProgram = currentItem != null ? currentItem.getProgram() : "";
    if (!activeProgram.equals(program)) {
      programTracks = new ListenDatabase(context).queryByProgram(program);
    }
    ListenItem item = programTracks.get(index);
    if (currentItem == null || item.getId() != currentItem.getId()) {
      String lesson = item.getLesson();
      albumTracks = new ArrayList<>();
      for (ListenItem track : programTracks) {
        if (track.getLesson().equals(lesson)) {
          albumTracks.add(track);
        }
      }
      playItem(item, startOnPrepare, startPosition);
    }
  }


  final void playItem(ListenItem item, boolean startOnPrepare, int position) {
    // An online item without a network stops the current track at 0 and keeps it loaded instead of
    // switching.
    if (item.getOffOnline().equals("online")
            && !NetworkUtils.isNetworkConnected(context)) {
      if (isPlaying()) pause();
      seekTo(0);
      Toaster.showShortToast(
              context,
              context.getString(R.string.network_error_when_play));
      return;
    }
    this.startOnPrepare = startOnPrepare;
    startPosition = position;
    // albumTracks follows the item's lesson so that getActiveList and next or previous stay within
    // the right lesson.
    if (currentItem != null
            && item.getLesson().equals(currentItem.getLesson()) == false) {
      albumTracks = new ArrayList<>();
      for (ListenItem track : programTracks) {
        if (track.getLesson().equals(item.getLesson())) {
          albumTracks.add(track);
        }
      }
    }
    try {
      // reset must come before setDataSource for MediaPlayer to accept a new source; prepareAsync
      // then leads to onPrepared. The callback receives the program-list index even in lesson
      // mode.
      reset();
      currentItem = item;
      notifyItemChange(currentItem, programTracks.indexOf(currentItem));
      if (artistView != null) artistView.setText(item.getName());
      if (titleView != null) titleView.setText(item.getProgram());
      setDataSource(item.getLink());
      prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
      Toaster.showShortToast(context, context.getString(R.string.can_not_load_data));
    }
  }

  /**
   * Selecting the loaded item toggles play and pause, while any other item starts from 0;
   * currentItem must be non-null.
   */
  public void selectItem(ListenItem item) {
    if (item.getId() == currentItem.getId()) {
      togglePlayback();
    } else {
      playItem(item, true, 0);
    }
  }

  /**
   * Both methods leave the updater running during a mode, because tickSpeaking is driven by its
   * seek-bar ticks.
   */
  public void startProgressUpdates() {
    if (!speaking && isPlaying()) {
      handler.removeCallbacks(progressUpdater);
      handler.post(progressUpdater);
    }
  }

  public void stopProgressUpdates() {
    if (!speaking) {
      handler.removeCallbacks(progressUpdater);
    }
  }

  /**
   * Saves the program, the track index and the ms position to preferences, stops ServicePlayer and
   * returns to ProgramActivity with CLEAR_TOP and an EXIT extra. Without an activity, only the
   * notification is cancelled.
   */
  public void exitPlayer() {
    if (activity != null) {
      handler.removeCallbacks(progressUpdater);
      activity.stopService(new Intent(activity, ServicePlayer.class));
      boolean ok = currentItem != null;
      ok &= programTracks != null;
      if (ok) {
        PlaybackPrefs.setListenPosition(context, programTracks.indexOf(currentItem));
        PlaybackPrefs.setProgram(context, currentItem.getProgram());
        PlaybackPrefs.setLastTime(context, getCurrentPosition());
      }
      Intent intent = new Intent(activity, ProgramActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("EXIT", true);
      activity.startActivity(intent);
    }
    if (playerNotifier != null) {
      playerNotifier.cancel();
    }
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * The loop runs from the segment before the current boundary (the first segment while no
   * boundary has been crossed) to the last boundary. If repeat is
   * already on, only the message and speedFactor change, and the repeat loop stays.
   */
  public void startSpeakingMode() {
    // Items without boundaries cannot enter the mode.
    if (positions == null) return;
    if (playerNotifier != null) playerNotifier.cancel();
    ensureNotifier();
    speakingEnabled = true;
    speedFactor = 12;
    if (repeatEnabled) {
      showMessage(R.string.mode_repeat_and_speaking);
    } else {
      showMessage(R.string.mode_speaking);
      // With currentIndex 3, the loop runs from boundary 2 to the last boundary. If already
      // playing, the next progress tick in state 0 seeks to loopStart.
      loopStart = Math.max(currentIndex - 1, 0);
      loopEnd = positions.size() - 1;
      speaking = true;
      playState = 0;
      hideControls();
      if (!isPlaying()) start();
    }
  }

  /**
   * Repeat loops a single segment, currentIndex - 1 (at least 0) to currentIndex. A shorter gap is
   * used unless speaking mode is also on.
   */
  public void startRepeatMode() {
    // Items without boundaries cannot enter the mode.
    if (positions == null) return;
    if (playerNotifier != null) playerNotifier.cancel();
    ensureNotifier();
    repeatEnabled = true;
    if (speakingEnabled) {
      speedFactor = 12;
      showMessage(R.string.mode_repeat_and_speaking);
    } else {
      speedFactor = 5;
      showMessage(R.string.mode_repeat);
    }
    // With positions [0, 4000, 9000, 15000] and currentIndex 3, the loop plays 9000 to 15000. The
    // pause is then 6000 * 5 / 10 = 3000 ms, or 7200 ms with speaking also on, before the segment
    // repeats.
    loopStart = Math.max(currentIndex - 1, 0);
    loopEnd = currentIndex;
    speaking = true;
    playState = 0;
    // With speaking on, the controls are hidden already and the user's repeat setting is saved.
    if (!speakingEnabled) hideControls();
    if (!isPlaying()) start();
  }

  /**
   * Besides hiding the transport buttons and disabling seeking and the playlist, this forces
   * REPEAT_ONE so that onCompletion restarts the loop rather than moving to another track.
   * playlistView must be bound.
   */
  private void hideControls() {

    if (playButton != null) {
      playButton.setVisibility(View.INVISIBLE);
    }
    if (nextButton != null) {
      nextButton.setVisibility(View.INVISIBLE);
    }
    if (altPlayButton != null) {
      altPlayButton.setVisibility(View.INVISIBLE);
    }
    if (repeatButton != null) {
      repeatButton.setVisibility(View.INVISIBLE);
    }
    if (previousButton != null) {
      previousButton.setVisibility(View.INVISIBLE);
    }
    if (seekBar != null) {
      seekBar.setEnabled(false);
    }
    savedRepeatMode = PlaybackPrefs.getRepeat(context);
    PlaybackPrefs.setRepeat(context, REPEAT_ONE);
    playlistView.setEnabled(false);
  }

  private void showControls() {
    // Back in normal play, currentIndex must point at a boundary again: the pause after a mode's
    // last segment leaves it one past the end.
    if (positions != null) currentIndex = Math.min(currentIndex, positions.size() - 1);
    if (playButton != null) {
      playButton.setVisibility(View.VISIBLE);
    }
    if (nextButton != null) {
      nextButton.setVisibility(View.VISIBLE);
    }
    if (altPlayButton != null) {
      altPlayButton.setVisibility(View.VISIBLE);
    }
    if (repeatButton != null) {
      repeatButton.setVisibility(View.VISIBLE);
    }
    if (previousButton != null) {
      previousButton.setVisibility(View.VISIBLE);
    }
    if (seekBar != null) {
      seekBar.setEnabled(true);
    }
    // Puts back the preference saved by hideControls.
    PlaybackPrefs.setRepeat(context, savedRepeatMode);
    playlistView.setEnabled(true);
    // The playback notification was cancelled for the mode, so it is shown again with an icon
    // matching the current state.
    AsyncTask task = new AsyncTask() {
      @Override
      protected Object doInBackground(Object[] params) {
        return speakItem((Integer[]) params);
      }

      protected Void speakItem(Integer... icons) {
        if (playerNotifier != null) {
          if (currentItem == null) {
            exitPlayer();
          } else {
            playerNotifier.show(icons[0], currentItem);
          }
        }
        return null;
      }
    };
    if (isPlaying()) {
      task.execute(new Integer[]{R.drawable.ic_noti_play});
    } else {
      task.execute(new Integer[]{R.drawable.ic_noti_pause});
    }
  }

  private void ensureNotifier() {
    // Created on first use and reused for every later mode message.
    if (notifier == null) {
      notifier = new ModeNotifier(context);
    }
  }

  private void stopNotifier() {
    if (notifier != null) notifier.cancel();
  }

  /**
   * Shows the resource text with the current item through ModeNotifier from a background task;
   * nothing is shown if the notifier was never created.
   */
  private void showMessage(int resId) {
    new AsyncTask() {
      @Override
      protected Object doInBackground(Object[] params) {
        return showNotice((Integer[]) params);
      }

      protected Void showNotice(Integer... resIds) {
        if (notifier != null)
          notifier.show(currentItem, context.getString(resIds[0]));
        return null;
      }
    }
            .execute(new Integer[]{resId});
  }

  public void stopRepeatMode() {
    // A mode that never started (an item without boundaries) has nothing to restore.
    if (!repeatEnabled) return;
    repeatEnabled = false;
    // Normal play returns only when speaking is also off. With speaking still on, the loop range
    // and the pause length stay as they are.
    if (!speakingEnabled) {
      stopNotifier();
      speaking = false;
      if (!isPlaying()) handler.removeCallbacks(progressUpdater);
      handler.removeCallbacks(speakingTicker);
      showControls();
    } else {
      showMessage(R.string.mode_speaking);
    }
  }

  public void stopSpeakingMode() {
    if (!speakingEnabled) return;
    speakingEnabled = false;
    // If repeat stays on, the pause shrinks back to repeat's factor of 5, and the loop range is
    // kept.
    if (!repeatEnabled) {
      stopNotifier();
      speaking = false;
      if (!isPlaying()) handler.removeCallbacks(progressUpdater);
      handler.removeCallbacks(speakingTicker);
      showControls();
    } else {
      showMessage(R.string.mode_repeat);
      speedFactor = 5;
    }
  }

  /**
   * Repeat is stopped first, which only changes the message while speaking is on; stopping
   * speaking then brings the controls back.
   */
  public void stopAllModes() {
    if (repeatEnabled) stopRepeatMode();
    if (speakingEnabled) stopSpeakingMode();
  }

  /**
   * In normal play this is the boundary last passed; it is -1 before the first one.
   */
  public int getPreviousIndex() {
    return currentIndex - 1;
  }

  /**
   * Ignored during a mode. positions must be non-null and index within it.
   */
  public void seekToIndex(int index) {
    if (!speaking) {
      int position = positions.get(index);
      currentIndex = index;
      notifyIndex(currentIndex);
      seekTo(position);
      if (seekBar != null) seekBar.setProgress(position);
      if (positionView != null) positionView.setText(formatTime(position));
    }
  }


  /**
   * Returns the position string derived from the item's eap link,
   * or null when the link is "null".
   */
  private String readPositions() {
    String link = currentItem.getEapLink();
    // A missing link is stored as the text "null", not as a null reference.
    if (link.equals("null")) {
      return null;
    }
    return SymbolCodec.encode(link);
  }

  /**
   * Turns slash-separated ms values into a list, so "0/4000/9000" gives [0, 4000, 9000]. Any
   * non-numeric piece throws NumberFormatException. seekByPosition and advancePosition treat the
   * list as ascending.
   */
  final ArrayList<Integer> parsePositions() {
    String positionText = readPositions();
    if (positionText == null) return null;
    String[] array = positionText.split("/");
    ArrayList<Integer> positions = new ArrayList<>();
    for (String x : array) positions.add(Integer.parseInt(x));
    return positions;
  }

  final void tickSpeaking(int time) {
    // State 2 waits until the progress reaches the boundary at currentIndex. It then sets the
    // pause to the segment length times speedFactor / 10, moves the index on, pauses and posts the
    // ticker. With boundaries 9000 and 15000 and a factor of 12, the pause is 7200 ms. Reading
    // currentIndex - 1 relies on state 0 having set the index to at least 1.
    switch (playState) {
      case 2:
        int current = positions.get(currentIndex);
        if (time < current) break;
        int previous = positions.get(currentIndex - 1);
        pendingSkip = (int) ((current - previous) * speedFactor / 10);
        currentIndex++;
        playState = 1;
        pause();
        handler.removeCallbacks(speakingTicker);
        handler.postDelayed(speakingTicker, 100);
        break;
      // State 1 counts the pause down. It then either plays the next segment while the index is
      // still within loopEnd, or wraps to loopStart in state 0 so that the next seek-bar tick
      // seeks back. In repeat mode the index is not reported here, so the shown segment stays
      // fixed.
      case 1:
        if (pendingSkip > 0) {
          pendingSkip -= 100;
          return;
        }
        if (currentIndex <= loopEnd) {
          playState = 2;
          handler.removeCallbacks(speakingTicker);
          if (!repeatEnabled) {
            notifyIndex(currentIndex - 1);
          }
          start();
        } else {
          currentIndex = loopStart;
          if (!repeatEnabled) {
            notifyIndex(currentIndex);
          }
          playState = 0;
          handler.removeCallbacks(speakingTicker);
          start();
        }
        break;
      // State 0 ignores the time and seeks to the loop's first boundary; playback then waits in
      // state 2 for the next boundary.
      case 0:
        currentIndex = loopStart;
        seekTo(positions.get(loopStart));
        currentIndex = loopStart + 1;
        notifyIndex(loopStart);
        playState = 2;
        break;
    }
  }

  final void advancePosition(int position) {
    // The index stops at size - 2 and reaches at most the last index, so this method never reports
    // the final boundary.
    if (position >= positions.get(currentIndex) && currentIndex <= positions.size() - 2) {
      notifyIndex(currentIndex);
      currentIndex++;
    }
  }

  /**
   * Seeking back searches boundaries 1 to currentIndex - 1 for the first one after the position
   * and snaps to the boundary before it. With positions [0, 4000, 9000, 15000], currentIndex 3 and
   * position 5000, it lands on index 1 at 4000; if none is found, nothing changes.
   */
  final void seekByPosition(int position) {
    if (positions == null) return;
    if (position < positions.get(currentIndex)) {
      for (int i = 1; i < currentIndex; i++) {
        if (position < positions.get(i)) {
          currentIndex = i - 1;
          seekTo(positions.get(currentIndex));
          notifyIndex(currentIndex);
          break;
        }
      }
    } else {
      // Seeking forward walks every later boundary at or below the position, and the last match
      // wins: position 10000 from index 0 ends at index 2 with a seek to 9000.
      for (int i = currentIndex; i < positions.size(); i++) {
        if (position >= positions.get(i)) {
          currentIndex = i;
          seekTo(positions.get(currentIndex));
          notifyIndex(currentIndex);
        }
      }
    }
  }

  /**
   * The single listener for player events; a null value means events are dropped.
   */
  private PlaybackCallback callback;

  public void setCallback(PlaybackCallback callback) {
    this.callback = callback;
  }

  private void notifyPlayState(boolean state) {
    if (callback != null) callback.onPlayStateChanged(state);
  }

  /**
   * position is the index in programTracks, not in the active list.
   */
  private void notifyItemChange(ListenItem item, int position) {
    if (callback != null) callback.onItemChanged(item, position);
  }

  private void notifyIndex(int index) {
    if (callback != null) callback.onIndexChanged(index);
  }

  /**
   * Second play/pause button bound as playButton2. It is hidden and shown with the others, but
   * updateControls does not change its icon.
   */
  private Button altPlayButton;
}
