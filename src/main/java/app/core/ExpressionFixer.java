/*
 * Rewrites calculator expression text and also acts as several small library hooks chosen by an
 * integer mode. completeExpression trims a dangling tail and closes open parentheses.
 * expandPercentages turns each percent into an explicit division by 100, using
 * parenthesizeLastOperand to wrap the number before it, and the two endsWith checks decide what
 * gets trimmed. The instance methods are separate adapters: a Mac factory, a lifecycle that starts
 * listeners at once, a media source setter keyed on mode, and a formula predicate that rejects
 * blank cells.
 */
package app.core;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.crypto.Mac;

import org.apache.poi.ss.formula.eval.BlankEval;
import org.apache.poi.ss.formula.eval.ValueEval;
import com.bumptech.glide.manager.LifecycleListener;

import com.google.crypto.tink.subtle.EngineWrapper;

import app.menu2.ExpressionBuffer;

public final class ExpressionFixer implements EngineWrapper<Object>, com.bumptech.glide.manager.Lifecycle {

   /**
    * Chooses the descriptor type initialize expects: 5 means AssetFileDescriptor, and every other
    * value means ParcelFileDescriptor.
    */
   public final int mode;

   public ExpressionFixer(int mode) {
      this.mode = mode;
   }

   // Rewrites every percent sign as a division by 100 of the operand in front of it
   public static ExpressionBuffer expandPercentages(ExpressionBuffer buffer) {
      String cleanedExpression = ((StringBuilder) buffer.builder).toString();
      ExpressionBuffer resultBuffer = new ExpressionBuffer();

      // Same order as in completeExpression: the two-character check runs first, then the
      // single-operator check.
      if (endsWithOperatorParenthesis(cleanedExpression)) cleanedExpression = app.util.CollectionUtils.dropLast(2, 0, cleanedExpression);
      if (endsWithOperator(cleanedExpression)) cleanedExpression = app.util.CollectionUtils.dropLast(1, 0, cleanedExpression);

      // split drops trailing empty strings, so "7%" gives one piece, and the endsWith("%") branch
      // below is what restores its percent sign.
      final String[] split = cleanedExpression.split("%");
      StringBuilder builder = new StringBuilder();

      // Every piece except the last was followed by a percent in the input, so its trailing number
      // is parenthesized and the percent put back. The last piece gets this only if the expression
      // ended in a percent. Example: "200×5%+1" splits into "200×5" and "+1", giving "200×(5%+1".
      for (int step = 0; step < split.length; ++step) {
         if (split.length > 1 && step < split.length - 1) {
            String parenthesized = parenthesizeLastOperand(split[step]);
            builder.append(parenthesized).append("%");
         } else if (cleanedExpression.endsWith("%")) {
            String parenthesized = parenthesizeLastOperand(split[step]);
            builder.append(parenthesized).append("%");
         } else {
            builder.append(split[step]);
         }
      }

      resultBuffer.append(
            builder.toString().replace(" ", "").replace("%+", "/100)+").replace("%-", "/100)-").replace("%×", "/100)*").replace("%÷", "/100)/").replace("%)", "/100))").replace("%", "/100)*").replace("*/", "/").replace("×", "*").replace("÷", "/"));

      return resultBuffer;
   }

   /**
    * Includes "(" and "=", so an open parenthesis or an equals sign at the end also counts as
    * dangling.
    */
   public static boolean endsWithOperator(String expression) {
      return expression.endsWith("-") || expression.endsWith("+") || expression.endsWith("×") || expression.endsWith("÷") || expression.endsWith("*") || expression.endsWith("/") || expression.endsWith("(") || expression.endsWith("=");
   }

   /**
    * "()" is matched too, so an empty pair at the end is removed as one unit.
    */
   public static boolean endsWithOperatorParenthesis(String expression) {
      return expression.endsWith("+(") || expression.endsWith("-(") || expression.endsWith("×(") || expression.endsWith("÷(") || expression.endsWith("*(") || expression.endsWith("/(") || expression.endsWith("()");
   }

