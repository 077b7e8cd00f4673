/*
 * Plays the slokas of a Subject's first chapter, which is stored as JSON in preferences, one at a
 * time. onCreate loads the list and the start position from the intent, or from saved state after
 * recreation. onResume builds the shared MediaPlayer and fills the spinner, whose selection drives
 * getSlokans and updateView to show the text and prepare the audio on a worker thread. onPrepared
 * enables the controls and starts playback, onCompletion advances the spinner, UpdateSongTime
 * refreshes the elapsed time, and onDestroy releases the player.
 */
package com.syvitix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvitix.data.models.Chapter;
import com.syvitix.data.models.LastReadSloka;
import com.syvitix.data.models.SlokasList;
import com.syvitix.data.models.SlokasOtherLang;
import com.syvitix.data.models.Subject;
import com.syvitix.data.prefs.PreferenceManager;
import com.syvitix.utils.AppConstants;
import com.syvitix.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Slokan extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Static, so the player outlives a single activity instance; onResume builds one only when
     * this is null, and releasePlayer sets it back to null.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * Both hold milliseconds from the player; updateView also reads startTime, where a nonzero
     * value means a track had been loaded.
     */
    private double startTime = 0;
    private double finalTime = 0;

    @BindView(R.id.track_view_one)
    TextView track_view_one;

    @BindView(R.id.start_time) TextView start_time;
    @BindView(R.id.end_time) TextView end_time;
    @BindView(R.id.backward)
    ImageView backward;
    @BindView(R.id.forward)
    ImageView forward;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.player_control)
    ImageView mPlayerControl;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.player_ll)
    LinearLayout player_ll;
    private boolean isGuest;

    private int forwardTime = 5000; //5 seconds
    private int backwardTime = 5000; //5 seconds

    /**
     * Created during construction on the main thread, so UpdateSongTime runs there and can touch
     * views.
     */
    private Handler myHandler = new Handler();
    /**
     * Index into slokasLists of the current sloka; it follows the spinner selection and is saved
     * across recreation.
     */
    int pos;

    /**
     * Stays empty unless setSlokasLists finds slokas, so the size checks elsewhere see zero in
     * that case.
     */
    List<SlokasList> slokasLists = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the default font that SyviTixApplication sets on to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slokan);
        ButterKnife.bind(this);
        // Prefs are read on every create, saved state or not, because the list itself is not put
        // in the bundle.
        readPrefsData();
        if (savedInstanceState == null) {
            readIntentData();
        } else {
            // After recreation the position and guest flag come from onSaveInstanceState, not from
            // the intent.
            pos = savedInstanceState.getInt(AppConstants.POSITION, 0);
            isGuest = savedInstanceState.getBoolean(AppConstants.IS_GUEST, false);
        }
    }

    private void readPrefsData() {
        Gson gson = CommonUtils.getGsonInstance();
        String subStr = PreferenceManager.getStringValue(PreferenceManager.SLOKANS);
        Subject subject = gson.fromJson(subStr, Subject.class);
        setSlokasLists(subject);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            isGuest = intent.getBooleanExtra(AppConstants.IS_GUEST, false);
            // A POSITION of -1 leaves pos at its default of 0, and a missing extra also gives 0.
            if ((intent.getIntExtra(AppConstants.POSITION, 0)) != -1) {
                pos = intent.getIntExtra(AppConstants.POSITION, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Setup runs 100 ms later on a fresh handler and is skipped while a player exists, so
        // returning to the screen does not refill the spinner.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            progressBar.setVisibility(View.GONE);

                            // Times are in milliseconds; for example, a duration of 125000 shows
                            // as 2 min, 5 sec, because 125 s minus the 120 s of two whole minutes
                            // leaves 5.
                            finalTime = mMediaPlayer.getDuration();
                            startTime = mMediaPlayer.getCurrentPosition();
                            seekBar.setMax((int) finalTime);
                            end_time.setText(String.format("%d min, %d sec",
                                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))
                            ));
                            start_time.setText(String.format("%d min, %d sec",
                                    TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
                            ));
                            seekBar.setProgress((int) startTime);
                            // Starts the 100 ms refresh loop in UpdateSongTime.
                            myHandler.postDelayed(UpdateSongTime, 100);
                            mPlayerControl.setEnabled(true);
                            // With 5 slokas, pos 0 disables backward and pos 4 disables forward;
                            // the middle positions enable both.
                            if (pos == 0) {
                                backward.setEnabled(false);
                            } else {
                                backward.setEnabled(true);
                            }
                            int size = slokasLists.size() - 1;
                            if (pos == size) {
                                forward.setEnabled(false);
                            } else {
                                forward.setEnabled(true);
                            }
                            // A freshly prepared player is not playing, so this toggle starts
                            // playback.
                            togglePlayPause();
                        }
                    });
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mPlayerControl.setImageResource(R.drawable.ic_play);
                            if (slokasLists != null && slokasLists.size() > 0) {
                                // Advancing goes through spinner.setSelection so that
                                // onItemSelected loads the next sloka. After the last sloka, pos
                                // is pulled back to the last index and a completion message is
                                // shown instead.
                                pos = pos + 1;
                                int size = slokasLists.size() - 1;
                                if (pos <= size) {
                                    spinner.setSelection(pos);
                                } else {
                                    pos = slokasLists.size() - 1;
                                    CommonUtils.showMessage(Slokan.this, getString(R.string.error_sloka_completion));
                                }
                            }
                        }
                    });

                    // The spinner is filled only after the player exists, because a selection
                    // reaches updateView, which uses mMediaPlayer.
                    if (slokasLists != null) {
                        setSpinner();
                    }
                }
            }
        }, 100);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(AppConstants.POSITION, pos);
        outState.putBoolean(AppConstants.IS_GUEST, isGuest);
    }

    /**
     * Shows the Sanskrit text, plus the first other-language version after a blank line when one
     * exists, then loads the sloka's audio into the player.
     */
    private void updateView(SlokasList sloka) {

        String slokaTxt = sloka.getSanskritSloka();
        if (sloka.getSlokasOtherLang() != null && sloka.getSlokasOtherLang().size() > 0) {
            slokaTxt = slokaTxt + System.getProperty("line.separator");
            slokaTxt = slokaTxt + System.getProperty("line.separator");
            slokaTxt = slokaTxt + sloka.getSlokasOtherLang().get(0).getLanguageSloka();
        }
        track_view_one.setText(slokaTxt);
        track_view_one.setMovementMethod(new ScrollingMovementMethod());

        // setDataSource is only allowed on an idle player, so any playing or previously loaded
        // track is stopped and reset first.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        } else {
            if (startTime != 0) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
        }
        try {
            if (sloka.getSlokaAudioPath() != null && !sloka.getSlokaAudioPath().equals("")) {
                mMediaPlayer.setDataSource("http://audio.example/" + sloka.getSlokaAudioPath());
                // The controls stay disabled until onPrepared or an error path decides their
                // state.
                mPlayerControl.setEnabled(false);
                backward.setEnabled(false);
                forward.setEnabled(false);
                // prepare blocks while the stream loads, so it runs on a worker thread, and each
                // view change is posted back with runOnUiThread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            });
                            mMediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    mPlayerControl.setEnabled(false);
                                    backward.setEnabled(false);
                                    forward.setEnabled(false);
                                    CommonUtils.showMessage(Slokan.this, getString(R.string.error_audio));

                                }
                            });
                        }
                    }
                });

                thread.start();
            } else {
                // A sloka without an audio path keeps its text shown but disables all playback
                // controls.
                mPlayerControl.setEnabled(false);
                backward.setEnabled(false);
                forward.setEnabled(false);
                CommonUtils.showMessage(this, getString(R.string.error_no_audio));
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            mPlayerControl.setEnabled(false);
            backward.setEnabled(false);
            forward.setEnabled(false);
            CommonUtils.showMessage(this, getString(R.string.error_audio));

        }
    }

    private void getSlokans(int position) {
        if (slokasLists != null && slokasLists.size() > 0) {
            // position must be a valid index; callers pass spinner positions.
            SlokasList sloka = slokasLists.get(position);

            // Progress is recorded only for users who are not guests and have a USER_ID value.
            // That value is parsed as LastReadSloka JSON, given this sloka's UID and position, and
            // written back.
            if (!isGuest && !PreferenceManager.getStringValue(PreferenceManager.USER_ID).equalsIgnoreCase("")) {
                Gson gson = CommonUtils.getGsonInstance();
                LastReadSloka lastReadSloka = gson.fromJson(PreferenceManager.getStringValue(PreferenceManager.USER_ID), LastReadSloka.class);
                lastReadSloka.setSlokaUID(sloka.getSlokaUID());
                lastReadSloka.setSloPos(position);
                PreferenceManager.setStringValue(PreferenceManager.USER_ID, gson.toJson(lastReadSloka, LastReadSloka.class));
            }
            updateView(sloka);
        }
    }

    private void setSlokasLists(Subject subject) {
        // Each link is checked, so a missing subject, no chapters or an empty first chapter leaves
        // the empty list in place.
        if (subject != null && subject.getChapters() != null && subject.getChapters().size() > 0 && subject.getChapters().get(0).getSlokasList() != null && subject.getChapters().get(0).getSlokasList().size() > 0) {
            slokasLists = subject.getChapters().get(0).getSlokasList();
        }
    }


    private void setSpinner() {
        spinner.setOnItemSelectedListener(this);
        List<String> slokas = new ArrayList<>();
        // Items are sloka names in list order, so spinner position i is slokasLists index i.
        for (SlokasList s : slokasLists) {
            slokas.add(s.getSlokaName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, slokas);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Selecting pos reaches onItemSelected, which loads the starting sloka.
        spinner.setSelection(pos);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
        if (mMediaPlayer != null) {
            // Reset first so the player is idle before the new data source is set; no track is
            // loaded now.
            mMediaPlayer.reset();
            startTime = 0;
        }
        pos = i;
        getSlokans(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Reschedules itself every 100 ms while a player exists, and stops once releasePlayer sets the
     * player to null.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if (mMediaPlayer != null) {
                startTime = mMediaPlayer.getCurrentPosition();
                start_time.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
                ));
                seekBar.setProgress((int) startTime);
                myHandler.postDelayed(this, 100);
            }
        }
    };

    @OnClick({R.id.backward, R.id.forward, R.id.back, R.id.player_control})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.backward:
                // On the first sloka backward wraps to the last: with 5 slokas, pos becomes 5 and
                // position 4 is selected, after which onItemSelected sets pos to 4.
                if (pos == 0) {
                    pos = slokasLists.size();
                    spinner.setSelection(pos - 1);
                } else {
                    spinner.setSelection(pos - 1);
                }
                break;
            case R.id.forward:
                int size = slokasLists.size() - 1;
                // On the last sloka forward wraps to the first: pos becomes -1 and position 0 is
                // selected.
                if (pos == size) {
                    pos = -1;
                    spinner.setSelection(pos + 1);
                } else {
                    spinner.setSelection(pos + 1);
                }
                break;
            case R.id.player_control:
                togglePlayPause();
                break;
        }
    }


    private void togglePlayPause() {

        // Switches between playing and paused and shows the icon for the next action: play while
        // paused, pause while playing.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayerControl.setImageResource(R.drawable.ic_play);
        } else {
            mMediaPlayer.start();
            mPlayerControl.setImageResource(R.drawable.ic_pause);
        }
    }


    @Override
    protected void onDestroy() {
        // With the static field back to null, the next Slokan builds its own player in onResume.
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // stop runs only while playing; release then frees the player in either case.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

}
