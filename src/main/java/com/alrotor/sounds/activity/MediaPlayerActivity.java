/*
 * Plays the media file of one content item from a local file, and lets the user step through,
 * shuffle and repeat the list of content for the current filter. onCreate finds the content from
 * the "id" intent extra, creates the player, wires the listeners and calls loadMedia. loadMedia
 * either downloads a missing file, which reports back through onResult, or starts an async
 * prepare; onPrepared then runs startPlayback, which starts the sound and a 100 ms progress loop.
 * resetPlayer puts the player and controls back into an unprepared state, and the needsPrepare
 * flag it sets tells the play button to prepare again before starting. Both rewarded-video reward
 * callbacks reset a stored wallpaper count to zero.
 */
package com.alrotor.sounds.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alrotor.motivationalsounds.R;
import com.alrotor.sounds.model.Content;
import com.alrotor.sounds.storage.ApiConstants;
import com.alrotor.sounds.storage.ContentStore;
import com.alrotor.sounds.util.MediaUtils;
import com.alrotor.sounds.util.NetworkHelper;
import com.alrotor.sounds.util.Preferences;
import com.alrotor.sounds.util.Utils;
import com.skyfishjy.library.RippleBackground;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MediaPlayerActivity extends AppCompatActivity
        implements MediaPlayer.OnPreparedListener, RewardedVideoAdListener,
        MediaUtils.ProgressListener {

    private static final String TAG = MediaPlayerActivity.class.getSimpleName();
    /**
     * Static, so one player is shared by every instance of this activity; onCreate replaces it and
     * onDestroy releases it and sets it to null.
     */
    private static MediaPlayer mediaPlayer;
    @BindView(R.id.backButton)
    Button backButton;
    @BindView(R.id.favoriteButton)
    Button favoriteButton;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.rippleBackground)
    RippleBackground rippleBackground;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.currentPositionTextView)
    TextView currentPositionTextView;
    @BindView(R.id.durationTextView)
    TextView durationTextView;
    @BindView(R.id.playButton)
    Button playButton;
    @BindView(R.id.pauseButton)
    Button pauseButton;
    @BindView(R.id.previousButton)
    Button previousButton;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.shuffleButton)
    Button shuffleButton;
    @BindView(R.id.repeatButton)
    Button repeatButton;
    @BindView(R.id.setWallpaperFab)
    FloatingActionButton setWallpaperFab;
    @BindView(R.id.shareFab)
    FloatingActionButton shareFab;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Bound to the main looper, so the progress loop's UI updates run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by a new instance on each startPlayback call; removeCallbacks in resetPlayer and
     * onDestroy stops only the instance held here.
     */
    private Runnable progressRunnable;
    /**
     * Toggled by the shuffle button; while true, contentList is in shuffled order.
     */
    private boolean shuffleEnabled;
    /**
     * Toggled by the repeat button and read only in the completion listener, where it picks
     * between replaying the track and moving to the next one.
     */
    private boolean repeatEnabled;
    /**
     * Replaced in onCreate by the store's list for the current filter; the shuffle button reorders
     * it in place or refills it.
     */
    private List<Content> contentList = new ArrayList<>();
    private Content content;
    /**
     * Position of content in contentList; the previous and next buttons wrap around it at both
     * ends.
     */
    private int currentIndex;
    /**
     * Kept so that a failed prepare, here or in onResult, can pass the same URL to renewFile.
     */
    private String mediaUrl;
    /**
     * Null while no local copy of the media exists; the play button reuses it to prepare again
     * after a reset.
     */
    private FileDescriptor fileDescriptor;
    private ProgressDialog progressDialog;
    /**
     * True until startPlayback runs and set back by resetPlayer; it decides whether a play click
     * prepares or resumes.
     */
    private boolean needsPrepare = true;
    /**
     * onCreate picks one of these at random as the background image.
     */
    private List<Integer> wallpaperResIds = Arrays.asList(R.drawable.bg_1, R.drawable.bg_2,
            R.drawable.bg_3, R.drawable.bg_4,
            R.drawable.bg_5, R.drawable.bg_6);
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Shows the item's favorite state and title, then prepares its local file, or downloads the
     * file first when none exists. Failures in the first block finish the activity. A failed reset
     * is ignored. A failed setDataSource or prepare shows a toast and calls renewFile, and the
     * activity finishes only if that call throws too.
     */
    private void loadMedia(Content content) {
        try {
            if (content.isFavorite()) {
                favoriteButton.setBackgroundResource(R.drawable.ic_favorited_white);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.ic_favorite_white);
            }
            titleTextView.setText(content.getTitle());

            // For example, media "a.mp3" gives the base URL followed by "/media/a.mp3".
            mediaUrl = ApiConstants.baseUrl + "/media/" + content.getMedia();
            fileDescriptor = MediaUtils.getFileDescriptor(content.getMedia());
            // No local copy yet; play stays disabled until onResult re-enables it after a
            // successful download.
            if (fileDescriptor == null) {
                playButton.setEnabled(false);
                if (NetworkHelper.isNetworkAvailable()) {
                    // The activity is passed both as context and as the listener, so the outcome
                    // arrives in onResult; the method returns before touching the player.
                    new MediaUtils.DownloadTask(this, this).execute(mediaUrl);
                    showProgressDialog();
                    return;
                } else {
                    Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                playButton.setEnabled(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMedia: ", e);
            finish();
            return;
        }

        try {
            if (mediaPlayer != null) {
                // Reset returns the player to the Idle state, which setDataSource requires if the
                // player already holds a source.
                mediaPlayer.reset();
            }
        } catch (Exception ignored) {
        }

        try {
            mediaPlayer.setDataSource(fileDescriptor);
            // When preparing completes, onPrepared calls startPlayback, so a loaded track starts
            // playing without a click.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            try {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                MediaUtils.renewFile(mediaUrl);
            } catch (Exception ex) {
                Log.e(TAG, "loadMedia: ", ex);
                finish();
            }
        }
    }

    private void loadAd() {
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }

    /**
     * Runs from onPrepared. Both the seek bar's maximum and its progress use milliseconds, so
     * positions from the player map onto it directly.
     */
    private void startPlayback() {
        int duration = mediaPlayer.getDuration();
        seekBar.setMax(duration);
        seekBar.setEnabled(true);
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        updateCurrentPosition();
                    }
                    // Reposts itself every 100 ms even while paused; only the removeCallbacks in
                    // resetPlayer and onDestroy ends the loop.
                    handler.postDelayed(this, 100);
                } catch (Exception e) {
                    Log.e(TAG, "runnable: ", e);
                    resetPlayer();
                }
            }
        };

        // Worked example: a duration of 125400 ms is 125.4 s, so minute is 2 and seconds are 125 -
        // 120 = 5, giving "02:05"; lengths of 100 minutes or more show three minute digits.
        double mediaFileLengthInSeconds = mediaPlayer.getDuration() * 1.0 / 1000;
        int minute = (int) (mediaFileLengthInSeconds / 60);
        String minuteString = String.format(Locale.US, "%02d", minute);
        String secondString = String.format(Locale.US, "%02d", (int) mediaFileLengthInSeconds - (minute * 60));
        durationTextView.setText(minuteString + ":" + secondString);

        durationTextView.setVisibility(View.VISIBLE);
        playButton.setEnabled(true);
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        // Previous and next are enabled only here and disabled in resetPlayer, so tracks can be
        // switched only after one has been prepared.
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
        if (!rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.startRippleAnimation();
        }
        mediaPlayer.start();
        // The first progress tick comes 100 ms after playback starts.
        handler.postDelayed(progressRunnable, 100);
        // Lets the next play click resume with start() instead of preparing again.
        needsPrepare = false;
    }

    private void setupListeners() {
        // If the content's id is not in the list, currentIndex keeps its earlier value, which
        // starts at 0.
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i).getId() == content.getId()) {
                currentIndex = i;
                break;
            }
        }

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = currentIndex - 1;
                // With five items, stepping back from index 0 wraps to 4.
                if (currentIndex < 0) {
                    currentIndex = contentList.size() - 1;
                }
                // Resetting first stops the progress loop and puts the player in Idle, so
                // loadMedia can set the new source.
                resetPlayer();
                content = contentList.get(currentIndex);
                loadMedia(content);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = currentIndex + 1;
                // With five items, stepping forward from index 4 wraps to 0.
                if (currentIndex >= contentList.size()) {
                    currentIndex = 0;
                }
                resetPlayer();
                content = contentList.get(currentIndex);
                loadMedia(content);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // After a reset the player holds no source, so a click only starts an async
                    // prepare; startPlayback then updates the buttons. A click while the first
                    // prepare still runs restarts it, since setDataSource needs the Idle state.
                    if (needsPrepare) {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(fileDescriptor);
                        mediaPlayer.prepareAsync();
                        return;
                    }
                    // A prepared but paused player resumes from its current position.
                    if (!mediaPlayer.isPlaying()) {
                        if (!rippleBackground.isRippleAnimationRunning()) {
                            rippleBackground.startRippleAnimation();
                        }
                        mediaPlayer.start();
                        playButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: ", e);
                    resetPlayer();
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        if (rippleBackground.isRippleAnimationRunning()) {
                            rippleBackground.stopRippleAnimation();
                        }
                        mediaPlayer.pause();
                        pauseButton.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                    } else {
                        // A pause click while the player isn't playing leaves it in the unprepared
                        // state, with the play button showing.
                        resetPlayer();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: ", e);
                    resetPlayer();
                }
            }
        });

        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes only the flag and icon; the effect comes when the current track
                // completes.
                if (repeatEnabled) {
                    repeatEnabled = false;
                    repeatButton.setBackgroundResource(R.drawable.ic_repeat_white);
                } else {
                    repeatEnabled = true;
                    repeatButton.setBackgroundResource(R.drawable.ic_repeat_primary);
                }
            }
        });

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shuffleEnabled) {
                    shuffleEnabled = false;
                    shuffleButton.setBackgroundResource(R.drawable.ic_shuffle_white);
                    // Turning shuffle off restores the store's order by fetching the list again
                    // rather than undoing the shuffle.
                    contentList.clear();
                    contentList.addAll(ContentStore.getInstance().getContentForCurrentFilter());
                } else {
                    shuffleEnabled = true;
                    shuffleButton.setBackgroundResource(R.drawable.ic_shuffle_primary);
                    Collections.shuffle(contentList);
                }
                // Finds the current item again in the new order, so previous and next continue
                // from the track that is playing.
                for (int i = 0; i < contentList.size(); i++) {
                    if (contentList.get(i).getId() == content.getId()) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the in-memory flag and icon, then saves the item through the store.
                if (content.isFavorite()) {
                    favoriteButton.setBackgroundResource(R.drawable.ic_favorite_white);
                    content.setFavorite(false);
                } else {
                    favoriteButton.setBackgroundResource(R.drawable.ic_favorited_white);
                    content.setFavorite(true);
                }
                ContentStore.getInstance().saveContent(content);
            }
        });

        // Stays disabled until startPlayback enables it, so the user cannot seek before the player
        // is prepared.
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    /*
                     * We're not interested in programmatically generated changes to
                     * the progress bar's position.
                     */
                    mediaPlayer.seekTo(progress);
                    // Refreshes the bar and label at once instead of waiting for the next 100 ms
                    // tick.
                    updateCurrentPosition();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Uses the same mm:ss arithmetic as the duration label; for example, 61000 ms becomes 61 s, so
     * minute is 1 and seconds are 1, giving "01:01".
     */
    private void updateCurrentPosition() {
        double currentPositionInSeconds = mediaPlayer.getCurrentPosition() * 1.0 / 1000;
        seekBar.setProgress(mediaPlayer.getCurrentPosition());

        int minute = (int) (currentPositionInSeconds / 60);
        String minuteString = String.format(Locale.US, "%02d", minute);
        String secondString = String.format(Locale.US, "%02d", (int) currentPositionInSeconds - (minute * 60));
        currentPositionTextView.setText(minuteString + ":" + secondString);
    }

    private void showProgressDialog() {
        try {
            // Dismisses any earlier dialog first, so at most one is showing.
            hideProgressDialog();
            progressDialog = new ProgressDialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(true);
            // Cancelling only hides the dialog; the download task keeps running and still reports
            // to onResult.
            progressDialog.setCancelable(true);
            progressDialog.show();
            // Called after show(), since ProgressDialog builds its own layout when first shown,
            // which would replace a content view set earlier.
            progressDialog.setContentView(R.layout.download_progress_dialog);
        } catch (Exception e) {
            Log.e(TAG, "showProgressDialog: ", e);
        }
    }

    /**
     * Does nothing if no dialog was created or it is no longer showing; any failure is logged.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "hideProgressDialog: ", e);
        }

    }

    // Rewarded video ad callbacks
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // Resets the stored wallpaper count to 0, the same as onRewarded does.
        Preferences.getInstance().setWallpaperCount(0);
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Resets the stored wallpaper count to 0 when the reward is granted.
        Preferences.getInstance().setWallpaperCount(0);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    /**
     * Result of the media file download.
     *
     * @param state 1 when the download completed, any other value when it failed
     */
    @Override
    public void onResult(int state) {
        // The dialog is hidden on both success and failure.
        hideProgressDialog();
        if (state == 1) {
            Toast.makeText(MediaPlayerActivity.this, R.string.download_completed, Toast.LENGTH_SHORT).show();
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
            } catch (Exception ignored) {
            }
            try {
                // The descriptor is read again because the download has just written the file.
                fileDescriptor = MediaUtils.getFileDescriptor(content.getMedia());
                mediaPlayer.setDataSource(fileDescriptor);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Log.e(TAG, "onComplete: ", e);
                Toast.makeText(MediaPlayerActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                MediaUtils.renewFile(mediaUrl);
            }
            // Play is enabled again even when the prepare step above failed.
            playButton.setEnabled(true);
        } else {
            // Play stays disabled, as loadMedia left it.
            Toast.makeText(MediaPlayerActivity.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests a new ad after one closes, so another can be ready.
        loadAd();
    }

    @SuppressLint("SetTextI18n")
    public void resetPlayer() {
        if (rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.stopRippleAnimation();
            rippleBackground.clearAnimation();
        }
        needsPrepare = true;
        Log.i(TAG, "Media Player is resetting");
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            Log.e(TAG, "resetMediaPlayer: ", e);
        }
        pauseButton.setVisibility(View.GONE);
        playButton.setEnabled(true);
        playButton.setVisibility(View.VISIBLE);
        previousButton.setEnabled(false);
        nextButton.setEnabled(false);
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        currentPositionTextView.setText("00:00");
        durationTextView.setVisibility(View.INVISIBLE);
        handler.removeCallbacks(progressRunnable);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        // Views must be bound before anything below uses them.
        ButterKnife.bind(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The random index falls in 0..5, one for each of the six backgrounds.
        imageView.setImageResource(wallpaperResIds.get(new Random().nextInt(wallpaperResIds.size())));

        int id = getIntent().getIntExtra("id", 0);
        // 0 is the default used when the intent has no "id" extra, so the activity closes.
        if (id == 0) {
            finish();
            return;
        }
        content = ContentStore.getInstance().getContentById(id);
        if (content == null) {
            finish();
            return;
        }

        Utils.loadAd(getApplicationContext(), adView);

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleTextView.setText(content.getTitle());
        currentPositionTextView.setText("00:00");
        durationTextView.setVisibility(View.INVISIBLE);

        // Must be set before setupListeners, which searches this list for the current item.
        contentList = ContentStore.getInstance().getContentForCurrentFilter();

        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }

        // Created before the listeners and loadMedia, which both depend on it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Toast.makeText(MediaPlayerActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                // Returning false means the player also calls the completion listener, so after an
                // error the player resets and then repeats or moves to the next track.
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resetting first sets needsPrepare, so the synthetic play click prepares the same
                // file again, while the next click moves on and loads the next item.
                resetPlayer();
                if (repeatEnabled) {
                    // Sound effects are turned off around performClick so that the automatic click
                    // makes no click sound.
                    playButton.setSoundEffectsEnabled(false);
                    playButton.performClick();
                    playButton.setSoundEffectsEnabled(true);
                } else {
                    nextButton.setSoundEffectsEnabled(false);
                    nextButton.performClick();
                    nextButton.setSoundEffectsEnabled(true);
                }
            }
        });

        // Needs content and contentList to be set, since it looks up the current index.
        setupListeners();

        loadMedia(content);
        loadAd();
    }

    @Override
    public void onDestroy() {
        // Null when onCreate finished early for lack of content.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        // Stops the progress loop before the player is released, so no tick reads a released
        // player.
        handler.removeCallbacks(progressRunnable);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Set to null so that the null checks on the shared field skip a released player.
                mediaPlayer = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy: ", e);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Forwards the pause to the rewarded ad.
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Called by the player after prepareAsync completes.
        startPlayback();
    }

    @Override
    public void onResume() {
        // Forwards the resume to the rewarded ad.
        rewardedVideoAd.resume(this);
        super.onResume();
    }
}
