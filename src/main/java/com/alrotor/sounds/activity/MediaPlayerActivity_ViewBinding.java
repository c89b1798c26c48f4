package com.alrotor.sounds.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdView;
import com.alrotor.motivationalsounds.R;
import com.skyfishjy.library.RippleBackground;

public class MediaPlayerActivity_ViewBinding implements Unbinder {
    private MediaPlayerActivity target;

    public MediaPlayerActivity_ViewBinding(MediaPlayerActivity target, View source) {
        this.target = target;

        target.backButton = a_2.a(source, R.id.backButton, "field 'backButton'", Button.class);
        target.favoriteButton = a_2.a(source, R.id.favoriteButton, "field 'favoriteButton'", Button.class);
        target.imageView = a_2.a(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.rippleBackground = a_2.a(source, R.id.rippleBackground, "field 'rippleBackground'", RippleBackground.class);
        target.titleTextView = a_2.a(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.seekBar = a_2.a(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.currentPositionTextView = a_2.a(source, R.id.currentPositionTextView, "field 'currentPositionTextView'", TextView.class);
        target.durationTextView = a_2.a(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
        target.playButton = a_2.a(source, R.id.playButton, "field 'playButton'", Button.class);
        target.pauseButton = a_2.a(source, R.id.pauseButton, "field 'pauseButton'", Button.class);
        target.previousButton = a_2.a(source, R.id.previousButton, "field 'previousButton'", Button.class);
        target.nextButton = a_2.a(source, R.id.nextButton, "field 'nextButton'", Button.class);
        target.shuffleButton = a_2.a(source, R.id.shuffleButton, "field 'shuffleButton'", Button.class);
        target.repeatButton = a_2.a(source, R.id.repeatButton, "field 'repeatButton'", Button.class);
        target.setWallpaperFab = a_2.a(source, R.id.setWallpaperFab, "field 'setWallpaperFab'", FloatingActionButton.class);
        target.shareFab = a_2.a(source, R.id.shareFab, "field 'shareFab'", FloatingActionButton.class);
        target.adView = a_2.a(source, R.id.adView, "field 'adView'", AdView.class);
    }
}
