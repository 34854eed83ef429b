package rainbows.util;

import de.articdive.jnoise.generators.noisegen.opensimplex.SuperSimplexNoiseGenerator;

/** Seeded OpenSimplex2S noise summed over octaves, in -1..1 unless scaled. */
public class OpenSimplex2D implements Noise2D {
    private final SuperSimplexNoiseGenerator generator;
    private int octaves = 1;
    private double spread = 1.0;
    private float min = -1.0f;
    private float max = 1.0f;

    public OpenSimplex2D(long seed) {
        this.generator = SuperSimplexNoiseGenerator.newBuilder().setSeed(seed).build();
    }

    public OpenSimplex2D octaves(int octaves) {
        this.octaves = octaves;
        return this;
    }

    public OpenSimplex2D spread(float spread) {
        this.spread = spread;
        return this;
    }

    // Maps -1..1 onto min..max.
    public OpenSimplex2D scaled(float min, float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    @Override
    public float noise(double x, double y) {
        // Each octave has twice the frequency and half the weight of the last; dividing by the
        // summed weights keeps the result within -1..1.
        double frequency = spread;
        double amplitude = 1.0;
        double sum = 0.0;
        double weights = 0.0;
        // With octaves 0 or less the loop never runs, and 0 / 0 makes the result NaN.
        for (int i = 0; i < octaves; i++) {
            sum += generator.evaluateNoise(x * frequency, y * frequency) * amplitude;
            weights += amplitude;
            frequency *= 2.0;
            amplitude *= 0.5;
        }
        // The sum over weights is brought to 0..1, then onto min..max; with min 0 and max 10, a
        // sum of 0 gives 5.
        return (float) (min + (sum / weights + 1.0) * 0.5 * (max - min));
    }
}
