/*
 * Holds one store card: an image file name, a url and its CalData. getImage resolves the name
 * under the app's cal_store folder and returns the absolute path, or "" when no such file exists.
 */
package com.veldevio.pythoncal.store.model;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public class CalCardModel {
    public String image;
    public String url;
    public CalData data;

    public String getImage(Context context) {
        File file = new File(context.getFilesDir(), "cal_store/" + this.image);
        if (file.isFile() && file.exists()) {
            String absolutePath = file.getAbsolutePath();
            return absolutePath;
        }
        return "";
    }
}
