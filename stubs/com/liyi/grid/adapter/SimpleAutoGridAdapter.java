/*
 * Stand-in for AutoGridView (com.liyi.grid, albert-lii), which no registry serves: the grid's
 * adapter for a list of images; each cell is a square ImageView that the ImageLoader fills.
 */
package com.liyi.grid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class SimpleAutoGridAdapter<T> extends BaseAdapter {

    private List<T> source;
    private ImageLoader imageLoader;

    public void setSource(List<T> list) {
        this.source = list;
        notifyDataSetChanged();
    }

    public void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return source == null ? 0 : source.size();
    }

    @Override
    public T getItem(int position) {
        return source.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imageLoader != null) {
            imageLoader.onLoadImage(position, source.get(position), view);
        }
        return view;
    }

    public interface ImageLoader {

        void onLoadImage(int position, Object source, ImageView view);
    }
}
