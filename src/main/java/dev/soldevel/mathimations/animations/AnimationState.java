package dev.soldevel.mathimations.animations;

import dev.soldevel.mathimations.interfaces.IMathAnimation;

import net.minecraft.class_1309;

/**
 * Represents the current state of an animation being played on a layer.
 * <p>
 * This class keeps track of the animation's blend weight, which determines how much
 * influence this animation has when blending with other animations on the same layer.
 *
 * @param <T> The entity type (must extend LivingEntity)
 */
public class AnimationState<T extends class_1309> {

    /**
     * Unique identifier for this animation
     */
    private final int animationId;

    /**
     * The animation implementation being played
     */
    private final IMathAnimation<T> animation;

    /**
     * Current blend weight (0.0 to 1.0)
     */
    private float weight;

    /**
     * Target blend weight
     */
    private float targetWeight;

    /**
     * Speed at which the weight changes during transition
     */
    private float transitionSpeed;

    private double animationStartTime;

    /**
     * Creates a new animation state with the specified animation and zero weight.
     *
     * @param animationId The unique ID of this animation
     * @param animation   The animation implementation
     */
    public AnimationState(int animationId, IMathAnimation<T> animation) {
        this.animationId = animationId;
        this.animation = animation;
        this.weight = 0f;
        this.targetWeight = 0f;
        this.transitionSpeed = 0f;
        this.animationStartTime = 0;
    }

    /**
     * Updates the animation weight based on the current transition.
     *
     * @param delta Time elapsed since last update in seconds
     */
    public void updateWeight(double delta) {
        // The weight keeps moving past targetWeight; only the clamp to 0..1 ends a transition,
        // matching the 0 and 1 targets the layer uses. Example: a transition time of 0.5 s gives a
        // speed of 2 per second, so at a delta of 0.05 s each update moves 0.1 and a full fade
        // takes 10 updates. A delta of 0 moves nothing, even at the infinite speed of a transition
        // time of 0, where the product would be NaN.
        float step = delta == 0 ? 0f : (float) (transitionSpeed * delta);
        weight += step;

        // Ensure weight stays between 0 and 1
        weight = Math.max(0f, Math.min(1f, weight));
    }

    public double getAnimationStartTime() {
        return animationStartTime;
    }

    public void setAnimationStartTime(double animationStartTime) {
        this.animationStartTime = animationStartTime;
    }

    /**
     * Applies this animation to a pose.
     *
     * @param entity The entity being animated
     * @param ctx    The animation context
     */
    public void applyToPose(T entity, AnimationContext ctx) {
        animation.update(entity, ctx);
    }

    /**
     * Sets the transition to a new target weight.
     *
     * @param target         The target weight (0.0 to 1.0)
     * @param transitionTime Time in seconds to reach the target
     */
    public void transitionTo(float target, float transitionTime) {
        // A fade to 0 always lowers the weight, even from 0, so a state stopped before it gained
        // weight is dropped instead of rising; a fade to 1 always raises it, and any other target
        // is approached from the current weight. A transition time of 0 yields an infinite float
        // speed, so the next update with a positive delta jumps straight to 0 or 1.
        if (weight > target || target == 0f) {
            transitionSpeed = -1 / transitionTime;
        } else {
            transitionSpeed = 1 / transitionTime;
        }

        this.targetWeight = target;
    }

    /**
     * Sets the transition to a new target weight.
     *
     * @param target The target weight (0.0 to 1.0)
     */
    public void transitionTo(float target) {
        // Uses the wrapped animation's own transition time.
        transitionTo(target, animation.getTransitionTime());
    }

    /**
     * Checks if target weight has been reached.
     *
     * @return True if target reached, false otherwise
     */
    public boolean hasReachedTarget() {
        // Check if we've reached the target (within a small epsilon)
        return Math.abs(weight - targetWeight) < 0.01f;
    }

    /**
     * Checks if the animation has zero weight or we were trying to fade out.
     *
     * @return True if the animation has faded out, false otherwise
     */
    public boolean isFadedOut() {
        return weight == 0f || targetWeight == 0f;
    }

    /**
     * Checks if the animation has zero weight and we were trying to fade out.
     *
     * @return True if the animation has faded out, false otherwise
     */
    public boolean isInactive() {
        // A fading-out state counts as inactive once its weight is below 0.01, not only at exactly
        // 0, and the layer removes it then.
        return targetWeight == 0f && hasReachedTarget();
    }

    /**
     * Gets the wrapped animation instance.
     *
     * @return The animation implementation
     */
    public IMathAnimation<T> getAnimation() {
        return animation;
    }

    // Getters and setters

    public int getAnimationId() {
        return animationId;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "AnimState{" +
                "animation=" + animation.getClass().getSimpleName() +
                ", weight=" + weight +
                ", targetWeight=" + targetWeight +
                '}';
    }
}
