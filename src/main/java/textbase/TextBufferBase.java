package textbase;

/** A source of text; TextBufferHolder keeps its text in a StringBuilder. */
public abstract class TextBufferBase {
}
