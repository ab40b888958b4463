package dev.soldevel.mathimations.animations;

import dev.soldevel.mathimations.model.ModelPartState;
import dev.soldevel.mathimations.model.Pose;

import org.jetbrains.annotations.Nullable;

/**
 * Container for all parameters needed during animation execution.
 * <p>
 * This immutable record class encapsulates all the contextual information
 * that animations need to modify poses appropriately.
 * <p>
 * Key features:
 * <ul>
 *   <li>Provides access to the base pose</li>
 *   <li>Includes animator context information (timing, partial ticks)</li>
 * </ul>
 *
 * @param pose            The base model pose before animation application
 * @param animatorContext Context with timing and entity information
 * @param animationTime   The time since the animation started
 */
public record AnimationContext(Pose pose, AnimatorContext animatorContext, double animationTime) {
    /**
     * Helper method to get body parts.
     *
     * @param part Part name
     * @return Body part
     */
    public @Nullable ModelPartState getPart(String part) {
        // Null when the pose holds no part under this name, so callers must check before use.
        return pose.getPart(part);
    }

    /**
     * Helper method to get multiple body parts.
     *
     * @param parts Part names
     * @return Body states, indexed according to the string array.
     */
    public ModelPartState[] getParts(String... parts) {
        // The result always has the same length as the input; an empty argument list gives an
        // empty array.
        ModelPartState[] states = new ModelPartState[parts.length];

        for (int i = 0; i < parts.length; i++) {
            // Slots for unknown names stay null rather than being skipped, so indexes keep
            // matching the names passed in.
            states[i] = pose.getPart(parts[i]);
        }

        return states;
    }

    /**
     * Gets the partial ticks value for interpolation between game ticks.
     *
     * @return Fractional time between the last tick and current render frame (0.0-1.0)
     */
    public float getPartialTicks() {
        return animatorContext.partialTicks();
    }

    /**
     * Gets the time elapsed since the last frame.
     *
     * @return Delta time in seconds
     */
    public double getDelta() {
        return animatorContext.delta();
    }

    /**
     * Gets the total time the entity has existed.
     *
     * @return Time since entity start in seconds
     */
    public double getTimeSinceEntityStart() {
        return animatorContext.timeSinceEntityStart();
    }

    /**
     * Gets the total time the animation has existed.
     *
     * @return Time since animation start in seconds
     */
    public double getAnimationTime() {
        // The layer sets this as entity time minus the state's start time, so it counts from when
        // that state was created, not from the entity start.
        return animationTime;
    }
}
