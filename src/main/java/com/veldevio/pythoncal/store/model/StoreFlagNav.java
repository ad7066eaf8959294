/*
 * Holds a store category link: name, image file name, numeric categoryId and url. imagePath
 * returns the image's absolute path inside the app's cal_store folder, or an empty string when no
 * file exists there.
 */
package com.veldevio.pythoncal.store.model;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public class StoreFlagNav {
    public String name;
    public String image;
    public long categoryId;
    public String url;


    public String imagePath(Context context) {
        File file = new File(context.getFilesDir(), "cal_store/" + this.image);
        if (file.isFile() && file.exists()) {
            String absolutePath = file.getAbsolutePath();
            return absolutePath;
        }
        return "";
    }
}
