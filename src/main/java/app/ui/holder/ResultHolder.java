package app.ui.holder;

/** Receives the result of a background task once it is done (null until then). */
public final class ResultHolder {
    public Object value;

    public ResultHolder() {
    }
}
