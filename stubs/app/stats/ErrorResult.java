// Stand-in for the location SDK's error reply (its SDK is not served here): a code and why.
package app.stats;

public class ErrorResult {
    public final int code;
    public final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
