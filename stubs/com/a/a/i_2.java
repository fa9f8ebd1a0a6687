// Stand-in for the app's obfuscated image-loading calls, handed on to Glide 3.7.0:
// i_2.a(activity).a(url).h().a(placeholder).b(error).a(thumbnail).b().a(imageView).
package com.a.a;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class i_2 {
    private final RequestManager manager;
    private DrawableRequestBuilder<String> request;

    private i_2(RequestManager manager) {
        this.manager = manager;
    }

    // Glide.with
    public static i_2 a(Activity activity) {
        return new i_2(Glide.with(activity));
    }

    // load
    public i_2 a(String url) {
        request = manager.load(url);
        return this;
    }

    // centerCrop
    public i_2 h() {
        request = request.centerCrop();
        return this;
    }

    // placeholder
    public i_2 a(int resId) {
        request = request.placeholder(resId);
        return this;
    }

    // error
    public i_2 b(int resId) {
        request = request.error(resId);
        return this;
    }

    // thumbnail
    public i_2 a(float sizeMultiplier) {
        request = request.thumbnail(sizeMultiplier);
        return this;
    }

    // crossFade
    public i_2 b() {
        request = request.crossFade();
        return this;
    }

    // into
    public void a(ImageView view) {
        request.into(view);
    }
}
