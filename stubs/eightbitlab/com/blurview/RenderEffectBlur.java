// Stand-in for BlurView's eightbitlab.com.blurview.RenderEffectBlur (library not served here): the blur
// used from Android 12 on. Here it blurs in software the same way as RenderScriptBlur.
package eightbitlab.com.blurview;

public class RenderEffectBlur extends RenderScriptBlur {
    public RenderEffectBlur() {
    }
}
