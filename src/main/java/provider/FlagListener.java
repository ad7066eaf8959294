/*
 * Subclass of LegacyListener that adds nothing and passes the compat object through unchanged.
 */
package provider;

/** The node provider of API 26 and later, where a provider may also add extra node data. */
public class FlagListener extends LegacyListener {
    public FlagListener(Object compat) {
        super(compat);
    }
}
