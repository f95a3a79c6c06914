/*
 * Image loader for the picture-selector library, backed by Glide and shared through getInstance.
 * Every method first checks the context with ActivityCompatHelper.assertValidRequest and quietly
 * does nothing if that fails; otherwise it builds a Glide request bound to that context. Album
 * covers and grid cells use fixed sizes and crops. The general loaders leave sizing to Glide or to
 * caller-supplied dimensions.
 */
package com.fenriria.app.uikit;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * @describe：Glide 加载引擎，单例模式。
 */
public class GlideEngine implements ImageEngine {

    /**
     * InstanceHolder is initialized on first access, so the shared engine is created then, and JVM
     * class initialization keeps concurrent first calls from creating two.
     */
    public static GlideEngine getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).
                load(url).
                into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Paired with resumeRequests for the same context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The 180x180 target is halved by sizeMultiplier to about 90x90 before the center crop and
        // the 8 px rounded corners are applied.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells always load at a fixed 200x200, center-cropped to fill the square.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Unlike the three-argument loadImage, the caller picks the decode size here.
        Glide.with(context)
                .load(url)
                .override(width, height)
                .into(imageView);
    }

    public GlideEngine() {

    }

    public static final class InstanceHolder {
        public static final GlideEngine instance = new GlideEngine();
    }
}
