package app.callback;

/** Receives two values. */
public interface PairConsumer {
    void accept(Object first, Object second);
}
