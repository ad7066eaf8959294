/*
 * Registers two SVG components with Glide: a transcoder from SVG to PictureDrawable, and an
 * InputStream-to-SVG decoder added to the "legacy_append" bucket.
 */
package com.veldevio.pythoncal.store;


import com.caverock.androidsvg.SVG;

import loader.SvgLoaderFactory;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import com.bumptech.glide.module.AppGlideModule;

//把 SVG 解码器注册到 Glide
public class SVGModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        // append puts the decoder after those already registered for InputStream in that bucket,
        // so Glide's existing decoders are tried before it.
        registry.append(
                "legacy_append",
                InputStream.class,
                SVG.class,
                new SvgLoaderFactory(0));
    }
}
