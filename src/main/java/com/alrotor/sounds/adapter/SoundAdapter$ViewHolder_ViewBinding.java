/*
 * Looks up the three views of one list row inside the given root view and stores them in the
 * holder's fields, then clears them again on unbind.
 */
package com.alrotor.sounds.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotor.motivationalsounds.R;

public class SoundAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SoundAdapter.ViewHolder target;

    public SoundAdapter$ViewHolder_ViewBinding(SoundAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: the library call fails if the id is absent from source or the
        // view found is not of the named class.
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        target.parentLayout = null;
        target.imageView = null;
        target.textView = null;
        target = null;
    }
}
