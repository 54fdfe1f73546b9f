/*
 * Eases a progress value from 0 to 1. The stored owner is never read by interpolate.
 */
package belbedex.ibo.fm.belbedex.util.circleprogress;

// 三次 缓入缓出算法
class QuadEaseInOutCurve {

    final InterpolatorHolder owner;

    QuadEaseInOutCurve(InterpolatorHolder owner) {
        this.owner = owner;
    }

    /**
     * Cubic ease-in-out on [0, 1]: 0.25 gives 0.0625, 0.5 gives 0.5, and 0.75 gives 0.9375.
     */
    public float interpolate(float progress) {

        // Doubling lets each half share one cubic: t³/2 below 1 and (t-2)³/2 + 1 from 1 up. Both
        // halves meet at 0.5 when t is 1.
        progress *= 2;

        if (progress < 1) {
            return progress * (0.5f * progress * progress);
        }
        progress -= 2;
        return progress * (0.5f * progress * progress) + 1;
    }
}
