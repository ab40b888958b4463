package dev.soldevel.mathimations.animations;

/**
 * Container for animator state information that is passed to animations.
 * <p>
 * This immutable record class holds timing information needed during animation updates,
 * ensuring consistent timing across all animations on the same entity.
 *
 * @param delta               Time elapsed in seconds since the last animation frame
 * @param timeSinceEntityStart Total time in seconds since the animator started tracking the entity
 * @param partialTicks        Fractional part of the current game tick for smooth interpolation
 */
public record AnimatorContext(double delta, double timeSinceEntityStart, float partialTicks) {
    /**
     * These get-prefixed methods return the same values as the record's generated accessors
     * delta(), timeSinceEntityStart() and partialTicks().
     */
    public float getPartialTicks() {
        return partialTicks;
    }

    public double getDelta() {
        return delta;
    }

    public double getTimeSinceEntityStart() {
        return timeSinceEntityStart;
    }
}
