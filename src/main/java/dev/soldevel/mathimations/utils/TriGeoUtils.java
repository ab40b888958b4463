package dev.soldevel.mathimations.utils;

public class TriGeoUtils {
    /**
     * Gets a value between min and max based on time, following a sine pattern.
     * @param curMs Time in milliseconds
     * @param min Minimum output value
     * @param max Maximum output value
     * @param period Duration of one full sine cycle (ms)
     */
    public static float sinValue(float curMs, float min, float max, float period) {
        float angle = (curMs / period) * 2f * (float)Math.PI;
        float sinWave = (float)Math.sin(angle);
        // Maps -1..1 onto min..max, so at curMs 0 this gives the midpoint. A zero period gives
        // NaN.
        return min + (max - min) * (sinWave + 1f) / 2f;
    }

    public static float cosValue(float curMs, float min, float max, float period) {
        float angle = (curMs / period) * 2f * (float)Math.PI;
        float cosWave = (float)Math.cos(angle);
        // At curMs 0 this returns max.
        return min + (max - min) * (cosWave + 1f) / 2f;
    }
}
