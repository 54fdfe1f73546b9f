package belbedex.ibo.fm.belbedex.util.circleprogress;

import android.view.animation.Interpolator;

// 三次 缓入缓出算法
public class QuadEaseInOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // Same curve as QuadEaseInOutCurve: 0 maps to 0, 0.5 to 0.5, and 1 to 1.
        float t = input * 2;
        if (t < 1) {
            return t * (0.5f * t * t);
        }
        t -= 2;
        return t * (0.5f * t * t) + 1;
    }
}
