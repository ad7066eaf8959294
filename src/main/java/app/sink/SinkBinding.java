package app.sink;

/** The writing end of a BindingPair. */
public interface SinkBinding {
}
