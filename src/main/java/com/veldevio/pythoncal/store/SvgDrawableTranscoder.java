/*
 * Renders the parsed SVG into a Picture once and wraps it in a PictureDrawable; SimpleResource
 * just holds that drawable for Glide to hand to the view.
 */
package com.veldevio.pythoncal.store;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/** Turns a decoded store icon into a drawable Glide can show: the SVG rendered to a Picture. */
public final class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        return new SimpleResource<>(new PictureDrawable(toTranscode.get().renderToPicture()));
    }
}
