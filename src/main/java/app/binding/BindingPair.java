/*
 * Both fields are final, so changing one side needs a new pair; either may be null, since nothing
 * checks.
 */
package app.binding;

import app.sink.SinkBinding;
import app.source.SourceBinding;

/** A source and the sink it feeds, handed out together. */
public final class BindingPair {
    public final SourceBinding source;
    public final SinkBinding sink;

    public BindingPair(SourceBinding source, SinkBinding sink) {
        this.source = source;
        this.sink = sink;
    }
}
