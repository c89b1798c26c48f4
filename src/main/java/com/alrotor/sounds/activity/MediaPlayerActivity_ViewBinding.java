/*
 * Assigns each annotated view field of the activity from the view with the matching id inside a
 * source view, and later clears those fields again. The constructor does the binding and unbind
 * undoes it, so a binding serves one attach and one detach.
 */
package com.alrotor.sounds.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdView;
import com.alrotor.motivationalsounds.R;
import com.skyfishjy.library.RippleBackground;

public class MediaPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the same activity's fields; unbind sets it to null.
     */
    private MediaPlayerActivity target;

    /**
     * Each lookup searches source for the id and casts the view to the named class; the quoted
     * field name identifies which binding failed when a view is missing or has another type.
     */
    public MediaPlayerActivity_ViewBinding(MediaPlayerActivity target, View source) {
        this.target = target;

        target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", Button.class);
        target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.favoriteButton, "field 'favoriteButton'", Button.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.rippleBackground, "field 'rippleBackground'", RippleBackground.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.currentPositionTextView = Utils.findRequiredViewAsType(source, R.id.currentPositionTextView, "field 'currentPositionTextView'", TextView.class);
        target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", Button.class);
        target.pauseButton = Utils.findRequiredViewAsType(source, R.id.pauseButton, "field 'pauseButton'", Button.class);
        target.previousButton = Utils.findRequiredViewAsType(source, R.id.previousButton, "field 'previousButton'", Button.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
        target.shuffleButton = Utils.findRequiredViewAsType(source, R.id.shuffleButton, "field 'shuffleButton'", Button.class);
        target.repeatButton = Utils.findRequiredViewAsType(source, R.id.repeatButton, "field 'repeatButton'", Button.class);
        target.setWallpaperFab = Utils.findRequiredViewAsType(source, R.id.setWallpaperFab, "field 'setWallpaperFab'", FloatingActionButton.class);
        target.shareFab = Utils.findRequiredViewAsType(source, R.id.shareFab, "field 'shareFab'", FloatingActionButton.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    /**
     * Clears every field bound in the constructor, then drops the target. Because target is null
     * afterwards, a second call throws a NullPointerException, so call it at most once.
     */
    @Override
    public void unbind() {
        target.backButton = null;
        target.favoriteButton = null;
        target.imageView = null;
        target.rippleBackground = null;
        target.titleTextView = null;
        target.seekBar = null;
        target.currentPositionTextView = null;
        target.durationTextView = null;
        target.playButton = null;
        target.pauseButton = null;
        target.previousButton = null;
        target.nextButton = null;
        target.shuffleButton = null;
        target.repeatButton = null;
        target.setWallpaperFab = null;
        target.shareFab = null;
        target.adView = null;
        target = null;
    }
}
