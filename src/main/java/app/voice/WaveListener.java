/*
 * Single-method callback, so a lambda can receive each height.
 */
package app.voice;

/** Receives the current height of the wave animation. */
public interface WaveListener {
    void onWaveHeight(float height);
}
