/*
 * Supplies the ML Kit ink-recognition components to a ComponentContainer, with one shared
 * ComponentProvider per component and kind choosing what create builds. The components depend on
 * each other. Kind 4 builds an InkRecognizer from the c_2 and the SampledLogger that the container
 * returns. Kind 5 builds an InkEngine from that InkRecognizer plus EngineSettings. Kind 2 binds
 * RecognizerModel to a Provider of c_2 instead of a built instance. Each branch resolves its
 * dependencies from the container at call time.
 */
package ink.recognition;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_digital_ink.M7_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Q7_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.T7_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U7_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.r1_2;
import com.google.mlkit.vision.digitalink.downloading.b_2;
import com.google.mlkit.vision.digitalink.downloading.c_2;

import storage.ViewModelProvider;
import inject.Provider;
import binding.ModelBinding;
import mlcore.EngineSettings;
import mlcore.MlKitContext;
import inkmodel.RecognizerModel;
import components.ComponentContainer;
import components.ComponentProvider;

public final class ComponentFactory implements ComponentProvider {
  public static final ComponentFactory downloaderFactory = new ComponentFactory(0);
  public static final ComponentFactory loggerFactory = new ComponentFactory(1);
  public static final ComponentFactory clientFactory = new ComponentFactory(2);
  public static final ComponentFactory sessionFactory = new ComponentFactory(3);
  public static final ComponentFactory recognizerFactory = new ComponentFactory(4);
  public static final ComponentFactory engineFactory = new ComponentFactory(5);
  /**
   * Codes 0 to 4 match the explicit cases in create; any other value, including 5, falls to the
   * default branch and builds an InkEngine.
   */
  public final int kind;

  public ComponentFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object create(ComponentContainer container) {
    switch (kind) {
      case 0:
        // The b_2 passed to c_2 comes from the MlKitContext singleton, not from the container,
        // while the Context does come from the container.
        Context context = (Context) container.get(Context.class);
        ViewModelProvider storageManager = new ViewModelProvider(context);
        r1_2 sharedDefaults = b_2.g;
        MlKitContext instance = MlKitContext.getInstance();
        Class configClass = b_2.class;
        b_2 configuration = (b_2)
            instance.get(configClass);
        return new c_2(context, storageManager, configuration);

      case 1:
        Object defaults = b_2.g;
        // Kind 1 takes the MlKitContext from the container, unlike kind 0.
        MlKitContext instance1 = (MlKitContext) container.get(MlKitContext.class);
        return new b_2(instance1);
      case 2:
        Class modelClass = RecognizerModel.class;
        Provider downloader =
            container.getProvider(c_2.class);
        return new ModelBinding(modelClass, downloader);
      case 3:
        Object lock = SampledLogger.random;
        // Runs under the U7_2 class lock, so concurrent creations share one U7_2.b. It is created
        // on first use, and its e(settings) result is wrapped in a new SampledLogger.
        synchronized (U7_2.class) {
          byte isInitialized = (byte) ((byte) 1 | 2);
          Object logger;
          if (isInitialized != 3) {
            StringBuilder missingFields = new StringBuilder();
            if ((1 & isInitialized) == 0) {
              missingFields.append(" enableFirelog");
            }

            if ((isInitialized & 2) == 0) {
              missingFields.append(" firelogEventType");
            }

            String message = "Missing required properties:" + missingFields;
            throw new IllegalStateException(message);
          }

          M7_2 settings = new M7_2();
          synchronized (U7_2.class) {
            if (U7_2.b == null) {
              U7_2.b = new T7_2(0);
            }

            logger = U7_2.b.e(settings);
          }

          return new SampledLogger((Q7_2) logger);
        }
      case 4:
        c_2 modelDownloader = (c_2) container.get(c_2.class);
        SampledLogger sampledLogger = (SampledLogger) container.get(SampledLogger.class);
        return new InkRecognizer(modelDownloader, sampledLogger);
      default:
        // Default branch, reached by engineFactory.
        InkRecognizer inkRecognizer = (InkRecognizer) container.get(InkRecognizer.class);
        EngineSettings engineSettings = (EngineSettings) container.get(EngineSettings.class);
        return new InkEngine(inkRecognizer, engineSettings);
    }
  }
}
