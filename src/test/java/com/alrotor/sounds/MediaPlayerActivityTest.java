/*
 * Drives MediaPlayerActivity over Robolectric's ShadowMediaPlayer. Before each test three clips
 * are stored and marked synced, and every data source reports DURATION until a test swaps the
 * provider. A clip is either cached as a one-byte file under the media folder, or left uncached so
 * the activity downloads it from the local BackendServer. Helpers read state from views: playing
 * means pause shows and play is gone, look tells which drawable a background came from, and click
 * adds 50 ms of looper time so player callbacks arrive.
 */
package com.alrotor.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrotor.motivationalsounds.R;
import com.alrotor.sounds.activity.MainActivity;
import com.alrotor.sounds.activity.MediaPlayerActivity;
import com.alrotor.sounds.storage.ContentStore;
import com.alrotor.sounds.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class MediaPlayerActivityTest extends AppTest {
    /**
     * 125400 ms is 2 min 5.4 s, shown as 02:05 in the duration label.
     */
    private static final int DURATION = 125400;

    @Before
    public void storeClips() {
        // the ripple animation never ends: frames must not move the clock on their own
        ShadowChoreographer.setPaused(true);
        // Each data source reports DURATION with no preparation delay; tests needing another
        // length, a delay or a failing prepare set their own provider.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        ContentStore.getInstance().saveContents(Arrays.asList(clip(1, "One", "tone_1.wav", false),
                clip(2, "Two", "tone_2.wav", false), clip(3, "Three", "tone_3.wav", false)));
        Preferences.getInstance().saveLastSyncDate();
    }

    private ActivityController<MediaPlayerActivity> player(int id) {
        return Robolectric.buildActivity(MediaPlayerActivity.class,
                new Intent(app(), MediaPlayerActivity.class).putExtra("id", id));
    }

    /**
     * A single byte is enough for the app to treat the clip as cached, since the emulated player
     * never reads the content.
     */
    private File cached(String media) throws Exception {
        File file = new File(app().getFilesDir(), "media/" + media);
        Files.write(file.toPath(), new byte[]{1});
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean playing(Activity activity) {
        return activity.findViewById(R.id.pauseButton).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.playButton).getVisibility() == View.GONE;
    }

    private static int look(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    // a frame runs the layout pass that holds back the player's callbacks
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Offline with stored clips, the first tile is clip 3, the highest id, and tapping its image
     * puts 3 in the started intent's id extra.
     */
    @Test
    public void tappingATileOpensItsClipAndBackCloses() {
        goOffline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(3, opened.getIntExtra("id", 0));

        // Building the player from the intent MainActivity started checks the real hand-off
        // between the screens.
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, opened).setup().get();
        assertEquals("Three", text(player, R.id.titleTextView));
        assertNotNull(((ImageView) player.findViewById(R.id.imageView)).getDrawable());
        player.findViewById(R.id.backButton).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void uncachedClipDownloadsAndPlaysThenPlaysFromTheCache() throws Exception {
        // create alone shows the download dialog. After the download the toast says Download
        // completed, the file holds the server's 2044 bytes and playback has begun.
        startServer();
        ActivityController<MediaPlayerActivity> first = player(1).create();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MediaPlayerActivity player = first.start().resume().visible().get();
        waitFor(() -> playing(player));
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2044, new File(app().getFilesDir(), "media/tone_1.wav").length());
        assertEquals("02:05", text(player, R.id.durationTextView));
        // 1.5 s of looper time moves playback to 1500 ms, and the position label drops the
        // fraction, showing 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:01", text(player, R.id.currentPositionTextView));
        // The first screen is destroyed before reopening. The second open finds tone_1.wav cached,
        // plays after one frame and shows no toast.
        first.pause().stop().destroy();

        ShadowToast.reset();
        MediaPlayerActivity cached = player(1).setup().get();
        settle();
        assertTrue(playing(cached));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAndOfflineDownloadsAreToldToTheUser() throws Exception {
        startServer();
        // Clip 4 points at a file the server has no copy of, so the download fails and no file is
        // left behind.
        ContentStore.getInstance().saveContent(clip(4, "Gone", "missing.wav", false));
        player(4).setup();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(app().getFilesDir(), "media/missing.wav").exists());

        // Offline, with tone_1.wav not cached here, the player only reports the missing connection
        // and keeps play disabled.
        goOffline();
        MediaPlayerActivity offline = player(1).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.findViewById(R.id.playButton).isEnabled());
    }

    @Test
    public void clipThatFailsToPrepareIsDeletedAndFetchedAgain() throws Exception {
        startServer();
        // Every source now fails to prepare. The app is expected to report an error, then fetch
        // the clip again, which overwrites the one-byte file with the server's 2044 bytes.
        File file = cached("tone_2.wav");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
        player(2).setup();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        waitFor(() -> file.length() == 2044);
    }

    @Test
    public void controlsPlayPauseStepWrapRepeatShuffleAndSeek() throws Exception {
        // 2000 ms clips let the end of a clip be reached within a few looper steps.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        cached("tone_1.wav");
        cached("tone_2.wav");
        cached("tone_3.wav");
        MediaPlayerActivity player = player(1).setup().get();
        settle();
        // The repeat button must have a width and end inside the window's width.
        View repeat = player.findViewById(R.id.repeatButton);
        int[] at = new int[2];
        repeat.getLocationInWindow(at);
        assertTrue(repeat.getWidth() > 0 && at[0] + repeat.getWidth() <= player.getWindow().getDecorView().getWidth());
        assertTrue(playing(player));
        click(player, R.id.pauseButton);
        assertFalse(playing(player));
        click(player, R.id.playButton);
        assertTrue(playing(player));

        // The list runs Three, Two, One by id, so next from One wraps to Three and previous from
        // Three wraps back to One, still playing.
        click(player, R.id.nextButton);
        assertEquals("Three", text(player, R.id.titleTextView));
        click(player, R.id.previousButton);
        assertEquals("One", text(player, R.id.titleTextView));
        assertTrue(playing(player));

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // Calling the listener with fromUser true acts as a user drag to 1500 ms; 150 ms later the
        // label reads 00:01.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1500, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("00:01", text(player, R.id.currentPositionTextView));

        // With repeat on, the 2000 ms clip seeked to 1500 ends within 600 ms and One starts again.
        click(player, R.id.repeatButton);
        assertEquals(R.drawable.ic_repeat_primary, look(player, R.id.repeatButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("One", text(player, R.id.titleTextView));
        assertTrue(playing(player));
        // With repeat off, 2100 ms covers a whole run of One, after which the player steps on and
        // wraps to Three.
        click(player, R.id.repeatButton);
        assertEquals(R.drawable.ic_repeat_white, look(player, R.id.repeatButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("Three", text(player, R.id.titleTextView));

        // Shuffle turned on and off again leaves plain stepping, so next from Three gives Two.
        click(player, R.id.shuffleButton);
        assertEquals(R.drawable.ic_shuffle_primary, look(player, R.id.shuffleButton));
        click(player, R.id.shuffleButton);
        assertEquals(R.drawable.ic_shuffle_white, look(player, R.id.shuffleButton));
        click(player, R.id.nextButton);
        assertEquals("Two", text(player, R.id.titleTextView));
    }

    @Test
    public void openingWithNoOrAnUnknownIdClosesThePlayer() {
        goOffline();
        // An intent with no id extra and one naming an id with no stored clip both make create
        // finish the activity.
        ActivityController<MediaPlayerActivity> noId = Robolectric.buildActivity(MediaPlayerActivity.class).create();
        assertTrue(noId.get().isFinishing());
        noId.destroy();
        ActivityController<MediaPlayerActivity> unknown = player(99).create();
        assertTrue(unknown.get().isFinishing());
        unknown.destroy();
    }

    @Test
    public void playTappedWhileTheClipPreparesStillPlaysIt() throws Exception {
        // A 500 ms preparation delay keeps the player preparing when play is tapped. Under EMULATE
        // a call in that state throws, so playing after 600 ms means the tap was carried out once
        // preparation ended.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(DURATION, 500));
        cached("tone_1.wav");
        MediaPlayerActivity player = player(1).setup().get();
        MediaPlayer mediaPlayer = ReflectionHelpers.getStaticField(MediaPlayerActivity.class, "mediaPlayer");
        // as on a device, a call in the wrong state throws
        shadowOf(mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        click(player, R.id.playButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(playing(player));
    }

    @Test
    public void steppingAndLeavingLetGoOfFilePlayerAndTimer() throws Exception {
        // With tone_1 and tone_3 cached, next from One wraps to Three, and opening Three must
        // close One's file descriptor.
        cached("tone_1.wav");
        cached("tone_3.wav");
        ActivityController<MediaPlayerActivity> controller = player(1).setup();
        MediaPlayerActivity player = controller.get();
        settle();
        FileDescriptor first = ReflectionHelpers.getField(player, "fileDescriptor");
        click(player, R.id.nextButton);
        assertFalse(first.valid());
        MediaPlayer mediaPlayer = ReflectionHelpers.getStaticField(MediaPlayerActivity.class, "mediaPlayer");
        // After destroy, the static player must be in END, meaning it was released, and the
        // progress runnable must be gone from the handler.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        Handler handler = ReflectionHelpers.getField(player, "handler");
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(player, "progressRunnable")));
    }

    @Test
    public void heartStoresTheFavoriteThatTheFavoritesListShows() {
        // Offline the clip cannot play, yet the heart still works: the favorite is stored in
        // ContentStore, the filled icon shows, and a MainActivity opened afterwards lists exactly
        // that one clip under Favorites.
        goOffline();
        MediaPlayerActivity player = player(2).setup().get();
        click(player, R.id.favoriteButton);
        assertTrue(ContentStore.getInstance().getContentById(2).isFavorite());
        assertEquals(R.drawable.ic_favorited_white, look(player, R.id.favoriteButton));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_favorites));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // A second tap clears the stored favorite and brings back the outline icon.
        click(player, R.id.favoriteButton);
        assertFalse(ContentStore.getInstance().getContentById(2).isFavorite());
        assertEquals(R.drawable.ic_favorite_white, look(player, R.id.favoriteButton));
    }
}
