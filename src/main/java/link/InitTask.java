/*
 * Runs one step of the handwriting screen's model set-up, chosen by kind, handing the model
 * manager's download check to a MultiListener.
 */
package link;

import android.widget.Toast;

import app.callbacks.MultiListener;
import app.handwrite.PrivacyDialogHelper;
import app.ink.InkModel;

import com.google.mlkit.vision.digitalink.downloading.ModelDownloader;
import com.veldevio.handwrite.LinkFragment;

/**
 * LinkFragment's recognition-model set-up, by kind. Kind 1 (worker thread, from onCreate) picks
 * the model and lets the model manager's listener (MultiListener kind 24) download it when it is
 * not there yet. Kind 0 (worker thread, from onViewCreated, so after kind 1) checks the model for
 * the screen: MultiListener kind 22 posts kind 2 when it is missing. Kind 2 (UI thread) tells the
 * user that the model is still being downloaded.
 */
public final class InitTask implements Runnable {
    public final LinkFragment fragment;
    public final int kind;

    public InitTask(LinkFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ModelDownloader manager = new ModelDownloader(fragment.getContext());
                // A fresh downloader is made for each step; the model checked is the static one
                // that kind 1 stores, so kind 1 must already have run.
                new MultiListener(22, fragment).e(manager.isModelDownloaded(PrivacyDialogHelper.model));
                return;
            }
            case 1: {
                // Mode 0 reads digits and operators as Latin text (the recognized candidates are
                // cleaned from letters to digits); any other mode reads Chinese.
                PrivacyDialogHelper.model = new InkModel(fragment.languageType == 0 ? "en-US" : "zh-CN");
                ModelDownloader manager = new ModelDownloader(fragment.getContext());
                new MultiListener(24, manager).e(manager.isModelDownloaded(PrivacyDialogHelper.model));
                return;
            }
            default:
                // Any kind other than 0 or 1 lands here; requireContext throws if the fragment is
                // no longer attached, so this must be posted while it is.
                Toast.makeText(fragment.requireContext(), "识别模型下载中，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
