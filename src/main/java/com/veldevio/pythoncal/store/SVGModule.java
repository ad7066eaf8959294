package com.veldevio.pythoncal.store;

import app.ui.holder.HistoryState;

import svg.SvgResource;

import loader.SvgLoaderFactory;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.b_2;
import com.bumptech.glide.k_2;

import java.io.InputStream;

import layout.BaseGlideModule;

//把 SVG 解码器注册到 Glide
public class SVGModule extends BaseGlideModule {
    @Override
    public final void registerComponents(Context context, b_2 glide, k_2 registry) {
        // Turns a decoded SvgResource into a PictureDrawable. The next call appends the
        // InputStream-to-SvgResource decoder in Glide's "legacy_append" bucket.
        registry.h(SvgResource.class, PictureDrawable.class, new HistoryState(14));
        registry.d(
                "legacy_append",
                InputStream.class,
                SvgResource.class,
                new SvgLoaderFactory(0));
    }
}
