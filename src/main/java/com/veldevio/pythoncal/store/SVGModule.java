package com.veldevio.pythoncal.store;

import app.ui.holder.HistoryState;

import svg.SvgResource;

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
        // Turns a decoded SvgResource into a PictureDrawable. The next call appends the
        // InputStream-to-SvgResource decoder in Glide's "legacy_append" bucket.
        registry.register(SvgResource.class, PictureDrawable.class, new HistoryState(14));
        registry.append(
                "legacy_append",
                InputStream.class,
                SvgResource.class,
                new SvgLoaderFactory(0));
    }
}
