/*
 * Fills MainActivity's three bound view fields from a root view and clears them again on unbind.
 */
package com.alrotor.sounds.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.alrotor.motivationalsounds.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Each lookup requires the view to exist with the given type; the quoted string names the
     * field in the failure message.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
        // Nulling the fields and the target drops the references to the views after unbind.
        target.drawer = null;
        target.recyclerView = null;
        target.adView = null;
        target = null;
    }
}
