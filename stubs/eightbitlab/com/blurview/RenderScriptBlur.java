package eightbitlab.com.blurview;

import android.content.Context;

/**
 * Stand-in for the BlurView library's RenderScript blur algorithm: a renderer, not rebuilt; the
 * BlurView stand-in accepts it and draws nothing blurred.
 */
public class RenderScriptBlur {

    public RenderScriptBlur(Context context) {
    }
}
