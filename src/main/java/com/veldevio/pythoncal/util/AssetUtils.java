/*
 * Unpacks bundled assets into the app's private files directory once per installed app version,
 * keyed by the "app_version" int kept in EncryptedPrefs. copyAsset is the entry point: it first
 * rebuilds "cal_default" from decrypted calendar assets, then rebuilds "cal_store" by copying the
 * "store" asset tree, then copies a font if it is absent. The static copyFailed flag is shared by
 * the copy helpers so copyAsset can decide whether to record the new version. decryptAsset reads
 * an AES-GCM encrypted asset and returns its UTF-8 text, or an empty string on any failure.
 */
package com.veldevio.pythoncal.util;

import app.storage.EncryptedPrefs;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.veldevio.base.Ps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.layout.FileUtils;

public class AssetUtils {

    /**
     * Set by copyAssetFile and copyAssetDirectory on any IOException and cleared by copyAsset just
     * before the store copy, so it reflects only that copy's errors.
     */
    private static boolean copyFailed;

    /**
     * Skips the work when the stored version matches the installed versionCode and the directory
     * already exists; otherwise deletes and regenerates every listed calendar. It does not write
     * "app_version" itself and relies on copyAsset doing so afterwards.
     */
    public static void copyDefaultCalendars(Context context) {
        Context appContext = context.getApplicationContext();
        Integer version = -1;
        try {
            var packageManager = appContext.getPackageManager();
            var packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        var savedVersion = -1;
        var sp = EncryptedPrefs.getInstance(context);
        if (sp.prefs != null) savedVersion = sp.prefs.getInt("app_version", -1);
        // 判断本地版本和APK版本是否一致，并且存在 "cal_default" 目录
        var localDirNew = new File(appContext.getFilesDir(), "cal_default/");
        // If both the package lookup and the prefs read fail, both sides stay -1 and an existing
        // directory is kept.
        if (savedVersion == version && localDirNew.exists()) {
            localDirNew.getAbsolutePath();
            return;
        }
        if (localDirNew.exists()) {
            // 删除旧文件夹
            deleteRecursively(localDirNew);
            localDirNew.toString();
        }
        String[] defaults = new String[]{
                "default_1.enc",
                "default_2.enc",
                "default_3.enc",
                "default_4.enc",
                "default_6.enc"
        };
        for (String name : defaults) {
            // A file that fails to decrypt yields "", which is still passed to saveFile under the
            // same name.
            String fileContent = AssetUtils.decryptAsset(appContext, name);
            FileUtils.saveFile(appContext, fileContent, "cal_default/", name);
        }
    }

    /**
     * Only the last path segment of assetPath is kept, so "store/a/b.txt" is written as
     * targetDir/b.txt; the caller picks targetDir to match the asset's folder.
     */
    public static void copyAssetFile(Context context, String assetPath, File targetDir) {
        // 准备输入输出流
        AssetManager assetManager = context.getAssets();
        File file = new File(assetPath);
        String fileName = file.getName();
        File outputFile = new File(targetDir, fileName);
        try (InputStream inputStream = assetManager.open(assetPath);
             FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            // 缓冲区大小
            byte[] buffer = new byte[4096];
            int bytesRead;
            // 从 assets 读取并写入到本地文件
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // 完成写入，强制刷新输出流
            outputStream.flush();
        } catch (IOException e) {
            copyFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Because copyDefaultCalendars runs first, it reads the same old "app_version" as the store
     * check below, and both directories are rebuilt on the same start.
     */
    @Keep
    public static void copyAsset(Context context) {
        // copyDefaultCalendars
        AssetUtils.copyDefaultCalendars(context);

        // copyCustomCalendars
        Context appContext = context.getApplicationContext();

        Integer version = -1;
        try {
            var packageManager = appContext.getPackageManager();
            var packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        var savedVersion = -1;
        var sp = EncryptedPrefs.getInstance(context);
        if (sp.prefs != null) savedVersion = sp.prefs.getInt("app_version", -1);
        // 判断本地版本和APK版本是否一致，并且存在 "cal_store" 目录
        var localDirNew = new File(appContext.getFilesDir(), "cal_store/");
        if (savedVersion == version && localDirNew.exists()) {
            localDirNew.getAbsolutePath();
        } else {
            if (localDirNew.exists()) {
                // 删除旧文件夹
                deleteRecursively(localDirNew);
            }
            // 创建文件夹
            localDirNew.mkdirs();
            // 复制 assets/store/ 目录到新目录
            copyFailed = false;
            // Copies the whole "store" asset tree recursively into cal_store.
            copyAssetDirectory(appContext, "store", localDirNew);
            // The version is written only after the store copy ends, so a run killed mid-copy is
            // redone on the next start. A copy that hit errors does not write it either.
            if (!copyFailed) {
                sp.editor.putInt("app_version", version.intValue());
                sp.editor.apply();
            }
        }

        // copy default font
        File dir = new File(context.getFilesDir(), "font");
        // The font copy runs on every call, independent of the version check, and only writes the
        // file when it is missing.
        if (!dir.exists()) {
            // 如果目录不存在，则创建
            dir.mkdirs();
        }
        File file = new File(dir, "Alibaba-PuHuiTi-Regular.otf");
        if (!file.exists()) {
            try (InputStream open = context.getAssets().open("font/Alibaba-PuHuiTi-Regular.otf");
                 FileOutputStream fos = new FileOutputStream(file)) {
                // 创建一个缓冲区
                byte[] buffer = new byte[4096];
                int bytesRead;
                // A read of 0 or -1 ends the loop; 0 is not expected from a blocking asset stream.
                while ((bytesRead = open.read(buffer)) > 0) {
                    fos.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Children are removed before their parent because File.delete only succeeds on an empty
     * directory; listFiles returns null on an I/O error, and then the final delete simply fails.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * AssetManager.list returns an empty array for a plain file, which is how files and folders
     * are told apart here; an empty asset folder is therefore handled as a file.
     */
    public static void copyAssetDirectory(Context context, String assetPath, File targetDir) {
        AssetManager assetManager = context.getAssets();

        try {
            // 获取 assets 中的文件列表
            String[] files = assetManager.list(assetPath);

            // 如果是文件，直接复制
            if (files == null || files.length == 0) {
                copyAssetFile(context, assetPath, targetDir);
                return;
            }

            // 如果是文件夹，创建对应的文件夹
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }

            // 遍历文件和文件夹
            for (String filename : files) {
                // Asset paths use the platform separator, which on Android is "/", matching asset
                // path syntax.
                String currentAssetPath = assetPath + File.separator + filename;
                File currentTargetFile = new File(targetDir, filename);

                // 检查是否是文件夹
                String[] subFiles = assetManager.list(currentAssetPath);
                // Subfolders recurse with a matching target subdirectory, while files are written
                // into the current targetDir.
                if (subFiles != null && subFiles.length > 0) {
                    // 递归复制子目录
                    copyAssetDirectory(context, currentAssetPath, currentTargetFile);
                } else {
                    // 复制文件
                    copyAssetFile(context, currentAssetPath, targetDir);
                }
            }

        } catch (IOException e) {
            copyFailed = true;
            e.printStackTrace();
        }
    }

    public static String decryptAsset(Context context, String file_name) {
        String file_path = "python/" + file_name;
        String password = new Ps().getP3();
        // The password string is Base64-decoded into the raw AES key; its length (16, 24 or 32
        // bytes) selects the AES key size.
        byte[] key = Base64.decode(password, Base64.NO_WRAP);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, 0, key.length, "AES");
        try {
            if (TextUtils.isEmpty(file_path)) {
                return "";
            }

            byte[] ciphertextwithiv;
            try (InputStream inputStream = context.getAssets().open(file_path);
                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                ciphertextwithiv = byteArrayOutputStream.toByteArray();
            }

            // 文件格式: 12 字节 IV + 16 字节认证标签 + 密文
            byte[] iv = Arrays.copyOfRange(ciphertextwithiv, 0, 12);
            // The tag sits before the ciphertext in the file, but Java's GCM cipher expects it
            // appended after the ciphertext, so it is moved. For a 100-byte asset: IV is bytes 0
            // to 11, tag 12 to 27, ciphertext 28 to 99 (72 bytes), giving encryptedBytes of 88
            // bytes.
            byte[] authTag = Arrays.copyOfRange(ciphertextwithiv, 12, 28);
            // An asset shorter than 28 bytes makes this copyOfRange throw, which lands in the
            // catch and returns "".
            byte[] actualCiphertextWithTag = Arrays.copyOfRange(ciphertextwithiv, 28, ciphertextwithiv.length);
            byte[] encryptedBytes = new byte[actualCiphertextWithTag.length + authTag.length];
            System.arraycopy(actualCiphertextWithTag, 0, encryptedBytes, 0, actualCiphertextWithTag.length);
            System.arraycopy(authTag, 0, encryptedBytes, actualCiphertextWithTag.length, authTag.length);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag length matches the 16-byte tag stored in the file; a wrong key or
            // altered data makes doFinal throw AEADBadTagException.
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, gcmParameterSpec);

            byte[] decryptedText = cipher.doFinal(encryptedBytes);

            return new String(decryptedText, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception, so callers cannot tell a failure from an empty
        // plaintext.
        return "";
    }
}
