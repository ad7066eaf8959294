/*
 * Immutable: the tag is set once in the constructor.
 */
package app.ink;

/** A handwriting recognition model, named by the language tag of what it reads. */
public final class InkModel {
    public final String languageTag;

    public InkModel(String languageTag) {
        this.languageTag = languageTag;
    }
}
