/*
 * An immutable name and version pair; the version is read only through getCode.
 */
package app.stats;

/** The name (tag) and version code of an SDK whose privacy states are recorded. */
public final class ComplianceLogger {
    public final String tag;
    private final String code;

    public ComplianceLogger(String tag, String code) {
        this.tag = tag;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
