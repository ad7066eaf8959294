// Stand-in for ML Kit's digital-ink model manager (not served here; no model can be had). The
// recognizer of this stand-in needs no model, so every model counts as present and a download
// succeeds at once.
package com.google.mlkit.vision.digitalink.downloading;

import android.content.Context;

public class ModelDownloader {
    public ModelDownloader(Context context) {
    }

    public boolean isModelDownloaded(Object model) { return true; }

    public boolean download(Object model) { return true; }

    public boolean deleteDownloadedModel(Object model) { return true; }
}
