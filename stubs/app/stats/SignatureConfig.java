// Stand-in for the location SDK's request-signing settings: app key, channel, secret, salt,
// version and the server's public key. The vendor's key server is not reached here, so none are
// built in.
package app.stats;

public final class SignatureConfig {
    public static boolean initialized;
    public static String appKey = "";
    public static String channel = "";
    public static String secret = "";
    public static String salt = "";
    public static String version = "";

    public String getPublicKey() {
        return "";
    }
}
