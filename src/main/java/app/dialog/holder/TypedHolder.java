/*
 * A general-purpose holder whose meaning depends on which constructor built it. Each method casts
 * payload to the type it needs: Password, RefEval, NameRecord, DialogController,
 * BottomSheetBehavior, Bitmap.CompressFormat, ArrayList, double[], Flow or InkSource. Each method
 * also reads count in its own way. Callers must only use the methods that match the payload they
 * supplied. Any other method fails on its cast with ClassCastException.
 */
package app.dialog.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import app.alert.AlertDialog2;
import app.alert.AlertParams;
import app.alert.DialogController;
import app.alert.ListItemClickListener;
import app.alert.SpinnerSelectListener;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import app.util.Checks;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import app.ink.InkSource;
import app.layout.StringUtils;
import app.logging.Logger2;
import android.content.DialogInterface;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.example.simplecalculate.data.Password;
import com.google.android.gms.internal.mlkit_vision_digital_ink.O2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.t2_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EmptyStackException;

import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.ss.formula.EvaluationName;
import org.apache.poi.ss.formula.eval.RefEval;
import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.ss.formula.functions.LookupUtils;
import org.apache.poi.ss.formula.ptg.NamePtg;
import org.apache.poi.ss.formula.ptg.Ptg;

public final class TypedHolder implements AccessibilityViewCommand, t2_2, Flow, EvaluationName, LookupUtils.ValueVector, ResourceTranscoder {

    /**
     * Set by every constructor, but only the int constructor branches on it; no other method reads
     * it.
     */
    public int kind = 0;
    /**
     * Untyped on purpose. Each method casts it to its own expected type, so a mismatched payload
     * throws ClassCastException.
     */
    public Object payload;
    /**
     * Its role changes with the payload. It can be a lock level, sheet count, list cursor, stack
     * top index, JPEG quality, bottom-sheet state, number of flow values to drop, or InkSource
     * entry index.
     */
    public int count = 0;

    public static volatile TypedHolder instance;

    /**
     * Derives the lock level from the failure count and the time since the last failure, and also
     * stores it in count. Exactly 6 failures lock for 180000 ms (3 min) and give 1. Nine or more
     * failures lock for 1800000 ms (30 min) and give 2. Every other count gives 0. Example:
     * numbers 9 with failTime 10 minutes ago gives 600000 < 1800000, so the result is 2.
     */
    public int getLockStatus() {
        Password password = (Password) payload;

        if (password.numbers == 6) {
            count = (System.currentTimeMillis() - password.failTime) > 180000L ? 0 : 1;
        } else if (password.numbers >= 9) {
            count = (System.currentTimeMillis() - password.failTime) > 1800000L ? 0 : 2;
        } else {
            count = 0;
        }

        return count;
    }

