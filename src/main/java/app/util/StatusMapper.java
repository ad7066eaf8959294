package app.util;

/** Small factories and lookups shared by the app's code. */
public final class StatusMapper {
    private StatusMapper() {
    }

    /** A StringBuilder that starts with the given text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
