/*
 * Reads an Android system property by calling the hidden SystemProperties.get through reflection.
 */
package app.layout;

public abstract class SystemPropertyReader {
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            value = (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, defaultValue});
        } catch (Exception e) {
            e.toString();
        }
        // Any reflection failure is swallowed, and a null result becomes "".
        return value == null ? "" : value;
    }
}