    /**
     * Inputs that are null or shorter than 6 return false without touching the Password record, so
     * they do not count as failures. A match clears the failure state. A mismatch stamps failTime
     * and increments numbers, which getLockStatus reads. The lock state itself is not consulted
     * here.
     */
    public boolean verifyPassword(String str) {
        if (str != null && str.length() >= 6) {
            Password password = (Password) payload;
            if (password.pwd.equals(str)) {
                password.successTime = System.currentTimeMillis();
                password.failTime = 0L;
                password.tag = true;
                password.numbers = 0;
                // Both passwords are logged only as "******"; the real data in the line is the
                // formatted time.
                Logger2.logger("PasswordProcessor").info("密码%s，验证输入密码%s成功, 时间%s", new Object[]{"******", "******", StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", new Date(password.successTime))});
                return true;
            }
            password.failTime = System.currentTimeMillis();
            password.successTime = 0L;
            password.numbers++;
            password.tag = false;
            Logger2.logger("PasswordProcessor").info("密码%s，验证失败输入密码%s ,时间%s", new Object[]{"******", "******", StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", new Date(password.failTime))});
        }
        return false;
    }

    /**
     * Each getLockStatus call recomputes against the current clock, so the three calls can see
     * slightly different times.
     */
    public long getRemainingLockMinutes() {
        long minutes = 0;

        if (getLockStatus() != 0) {
            long lockTime = 0;
            if (getLockStatus() == 1) {
                // Remaining lock time is window minus elapsed time, i.e. 180000 - (now -
                // failTime).
                lockTime = (180000L - System.currentTimeMillis()) + ((Password) payload).failTime;
            }

            if (getLockStatus() == 2) {
                lockTime = (1800000L - System.currentTimeMillis()) + ((Password) payload).failTime;
            }

            // Remaining time is truncated to whole minutes, and anything under a minute rounds up
            // to 1. Example: 150000 ms gives 2, while 30000 ms gives 1.
            if (lockTime > 60000L) {
                minutes = lockTime / 60000;
            } else if (lockTime > 0L && lockTime < 60000L) {
                return 1L;
            }
        }

        return minutes;
    }

    @Override
    public int getSize() {
        return count;
    }

    @Override
    public ValueEval getItem(int i) {
        int size = count;
        if (i < size) {
            RefEval refEval = (RefEval)((Object) payload);
            return refEval.getInnerValueEval(refEval.getFirstSheetIndex() + i);
        }
        throw new ArrayIndexOutOfBoundsException("Specified index (" + i + ") is outside the allowed range (0.." + (size - 1) + ")");
    }

    @Override
    public String getNameText() {
        // This and the following EvaluationName methods delegate to the NameRecord payload.
        return ((NameRecord)((Object) payload)).getNameText();
    }

    @Override
    public Ptg[] getNameDefinition() {
        return ((NameRecord)((Object) payload)).getNameDefinition();
    }

    @Override
    public boolean hasFormula() {
        return ((NameRecord)((Object) payload)).hasFormula();
    }

    @Override
    public boolean isFunctionName() {
        return ((NameRecord)((Object) payload)).isFunctionName();
    }

    @Override
    public boolean isRange() {
        return ((NameRecord)((Object) payload)).hasFormula();
    }

    @Override
    public NamePtg createPtg() {
        return new NamePtg(count);
    }

    /**
     * count becomes the sheet count, so getSize and getItem cover each sheet of the reference.
     */
    public TypedHolder(RefEval refEval) {
        kind = 14;
        count = refEval.getNumberOfSheets();
        payload = refEval;
    }

    public TypedHolder(int count , int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.count = count;
    }

    /**
     * Leaves count at its default 0.
     */
    public TypedHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The flag is not used; payload stays null and count stays 0.
     */
    public TypedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * The source is checked before being stored; count is the entry index later read by zza.
     */
    public TypedHolder(InkSource source, int count) {
        kind = 12;
        Checks.notNull(source);
        this.payload = source;
        this.count = count;
    }

    /**
     * The resolved theme id is passed on as count. The next constructor resolves it again and also
     * keeps it for AlertDialog2 in createDialog.
     */
    public TypedHolder(Context context) {
        this(context, AlertDialog2.resolveTheme(context, 0));
    }

    public TypedHolder(Context context, int count) {
        kind = 7;
        // The controller gets a themed context, so views it inflates pick up the dialog theme.
        payload = new DialogController(new ContextThemeWrapper(context, AlertDialog2.resolveTheme(context, count)));
        this.count = count;
    }

    /**
     * Copies the builder state held in the DialogController into a new AlertDialog2's AlertParams.
     * Title and icon views are updated directly when they already exist. A custom title view takes
     * precedence and skips both the title and the icon.
     */
    public AlertDialog2 createDialog() {
        DialogController controller = (DialogController) this.payload;

        AlertDialog2 dialog = new AlertDialog2(controller.context, count);
        View view = controller.customTitleView;
        AlertParams alertController = dialog.alertParams;

        if (view != null) {
            alertController.customTitleView = view;
        } else {
            CharSequence charSequence = controller.title;
            if (charSequence != null) {
                alertController.title = charSequence;
                TextView textView = alertController.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = controller.icon;
            if (drawable != null) {
                alertController.icon = drawable;
                ImageView imageView = alertController.iconView;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    alertController.iconView.setImageDrawable(drawable);
                }
            }
        }

        if (controller.adapter != null) {
            // The list view is inflated from the dialog's own listLayout. Single-choice mode picks
            // the single-choice item layout.
            int listLayout = alertController.listLayout;
            ListView tapListView =(ListView) controller.inflater.inflate(listLayout, null);

            int itemLayout = controller.isSingleChoice ? alertController.singleChoiceItemLayout : alertController.listItemLayout;

            Object obj = controller.adapter;
            ListAdapter simpleCursorAdapter = (ListAdapter) obj;
            if (obj == null) {
                simpleCursorAdapter = new SpinnerSelectListener(controller.context, itemLayout, android.R.id.text1, null);
            }
            alertController.adapter = simpleCursorAdapter;
            alertController.checkedItem = controller.checkedItem;
            // A click listener is wired only when the controller has one.
            if (controller.onClickListener != null) {
                tapListView.setOnItemClickListener(new ListItemClickListener(controller, alertController));
            }

            if (controller.isSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE.
                tapListView.setChoiceMode(1);
            }
            alertController.listView = tapListView;
        }

        View view2 = controller.view;
        if (view2 != null) {
            alertController.view = view2;
            // A custom content view is added with spacing left to the dialog defaults.
            alertController.viewSpacingSpecified = false;
        }

        // Cancel and dismiss listeners are cleared, and the dialog is always cancelable, including
        // by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);

        DialogInterface.OnKeyListener keyListener = controller.onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /**
     * Kind 4 holds a one-element list containing null with count 1. Kind 15 holds JPEG at quality
     * 100 for transcode. Every other kind gets an empty StringBuilder with count 0.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 0x04: {
                count = 1;
                payload = Collections.singletonList(null);
                return;
            }

            case 0x0F: {
                payload = Bitmap.CompressFormat.JPEG;
                count = 100;
                return;
            }

            default:
                count = 0;
                payload = new StringBuilder();
        }
    }

    public TypedHolder(ArrayList list) {
        // count starts at 0 and acts as the cursor that hasNext compares against the list size.
        kind = 4;
        count = 0;
        payload = list;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((BottomSheetBehavior) payload).setState(count);
        return true;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // The bitmap is compressed into memory with the payload format and count as quality. The
        // input resource is recycled only after compress has read it.
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        ((Bitmap)resource.get()).compress((Bitmap.CompressFormat) this.payload, this.count, os);

        resource.recycle();
        return new BytesResource(os.toByteArray());
    }

    public boolean hasNext() {
        // Only compares the cursor with the list size; count is not advanced here.
        return count < ((ArrayList) payload).size();
    }

    /**
     * count indexes the top element, and -1 means empty. Example: starting from -1, pushing 2.0
     * and 3.0 leaves count at 1. pop then returns 3.0 and leaves count at 0.
     */
    public double pop() {
        int i;
        i = count;
        if (i == -1) {
            throw new EmptyStackException();
        }
        double[] values = (double[]) payload;
        count = i - 1;
        return values[i];
    }

    public void push(double value) {
        int i = count;
        count = i + 1;
        double[] values = (double[]) this.payload;
        // Grows before writing when the new index would equal the length. The new length is
        // length*1.2+1, so 10 becomes 13.
        if (i + 1 == values.length) {
            double[] grown = new double[((int) (values.length * 1.2d)) + 1];
            System.arraycopy(values, 0, grown, 0, values.length);
            this.payload = grown;
        }
        ((double[]) this.payload)[count] = value;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Drops the first count values of the source flow (kotlinx's drop); returns the upstream collect result.
        return FlowKt.drop((Flow) this.payload, count).collect(collector, continuation);
    }

    @Override
    public final O2_2 zza() {
        // Returns the InkSource entry at index count.
        return ((InkSource) payload).entryAt(count);
    }
}
