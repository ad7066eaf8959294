package app.source;

/** The reading end of a BindingPair. */
public interface SourceBinding {
}
