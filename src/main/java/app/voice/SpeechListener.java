/*
 * Callback taking a recognised or recalled number as a double.
 */
package app.voice;

/** Receives a number that was spoken or recalled, to be entered into the calculator. */
public interface SpeechListener {
    void onNumberSpoken(double number);
}
