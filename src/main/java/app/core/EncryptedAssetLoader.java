/*
 * Holds what is needed to load one asset into an output file: the executor, the result listener,
 * the asset name, the target file and a byte sequence chosen by the running platform release.
 * openAssetStream opens the asset through its file descriptor. notifyResult wraps a result code
 * and payload in a DispatchRunnable and hands it to the executor, so the result is handled on that
 * executor's thread and schedule.
 */
package app.core;

import android.content.res.AssetManager;
import android.os.Build;

import app.async.DispatchRunnable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class EncryptedAssetLoader {
   public final Executor executor;
   public final byte[] cipherKey;
   public final ResultListener callback;
   public final String assetName;
   public final File outputFile;
   public byte[] key;
   public ReorderAdapter[] chunks;
   public boolean loaded = false;

   public EncryptedAssetLoader(AssetManager assetManager, Executor executor, ResultListener callback, String assetName, File outputFile) {
      this.executor = executor;
      this.callback = callback;
      this.assetName = assetName;
      this.outputFile = outputFile;
      // The byte sequence depends on the platform release; unsupported releases get none
      this.cipherKey = (Build.VERSION.SDK_INT >= 31) ? BillItemHolder.VERSION_S : switch (Build.VERSION.SDK_INT) {
         case Build.VERSION_CODES.N, Build.VERSION_CODES.N_MR1 -> BillItemHolder.VERSION_N;
         case Build.VERSION_CODES.O -> BillItemHolder.VERSION_O;
         case Build.VERSION_CODES.O_MR1 -> BillItemHolder.VERSION_O_MR1;
         case Build.VERSION_CODES.P, Build.VERSION_CODES.Q, Build.VERSION_CODES.R -> BillItemHolder.VERSION_P;
         default -> null;
      };
   }

   /**
    * openFd works only for assets stored uncompressed in the package. A FileNotFoundException
    * yields null rather than an exception, so callers must check for null; any other IOException
    * still propagates.
    */
   public final FileInputStream openAssetStream(AssetManager assetManager, String fileName) throws IOException {
      try {
         return assetManager.openFd(fileName).createInputStream();
      } catch (FileNotFoundException exception) {
         String errorMessage = exception.getMessage();
         if (errorMessage != null) {
            errorMessage.contains("compressed");
         }
         return null;
      }
   }

   /**
    * Nothing runs on the caller's thread here unless the executor runs tasks inline; with a
    * SwitchingExecutor in mode 0 the task runs at once, and in any other mode it is queued.
    */
   public final void notifyResult(int resultCode, Serializable data) {
      executor.execute(new DispatchRunnable(resultCode, 2, this, data));
   }
}
