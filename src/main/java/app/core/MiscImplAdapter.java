/*
 * Gathers unrelated single-method implementations for several libraries into one class that has no
 * fields, so each method stands alone. They include a menu callback that ignores events, a handler
 * that reports unhandled stream errors, loader and request manager factories, Cipher and SHA-256
 * digest factories, a painter for rectangles with rounded top corners, a GIF writer that copies
 * the decoder's bytes to a file, and a formula predicate for numbers and missing arguments.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import engine.Resource;

import androidx.appcompat.view.menu.MenuBuilder;
import app.menu2.MenuCallback;

import loader.DelegatingLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;

import org.apache.poi.ss.formula.eval.MissingArgEval;
import org.apache.poi.ss.formula.eval.NumberEval;
import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.ss.formula.functions.CountUtils;

import com.bumptech.glide.util.pool.FactoryPools;

import app.layout.ErrorHooks;

public final class MiscImplAdapter implements shapes.ShapePainter, MenuCallback, CountUtils.I_MatchPredicate, LoaderFactory, FactoryPools.Factory, crypto.EngineFactory, functions.Consumer, encode.ResourceEncoder, manager.RequestManagerFactory, manager.RetrieverHook {

   @Override
   public void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
   }

   @Override
   public void accept(Object value) {
      // A value that is not a Throwable fails the cast with ClassCastException. A null value is
      // reported with a new NullPointerException as its cause.
      Throwable error = (Throwable) value;
      ErrorHooks.onError(new exceptions.MissingErrorHandlerException("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + error, (error == null ? new NullPointerException() : error)));
   }

   @Override
   public Loader build(LoaderRegistry registry) {
      // Builds the inner loader for UrlModel keys that produce InputStream and wraps it; each call
      // asks the registry again.
      return new DelegatingLoader(registry.build(loader.UrlModel.class, InputStream.class), 1);
   }

   @Override
   public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
      // A null provider uses the default provider search of Cipher.getInstance.
      // NoSuchPaddingException passes straight to the caller.
      return provider == null ? Cipher.getInstance(str) : Cipher.getInstance(str, provider);
   }

   @Override
public RequestManager createRequestManager(com.bumptech.glide.Glide glide, manager.Lifecycle lifecycle, manager.RequestManagerTreeNode treeNode, Context context) {
      return new RequestManager(glide, lifecycle, treeNode, context);
   }

   @Override
public void drawRoundedTopRect(final Canvas canvas, final Paint paint, final RectF rectF) {
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the two top corners are rounded. The values are used as raw pixels with no
            // density scaling.
            float dp12 = 12;
            final float dp0 = 0;
            final float[] n360deg = { dp12, dp12, dp12, dp12, dp0, dp0, dp0, dp0 };
            final Path path = new Path();
            path.addRoundRect(rectF, n360deg, Path.Direction.CW);
            canvas.drawPath(path, paint);
   }

   @Override
public boolean writeGifToFile(final Object o, final File file, final encode.Options options) {
		final gif.GifDrawable drawable = (gif.GifDrawable)((Resource) o).get();
		try {
				// Writes the bytes the GIF decoder already holds rather than re-encoding frames.
				// The read-only view has its own position, so the decoder's buffer position is
				// left as it was.
				final ByteBuffer asReadOnlyBuffer = ((gif.GifFrameLoader) drawable.state.frameLoader).decoder.data.asReadOnlyBuffer();
				app.io.ByteBufferUtil.toFile(asReadOnlyBuffer, file);
			return true;
		} catch (final IOException ex) {
			Log.isLoggable("GifEncoder", 5);
		}
		// On IOException the method returns false, so callers learn of the failure only from the
		// result.
		return false;
	}

   @Override
   public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
      return false;
   }

   @Override
public Object create() {
		try {
				// Each call builds a fresh container with its own MessageDigest. A missing SHA-256
				// implementation becomes an unchecked exception.
				return new cache.DigestContainer(MessageDigest.getInstance("SHA-256"));
		} catch (final NoSuchAlgorithmException cause) {
				throw new RuntimeException(cause);
		}
	}

   @Override
public boolean matches(final ValueEval valueEval) {
		// Counts numbers and explicitly missing arguments; strings, blanks and errors do not
		// match.
		return valueEval instanceof NumberEval || valueEval == MissingArgEval.instance;
	}

   @Override
public int getDefaultSize(final encode.Options options) {
      return 1;
	}

}
