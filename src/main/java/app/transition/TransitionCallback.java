package app.transition;

public interface TransitionCallback {
    void begin(u_2 transition);

    void cancel();

    void complete();

    void end(u_2 transition);

    void resume(u_2 transition);

    /**
     * Implementers that only handle begin get start through this default as well.
     */
    default void start(u_2 transition) {
        begin(transition);
    }
}
