/*
 * All seven methods return kClass.getQualifiedName(), so they are interchangeable and agree for
 * every class.
 */
package app.layout;

import kotlin.reflect.KClass;

/** The qualified name of a class, used to key ViewModels; null for local and anonymous classes. */
public final class ClassNames {
    private ClassNames() {
    }

    /**
     * Nested classes are joined with dots, so Outer.Inner in package p gives "p.Outer.Inner", not
     * the "$" form of Class.getName.
     */
    public static String getQualifiedName(KClass<?> kClass) {
        return kClass.getQualifiedName();
    }

    public static String qualifiedName(KClass<?> kClass) {
        return getQualifiedName(kClass);
    }

    public static String getName(KClass<?> kClass) {
        return getQualifiedName(kClass);
    }

    public static String getCanonicalName(KClass<?> kClass) {
        return getQualifiedName(kClass);
    }

    public static String canonicalName(KClass<?> kClass) {
        return getQualifiedName(kClass);
    }

    public static String className(KClass<?> kClass) {
        return getQualifiedName(kClass);
    }

    public static String nameOf(KClass<?> kClass) {
        return getQualifiedName(kClass);
    }
}
