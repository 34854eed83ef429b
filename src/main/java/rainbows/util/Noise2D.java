package rainbows.util;

import java.util.function.UnaryOperator;

/** A 2D noise field, sampled at (x, y). */
@FunctionalInterface
public interface Noise2D {
    float noise(double x, double y);

    // Domain warp: each sample point is moved by the warp's values before sampling.
    default Noise2D warped(Noise2D warp) {
        // The y offset samples the warp with x and y swapped, so each axis is moved by a different
        // value.
        return (x, y) -> noise(x + warp.noise(x, y), y + warp.noise(y, x));
    }

    default Noise2D map(UnaryOperator<Float> mapper) {
        return (x, y) -> mapper.apply(noise(x, y));
    }

    // Maps oldMin..oldMax linearly onto min..max.
    default Noise2D scaled(float oldMin, float oldMax, float min, float max) {
        float factor = (max - min) / (oldMax - oldMin);
        return (x, y) -> (noise(x, y) - oldMin) * factor + min;
    }
}
