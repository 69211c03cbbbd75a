// Stand-in for the Glide image loader: only the calls this app makes, handing the loading on to
// Picasso. It shows the placeholder while loading and the error image for an empty address or a
// failed load.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class Glide {
    private static Picasso picasso;
    private final Context context;
    private String url;
    private int placeholder;
    private int error;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Glide placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public Glide error(int resourceId) {
        error = resourceId;
        return this;
    }

    public void into(ImageView view) {
        if (url == null || url.trim().isEmpty()) {
            view.setImageResource(error);
            return;
        }
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        RequestCreator request = picasso.load(url);
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        if (error != 0) {
            request.error(error);
        }
        request.into(view);
    }
}
