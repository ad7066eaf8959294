package app.ui.holder;

import app.blur.ApiCompat;
import app.stats.ApiKeyStore;
import app.stats.AppInfoUtil;
import app.stats.Base64Util2;
import app.stats.CodecUtil;
import app.stats.ComplianceResult;
import app.stats.CryptoUtil;
import app.stats.InitTask;
import app.stats.LocationClient;
import app.stats.MultiHandler;
import app.stats.PrivacyState;
import app.stats.PrivacyUploadTask;
import app.stats.SdkInfo;
import app.stats.SignatureConfig;
import app.stats.StatsUtil;
import app.stats.TaskRunner;
import app.ui.callbacks.CallbackHost;
import app.ui.callbacks.InsetsCallback;
import binder.BinderProxy;
import binder.BinderSource;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.ui.financial.LoanFragment;
import com.veldevio.pythoncal.script.PyScriptFragment;
import com.veldevio.pythoncal.store.view.PyStoreFragment;
import com.google.android.gms.internal.mlkit_vision_digital_ink.b1;
import com.google.android.material.behavior.SwipeDismissBehavior;
import command.CommandHost;
import androidx.core.widget.EdgeEffectCompat;
import androidx.core.os.HandlerCompat;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import locator.LocationRequestConfig;
import io.reactivex.rxjava3.core.CompletableObserver;
import com.flyco.tablayout.listener.OnTabSelectListener;
import provider.FlagListener;
import provider.LegacyListener;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import provider.ValueProvider;
import remote.RemoteError;
import textbase.TextBufferBase;
import textbuffer.TextBufferHolder;
import app.util.CollectionUtils;
import ui.history.callbacks.HistoryLoadCallback;
import viewcompat.ContentInfoBuilder;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EdgeEffect;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskHolder implements TaskListener, OnApplyWindowInsetsListener, ValueProvider, CompletableObserver, ContentInfoBuilder, OnTabSelectListener, BinderSource, CommandHost {
   public Object target;
   public final int kind;

   public static void checkExhausted(List list) {
      Iterator iterator = list.iterator();
      if(iterator.hasNext()) {
         throw CollectionUtils.unexpectedElement(iterator);
      }
   }

   private final void doNothing() {
   }

   public static String parseAndStoreKey(Context context, String json) {
      try {
         JSONObject object = new JSONObject(json);
         if(object.optInt(CodecUtil.decode("UY29kZQ")) == 1) {
            String data = object.optString(CodecUtil.decode("FZGF0YQ"));
            String value = new JSONObject(data).optString(CodecUtil.decode("FYWRpdQ"));
            if(!TextUtils.isEmpty(value)) {
               MultiHandler handler = MultiHandler.getInstance(context);
               Context storeContext = (Context)handler.first;
               ApiKeyStore.forContext(storeContext).apiKey = (String)handler.second;
               ApiKeyStore.forContext(storeContext).save(value, 273);
               return value;
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return "";
   }

   public static float getEdgeDistance(EdgeEffect effect) {
      float distance;
      if(Build.VERSION.SDK_INT >= 31) {
         distance = EdgeEffectCompat.getDistance(effect);
      } else {
         distance = 0.0F;
      }

      return distance;
   }

   public static float onPullDistance(EdgeEffect effect, float deltaDistance, float displacement) {
      float pulled;
      if(Build.VERSION.SDK_INT >= 31) {
         pulled = EdgeEffectCompat.onPullDistance(effect, deltaDistance, displacement);
      } else {
         EdgeEffectCompat.onPull(effect, deltaDistance, displacement);
         pulled = deltaDistance;
      }

      return pulled;
   }

   public StringBuilder getBuffer() {
      TextBufferBase buffer = (TextBufferBase)this.target;
      StringBuilder text;
      if(buffer instanceof TextBufferHolder) {
         text = ((TextBufferHolder)buffer).content.text;
         if(text.length() == 0) {
            text = null;
         }
      } else {
         text = null;
      }

      return text;
   }

   @Override
   public Object get() {
      return this.target;
   }

   public AccessibilityNodeInfoCompat getFragmentAt(int index) {
      return null;
   }

   public AccessibilityNodeInfoCompat getItemAt(int index) {
      return null;
   }

   public void hideKeyboard() {
      View view = (View)this.target;
      if(view != null) {
         ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
      }

   }

   public boolean onCommand(int action, int extra, Bundle arguments) {
      return false;
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      switch(this.kind) {
      case 3:
         CoordinatorLayout layout = (CoordinatorLayout)this.target;
         if(!Objects.equals(layout.getLastWindowInsets(), insets)) {
            // The layout keeps its last insets and status-bar flag itself (private) and draws by them.
            boolean hasTopInset;
            if(insets.getSystemWindowInsetTop() > 0) {
               hasTopInset = true;
            } else {
               hasTopInset = false;
            }

            layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
            WindowInsetsCompat impl = insets;
            if(!impl.isConsumed()) {
               int childCount = layout.getChildCount();

               for(int index = 0; index < childCount; ++index) {
                  View child = layout.getChildAt(index);
                  CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).getBehavior();
                  if(child.getFitsSystemWindows() && behavior != null) {
                     impl = behavior.onApplyWindowInsets(layout, child, impl);
                     if(impl.isConsumed()) {
                        break;
                     }
                  }
               }
            }

            layout.requestLayout();
            return impl;
         }

         return insets;
      default:
         CallbackHost host = (CallbackHost)this.target;
         InsetsCallback previous = host.callback;
         if(previous != null) {
            host.owner.removeBottomSheetCallback(previous);
         }

         host.callback = new InsetsCallback(host.context, insets);
         host.callback.attach(host.getWindow());
         host.owner.addBottomSheetCallback(host.callback);
         return insets;
      }
   }

   @Override
   public void onError(Throwable error) {
      switch(this.kind) {
      case 10:
         Log.e("LocationScriptDatabase", "onError 默认初始pyhon数据插入失败");
         error.printStackTrace();
         break;
      default:
         Log.e("PyScriptFragment", "插入Python脚本数据失败");
      }

   }

   @Override
   public void onComplete() {
      switch(this.kind) {
      case 10:
         CompositeDisposable disposables = (CompositeDisposable)this.target;
         disposables.clear();
         disposables.dispose();
      default:
      }
   }

   @Override
   public void onTabSelect(int position) {
      switch(this.kind) {
      case 15:
         if(position == 0) {
            PyStoreFragment fragment = (PyStoreFragment)this.target;
            NavController controller = NavHostFragment.findNavController(fragment);
            controller.popBackStack();
            Bundle bundle = new Bundle();
            bundle.putInt("themeColor", fragment.themeColor);
            bundle.putBoolean("fillThemeEnable", fragment.fillThemeEnabled);
            controller.navigate(2131363246, bundle);
         }
         return;
      default:
         CalculateConstants.loanTypeIndex = position;
         ((LoanFragment)this.target).refreshView();
      }
   }

   @Override
   public void onResult(Object result) {
      ((HistoryLoadCallback)((CardViewHolder)this.target).target).fragment.loadHistory();
   }

   @Override
   public boolean perform(View view) {
      boolean handled = true;
      switch(this.kind) {
      case 4: {
         SwipeDismissBehavior behavior = (SwipeDismissBehavior)this.target;
         boolean canSwipe = behavior.canSwipeDismissView(view);
         int rtl = 0;
         if(canSwipe) {
            if(view.getLayoutDirection() == 1) {
               rtl = 1;
            }

            int direction = SwipeDismissBehavior.SWIPE_DIRECTION_ANY; // the behavior keeps its direction to itself
            view.offsetLeftAndRight(direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            SwipeDismissBehavior.OnDismissListener listener = behavior.getListener();
            if(listener != null) {
               listener.onDismiss(view);
            }
         } else {
            handled = false;
         }

         return handled;
      }
      default: {
         int previousItem = ((ViewPager2)view).getCurrentItem() - 1;
         ViewPager2 pager = (ViewPager2)view;
         if(pager.isUserInputEnabled()) {
            pager.setCurrentItem(previousItem, true);
         }

         return true;
      }
      }
   }

   public boolean releaseEdge() {
      EdgeEffect effect = (EdgeEffect)this.target;
      effect.onRelease();
      return effect.isFinished();
   }

   @Override
   public void onSubscribe(Disposable subscription) {
      switch(this.kind) {
      case 10:
         ((CompositeDisposable)this.target).add(subscription);
         break;
      default:
         ((PyScriptFragment)this.target).resourceHolder.add(subscription);
      }

   }

   public TaskHolder(int kind) {
      this.kind = kind;
      switch(this.kind) {
      case 6:
         this.target = b1.n();
         return;
      case 12:
         Looper mainLooper = Looper.getMainLooper();
         Handler handler;
         if(Build.VERSION.SDK_INT >= 28) {
            handler = HandlerCompat.createAsync(mainLooper);
         } else {
            // Older platforms: reach the three-argument Handler constructor by reflection.
            try {
               Class[] types = new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE};
               handler = (Handler)Handler.class.getDeclaredConstructor(types).newInstance(new Object[]{mainLooper, null, Boolean.TRUE});
            } catch (IllegalAccessException e) {
               handler = new Handler(mainLooper);
            } catch (InstantiationException e) {
               handler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
               Throwable cause = e.getCause();
               if(!(cause instanceof RuntimeException)) {
                  if(cause instanceof Error) {
                     throw (Error)cause;
                  }

                  throw new RuntimeException(cause);
               }

               throw (RuntimeException)cause;
            } catch (NoSuchMethodException e) {
               handler = new Handler(mainLooper);
            }
         }

         this.target = handler;
         return;
      case 16:
         if(Build.VERSION.SDK_INT >= 26) {
            this.target = new FlagListener(this);
            return;
         }

         this.target = new LegacyListener(this);
         return;
      default:
         this.target = new TaskResult();
      }
   }

   public TaskHolder(int kind, boolean unused) {
      this.kind = kind;
   }

   public TaskHolder(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public TaskHolder(Context context, int kind) {
      try {
         this.kind = kind;
         switch(kind) {
         case 24: {
            SdkInfo sdkInfo = CryptoUtil.getSdkInfo();
            ComplianceResult result;
            synchronized(PrivacyState.class) {
               if(context != null && sdkInfo != null) {
                  if(!PrivacyState.loaded) {
                     PrivacyState.load(context);
                     PrivacyState.loaded = true;
                  }

                  int showStatus = PrivacyState.showStatus;
                  result = null;
                  int passed;
                  if(showStatus != 3) {
                     if(PrivacyState.showStatus == 1) {
                        result = new ComplianceResult(2, sdkInfo);
                     } else if(PrivacyState.showStatus == 2) {
                        result = new ComplianceResult(3, sdkInfo);
                     }

                     passed = 0;
                  } else {
                     passed = 1;
                  }

                  if(passed == 1 && PrivacyState.infoStatus != 3) {
                     if(PrivacyState.infoStatus == 1) {
                        result = new ComplianceResult(4, sdkInfo);
                     } else if(PrivacyState.infoStatus == 2) {
                        result = new ComplianceResult(5, sdkInfo);
                     }

                     passed = 0;
                  }

                  if(passed == 1 && PrivacyState.agreeStatus != 3) {
                     if(PrivacyState.agreeStatus == 1) {
                        result = new ComplianceResult(6, sdkInfo);
                     } else if(PrivacyState.agreeStatus == 2) {
                        result = new ComplianceResult(7, sdkInfo);
                     }

                     passed = 0;
                  }

                  report: {
                     if(PrivacyState.reportedChangeTime != PrivacyState.changeTime) {
                        long changeTime = PrivacyState.changeTime;
                        PrivacyState.reportedChangeTime = PrivacyState.changeTime;
                        JSONObject object;
                        try {
                           object = new JSONObject();
                           object.put("privacyInfo", CollectionUtils.describeInfo(PrivacyState.infoStatus));
                           object.put("privacyShow", CollectionUtils.describeShow(PrivacyState.showStatus));
                           object.put("showTime", PrivacyState.showTime);
                           object.put("show2SDK", PrivacyState.show2Sdk);
                           object.put("show2SDKVer", PrivacyState.show2SdkVersion);
                           object.put("privacyAgree", CollectionUtils.describeAgree(PrivacyState.agreeStatus));
                           object.put("agreeTime", PrivacyState.agreeTime);
                           object.put("agree2SDK", PrivacyState.agree2Sdk);
                           object.put("agree2SDKVer", PrivacyState.agree2SdkVersion);
                        } catch (Throwable e) {
                           break report;
                        }

                        boolean uploadPending = PrivacyState.uploadPending;
                        TaskRunner.shared.submit(new PrivacyUploadTask(uploadPending, context, changeTime, object));
                     } else if(PrivacyState.uploadPending) {
                        TaskRunner.shared.submit(new InitTask(context, 4));
                     }
                  }

                  PrivacyState.uploadPending = false;
                  String apiKey = AppInfoUtil.getApiKey(context);
                  if(apiKey == null || apiKey.length() <= 0) {
                     Object[] args = new Object[2];
                     result = new ComplianceResult(8, sdkInfo);
                     String tag = sdkInfo.getTag();
                     args[0] = 10001;
                     args[1] = result.message;
                     Log.e(tag, String.format("获取apikey失败：\nerrorCode : %d\n原因：%s", args));
                  }

                  if(passed != 0) {
                     result = new ComplianceResult(1, sdkInfo);
                  } else {
                     String tag = sdkInfo.getTag();
                     int errorCode;
                     switch(result.code) {
                     case 1:
                        errorCode = 0;
                        break;
                     case 2:
                        errorCode = 555570;
                        break;
                     case 3:
                        errorCode = 555571;
                        break;
                     case 4:
                        errorCode = 555572;
                        break;
                     case 5:
                        errorCode = 555573;
                        break;
                     case 6:
                        errorCode = 555574;
                        break;
                     case 7:
                        errorCode = 555575;
                        break;
                     case 8:
                        errorCode = 10001;
                        break;
                     case 9:
                        errorCode = 20001;
                        break;
                     default:
                        throw null;
                     }

                     Log.e(tag, String.format("隐私合规校验失败：\nerrorCode : %d\n原因：%s", Integer.valueOf(errorCode), result.message));
                  }
               } else {
                  result = new ComplianceResult(9, sdkInfo);
               }
            }

            if(result.code != 1) {
               Log.e("AMapLocationClient", result.message);
               throw new Exception(result.message);
            }

            try {
               if(context == null) {
                  throw new IllegalArgumentException("Context参数不能为null");
               }

               context.getApplicationContext();
               this.target = new LocationClient(context);
            } catch (Throwable e) {
               CryptoUtil.logException(e, "AMClt", "ne1");
            }

            return;
         }
         default:
            this.target = new EdgeEffect(context);
            return;
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   public TaskHolder(EditText text) {
      this.kind = 26;
      this.target = new androidx.emoji2.viewsintegration.EmojiEditTextHelper(text);
   }

   public TaskHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.kind = 17;
      if(Build.VERSION.SDK_INT >= 25) {
         this.target = new InputContentInfoCompat(contentUri, description, linkUri);
      } else {
         this.target = new InputContentInfoCompat(contentUri, description, linkUri);
      }
   }

   public TaskHolder(ClipData clip, int source) {
      this.kind = 13;
      this.target = ApiCompat.newContentInfoBuilder(clip, source);
   }

   @Override
   public ContentInfoCompat buildContentInfo() {
      return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder)this.target).build());
   }

   public HashMap buildHeaders() {
      synchronized((SignatureConfig)this.target) {
         if(!SignatureConfig.initialized) {
            SignatureConfig.initialized = true;
            HashMap map = new HashMap<>();
            map.put(CodecUtil.decode("FZW50"), CodecUtil.decode("FMg"));
            String prefix = CodecUtil.decode("SY2hhbm5lbD0");
            String appKey = SignatureConfig.appKey;
            String separator = CodecUtil.decode("SJmRpdj0");
            String channel = SignatureConfig.channel;
            String digest = StatsUtil.md5(new StringBuffer().append(appKey).append(channel).append(CodecUtil.decode("FQA")).append(SignatureConfig.secret).toString());
            byte[] encrypted = CryptoUtil.aesEncrypt((prefix + appKey + separator + channel + CodecUtil.decode("FJnNpZ249") + digest.toUpperCase(Locale.US) + CodecUtil.decode("SJv68hRN9pZ3pg82a").concat("\u0000")).getBytes(), SignatureConfig.salt.getBytes());
            map.put(CodecUtil.decode("FaW4"), Base64Util2.encode(encrypted));
            map.put(CodecUtil.decode("Sa2V5dA"), SignatureConfig.version);
            return map;
         }
      }

      return null;
   }

   public String buildSignedParams(String value) {
      SignatureConfig config = (SignatureConfig)this.target;
      JSONObject object = new JSONObject();
      try {
         object.put(CodecUtil.decode("LdGlk"), value);
         object.put(CodecUtil.decode("FZGl1"), "");
         object.put(CodecUtil.decode("AZGl1Mg"), "");
         object.put(CodecUtil.decode("EZGl1Mw"), "");
      } catch (Throwable e) {
         e.printStackTrace();
      }

      String payload = object.toString();
      boolean empty = TextUtils.isEmpty(payload);
      String params = null;
      if(!empty) {
         SecureRandom random = new SecureRandom();
         String sessionKey = null;
         try {
            KeyGenerator generator = KeyGenerator.getInstance(CodecUtil.decode("EQUVT"));
            generator.init(128, random);
            sessionKey = Base64Util2.encode(generator.generateKey().getEncoded());
         } catch (Throwable e) {
         }

         if(!TextUtils.isEmpty(sessionKey)) {
            String encryptedPayload = Base64Util2.encode(CryptoUtil.aesEncrypt((payload + "\u0000").getBytes(), sessionKey.getBytes()));
            if(!TextUtils.isEmpty(encryptedPayload)) {
               try {
                  PublicKey key = Base64Util2.parsePublicKey(config.getPublicKey());
                  byte[] keyBytes = sessionKey.getBytes("utf-8");
                  byte[] encryptedKey = null;
                  try {
                     Cipher cipher = Cipher.getInstance(CodecUtil.decode("CUlNBL0VDQi9QS0NTMVBhZGRpbmc"));
                     cipher.init(1, key);
                     encryptedKey = cipher.doFinal(keyBytes);
                  } catch (Throwable e) {
                  }

                  String encodedKey = Base64Util2.encode(encryptedKey);
                  params = CodecUtil.decode("Fa2V5PQ") + URLEncoder.encode(encodedKey) + CodecUtil.decode("SJmRhdGE9") + URLEncoder.encode(encryptedPayload);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
         }
      }

      return params;
   }

   @Override
   public void setExtras(Bundle extras) {
      ApiCompat.setContentExtras((ContentInfo.Builder)this.target, extras);
   }

   @Override
   public void setFlags(int flags) {
      ApiCompat.setContentFlags((ContentInfo.Builder)this.target, flags);
   }

   @Override
   public void setLinkUri(Uri uri) {
      ApiCompat.setContentLinkUri((ContentInfo.Builder)this.target, uri);
   }

   public void setLocationOption(LocationRequestConfig option) {
      try {
         if(option == null) {
            throw new IllegalArgumentException("LocationManagerOption参数不能为null");
         }

         LocationClient client = (LocationClient)this.target;
         if(client != null) {
            try {
               client.requestOption = option.clone();
               client.sendMessage(1018, 0L, option.clone());
            } catch (Throwable e) {
               CryptoUtil.logException(e, "ALManager", "setLocationOption");
            }
         }

         return;
      } catch (Throwable e) {
         CryptoUtil.logException(e, "AMClt", "sLocnO");
      }
   }

   @Override
   public String queryBinderToken(IBinder binder) throws RemoteException {
      try {
         return BinderProxy.queryBinder((BinderProxy)this.target, binder);
      } catch (RemoteError e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new RemoteError(e);
      }
   }

   // Rethrows any throwable without declaring it on the caller.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
