/*
 * Describes one store calculator: name, description, icon file name, miniEnv, id, url, version
 * code and the isUpdate and isDownload flags. getIconImage returns the icon's absolute path under
 * the app's cal_store folder when that path is an existing file, otherwise "".
 */
package com.veldevio.pythoncal.store.model;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public class CalData {
    public String name;
    public String dec;
    public String iconImage;
    public int miniEnv;
    public String calId;
    public String url;

    public int verCode;
    public boolean isUpdate;
    public boolean isDownload;

    public String getIconImage(Context context) {
        File file = new File(context.getFilesDir(), "cal_store/" + this.iconImage);
        if (file.isFile() && file.exists()) {
            String absolutePath = file.getAbsolutePath();
            return absolutePath;
        }
        return "";
    }
}
