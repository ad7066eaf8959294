/*
 * Resolves attributes of a Context's theme, following references, and returns null when an
 * attribute is unset. The other two helpers turn that into a boolean with a default, or into a
 * required value that raises an error naming the attribute.
 */
package app.layout;

import android.content.Context;
import android.util.TypedValue;

/**
 * Static helper methods for resolving attributes of the current theme.
 */


public abstract class ThemeAttributes {
    public static TypedValue resolveThemeAttribute(Context context, int attribute) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attribute, value, true)
                ? value : null;
    }

    public static boolean getThemeBoolean(Context context,int attribute, boolean defaultValue) {

        TypedValue resolve = resolveThemeAttribute(context, attribute);
        // An unset attribute, or one whose resolved type is not 18, yields defaultValue; otherwise
        // any nonzero data counts as true.
        if (resolve == null || resolve.type != 18) {
            return defaultValue;
        }
        return resolve.data != 0;
    }

    public static TypedValue getThemeAttributeOrThrow(Context context, String componentName, int attributeId) {
        TypedValue result = resolveThemeAttribute(context, attributeId);
        if (result == null) {
            // The message names the component and the attribute's resource name looked up from its
            // id.
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme. You"
                                    + " can either set the attribute in your theme or update your theme to inherit"
                                    + " from Theme.MaterialComponents (or a descendant).",
                            componentName, context.getResources().getResourceName(attributeId)));
        }
        return result;
    }
}
