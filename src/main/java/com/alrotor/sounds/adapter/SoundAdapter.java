/*
 * Shows a list of Content items as rows, each with its title on a background color from a fixed
 * palette. The constructor works out one color per item up front, and binding reads that color by
 * position, so contents and itemColors are expected to have the same length. Tapping a row's image
 * opens MediaPlayerActivity with the item's id as the "id" extra.
 */
package com.alrotor.sounds.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrotor.motivationalsounds.R;
import com.alrotor.sounds.activity.MediaPlayerActivity;
import com.alrotor.sounds.model.Content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter {

    private static final String TAG = "SoundAdapter";

    private Context context;
    private List<Content> contents;
    private List<String> colors = Arrays.asList("#5e35b1", "#3949ab", "#1e88e5", "#039be5", "#00acc1",
            "#00897b", "#43a047", "#7cb342", "#c0ca33", "#fdd835", "#6d4c41", "#757575", "#546e7a");
    /**
     * Parallel to contents: entry n is the color string for row n, filled by assignColors.
     */
    private List<String> itemColors = new ArrayList<>();

    public SoundAdapter(Context context, List<Content> contents) {
        this.context = context;
        this.contents = contents;
        assignColors();
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot, not the item, if the list order
        // changes.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sound, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    /**
     * A new click listener is set on every bind and captures the Content for this position, so a
     * recycled view always launches the item it currently shows.
     */
    public void bindViewHolder(final ViewHolder holder, int position) {
        final Content content = contents.get(position);
        holder.parentLayout.setBackgroundColor(Color.parseColor(itemColors.get(position)));
        holder.textView.setText(content.getTitle());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MediaPlayerActivity.class);
                intent.putExtra("id", content.getId());
                context.startActivity(intent);
            }
        });
    }

    // Cycles through the palette so every item gets a background color
    public void assignColors() {
        itemColors.clear();
        int j = 0;
        for (int i = 0; i < contents.size(); i++, j++) {
            // Wraps the palette index: with 13 colors, item 13 sets j back to 0 and gets "#5e35b1"
            // again, and item 14 gets "#3949ab".
            if (j >= colors.size()) j = 0;
            itemColors.add(colors.get(j));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parentLayout)
        public RelativeLayout parentLayout;

        @BindView(R.id.imageView)
        public ImageView imageView;

        @BindView(R.id.textView)
        public TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they are null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

}
