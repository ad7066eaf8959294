/*
 * Click handler that shares a dialog's bitmap through a FileProvider URI. Mode 0 writes the bitmap
 * as a PNG under the app's external files directory and offers it through an image chooser. Any
 * other mode wraps it in a one-page PDF in the cache directory and offers that instead. Both modes
 * put the URI in the SEND intent's stream extra and dismiss the dialog after the share attempt.
 */
package app.script;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AlertDialog;
import app.layout.ViewUtils;
import app.text.StringConcat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareBitmapClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;
    public final Bitmap bitmap;
    public final AlertDialog dialog;
    public final String fileName;

    public ShareBitmapClickListener(Context context, Bitmap bitmap, String str, AlertDialog dialog, int i) {
        this.mode = i;
        this.context = context;
        this.bitmap = bitmap;
        this.fileName = str;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Context context = this.context;
                ViewUtils.hideKeyboard(context, view);
                Bitmap bitmap = this.bitmap;
                // A null bitmap or file name skips sharing without any message, but the dialog is
                // still dismissed below.
                if (bitmap != null) {
                    String str = this.fileName;
                    if (str != null) {
                        try {
                            // Files go to a shared_images subfolder that is created on first use;
                            // getUriForFile succeeds only if the app's FileProvider configuration
                            // covers this path.
                            File file = new File(context.getExternalFilesDir(null), "shared_images");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // An existing file with the same name is overwritten.
                            File file2 = new File(file, str);
                            FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            // The quality value of 100 is ignored for PNG, which is lossless.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            // The authority is the package name plus .fileProvider, and it must
                            // match the provider the app declares.
                            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file2);
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.addFlags(1);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(268435456);
                            }
                            context.startActivity(Intent.createChooser(intent, "请选择分享方式"));
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "分享失败：" + e.getMessage(), 0).show();
                        }
                    }
                }
                this.dialog.dismiss();
                break;
            default:
                Bitmap bitmap2 = this.bitmap;
                int width = bitmap2.getWidth();
                // The page is 50 units taller than the bitmap, and the bitmap is drawn at y = 50,
                // which leaves a blank band at the top; for example, a 400 x 300 bitmap gives a
                // 400 x 350 page.
                int height = bitmap2.getHeight() + 50;
                Context context2 = this.context;
                // The PDF takes fileName with .pdf appended and replaces any earlier cache file of
                // that name.
                File file3 = new File(context2.getCacheDir(), StringConcat.concat(new StringBuilder(), this.fileName, ".pdf"));
                PdfDocument printedPdfDocument = new PdfDocument();
                PdfDocument.PageInfo.Builder builder = new PdfDocument.PageInfo.Builder(width, height, 1);
                PdfDocument.PageInfo create = builder.create();
                PdfDocument.Page startPage = printedPdfDocument.startPage(create);
                startPage.getCanvas().drawBitmap(bitmap2, 0, 50, null);
                printedPdfDocument.finishPage(startPage);
                // file4 is set only after a complete write, so a failed write leads to the toast
                // branch even if a partial file exists.
                File file4 = null;
                try {
                    FileOutputStream fileOutputStream2 = new FileOutputStream(file3);
                    printedPdfDocument.writeTo(fileOutputStream2);
                    fileOutputStream2.close();
                    file4 = file3;
                } catch (IOException e2) {
                    e2.printStackTrace();
                } finally {
                    // The document is closed in finally whether or not the write succeeded.
                    printedPdfDocument.close();
                }
                if (file4 != null && file4.exists()) {
                    Uri uri = FileProvider.getUriForFile(context2, context2.getApplicationContext().getPackageName() + ".fileProvider", file4);
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("application/pdf");
                    intent2.putExtra("android.intent.extra.STREAM", uri);
                    intent2.addFlags(1);
                    context2.startActivity(Intent.createChooser(intent2, "分享 PDF 文件"));
                } else {
                    Toast.makeText(context2, "PDF 文件不存在", 0).show();
                }
                this.dialog.dismiss();
                break;
        }
    }
}
