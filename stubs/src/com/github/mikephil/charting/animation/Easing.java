// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting.animation.Easing): the easing named
// when a chart is animated.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        /**
         * Only Linear here, unlike the library's long list of easing options.
         */
        Linear
    }
}