   public static void completeExpression(ExpressionBuffer expressionBuffer) {
      Objects.toString(expressionBuffer);
      boolean endsWithEquals = ((StringBuilder) expressionBuffer.builder).toString().endsWith("=");
      StringBuilder text = (StringBuilder) expressionBuffer.builder;

      // Drop a trailing equals sign
      if (endsWithEquals) text.deleteCharAt(text.length() - 1);

      char[] charArray = text.toString().toCharArray();

      // Ends with a capital letter, a comparison sign or a space
      if (Pattern.matches(".*[A-Z>< ]$", text.toString())) {
         expressionBuffer.append("0");
      }

      // Drop a trailing operator followed by an open parenthesis
      if (endsWithOperatorParenthesis(text.toString())) {
         expressionBuffer.delete(text.length() - 2, text.length());
      }

      // Drop a trailing operator
      if (endsWithOperator(text.toString())) {
         expressionBuffer.delete(text.length() - 1, text.length());
      } else if (text.toString().endsWith(".")) { // Complete a trailing decimal point with a zero
         expressionBuffer.append("0");
      }

      // Loops over a snapshot of the text. Each "(" appends a ")" and each ")" deletes the last
      // character, so when opens outnumber closes the net result is one ")" per unmatched "(".
      // Example: "(2×(3" gains two and becomes "(2×(3))".
      for (char ch : text.toString().toCharArray()) {
         if (ch == '(') expressionBuffer.append(")");
         if (ch == ')') text.deleteCharAt(text.length() - 1);
      }
   }

   /**
    * Inserts "(" before the trailing number, found by walking back over digits, '.', 'E' or 'e',
    * and a '-' that directly follows an E or e. Example: "3+1.5E-2" becomes "3+(1.5E-2". No
    * closing parenthesis is added; the later "/100)" replacement supplies it.
    */
   public static String parenthesizeLastOperand(String input) {
      StringBuilder builder = new StringBuilder(input);
      // Stays 0 when the last character is not part of a number, so the parenthesis then goes at
      // the very start.
      int insertPosition = 0;
      int i = input.length() - 1;

      while (true) {
         if (i < 0) {
            break;
         }

         char currentChar = input.charAt(i);
         if (currentChar != '0' && currentChar != '1' && currentChar != '2' && currentChar != '3' && currentChar != '4' && currentChar != '5' && currentChar != '6' &&
               currentChar != '7' && currentChar != '8' && currentChar != '9' && currentChar != '.' && currentChar != 'E' && currentChar != 'e' && (input.charAt(i) != '-' ||
               i - 1 < 0 || (input.charAt(i - 1) != 'E' && input.charAt(i - 1) != 'e'))) {
            break;
         }

         insertPosition = i--;
      }

      builder.insert(insertPosition, "(");

      String result = builder.toString();
      return result;
   }

   @Override
   public final void addListener(LifecycleListener listener) {
      listener.onStart();
   }

   public final void initialize(final MediaMetadataRetriever mediaMetadataRetriever, final Object o) {
      switch (this.mode) {
         default: {
            mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) o).getFileDescriptor());
            break;
         }
         case 5: {
            final AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) o;
            // The start offset and length are needed because an asset descriptor can point into a
            // larger file, such as the app package.
            mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                  assetFileDescriptor.getLength());
            break;
         }
      }
   }

   @Override
   public final Object getInstance(final String s, final Provider provider) throws NoSuchAlgorithmException {
      if (provider == null) {
         return Mac.getInstance(s);
      }
      return Mac.getInstance(s, provider);
   }

   @Override
   public final void removeListener(final LifecycleListener listener) {
   }

   /**
    * True for every value except the blank-cell singleton; the comparison is by identity.
    */
   public final boolean matches(final ValueEval valueEval) {
      return valueEval != BlankEval.instance;
   }
}
