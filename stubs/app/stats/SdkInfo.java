// Stand-in for the location SDK's description of itself (product, version and the tag its logs
// carry); CryptoUtil.getSdkInfo hands out the one of the stand-in location client.
package app.stats;

public final class SdkInfo {
    private final String product;
    private final String version;

    public SdkInfo(String product, String version) {
        this.product = product;
        this.version = version;
    }

    public String getTag() {
        return product + "_" + version;
    }
}
