package dev.soldevel.mathimations.animations;

import dev.soldevel.mathimations.interfaces.IAnimationCondition;
import dev.soldevel.mathimations.interfaces.IMathAnimation;
import dev.soldevel.mathimations.model.Pose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1309;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a single animation layer that manages blending between multiple animations.
 * <p>
 * Each layer can play multiple animations simultaneously, blending them based on specified
 * transitions and weights. Only one animation plays at a time, but transitions between
 * animations can be smooth through varying weights.
 *
 * @param <T> The entity type (must extend LivingEntity)
 */
class AnimationLayer<T extends class_1309> {
    // Animation states

    /**
     * Represents the fully active state of an animation (weight = 1.0).
     */
    private static final float TRANSITIONED_IN = 1.0f;

    /**
     * Represents the inactive state of an animation (weight = 0.0).
     */
    private static final float TRANSITIONED_OUT = 0.0f;

    // Registry of all animations that can be played on this layer

    /**
     * Registry of all animations that can be played on this layer.
     */
    private final Map<Short, IMathAnimation<T>> registeredAnimations;

    // Currently active animations with their blend weights

    /**
     * The animations that are currently active (have weight > 0)
     */
    private final List<AnimationState<T>> activeAnimations;

    // Tracking for the current animation

    /**
     * ID of the animation currently being played
     */
    private short currentAnimationId = Short.MIN_VALUE;

    /**
     * Creates an empty animation layer.
     */
    public AnimationLayer(Set<String> allPartNames) {
        this.registeredAnimations = new HashMap<>();
        this.activeAnimations = new ArrayList<>();
    }

    // ===== Animation Registration =====

    /**
     * Registers an animation with this layer.
     *
     * @param animationId Unique identifier for the animation
     * @param animation   The animation implementation
     */
    public void registerAnimation(short animationId, IMathAnimation<T> animation) {
        registeredAnimations.put(animationId, animation);
    }

    // ===== Animation Playback Control =====

    /**
     * Plays an animation on this layer, fading out all other animations.
     *
     * @param animationId The ID of the animation to play
     * @param ctx         The animator context
     * @return False if no animation is registered under the ID, true otherwise
     */
    public boolean playAnimation(short animationId, AnimatorContext ctx) {
        // Replaying the current ID changes nothing, so this can be called every frame without
        // restarting fades.
        if (animationId == currentAnimationId) {
            return true; // Already playing this animation
        }

        // Recorded before the lookup; for an unknown ID, stopAll below resets it again, so a later
        // call with that ID repeats the lookup.
        currentAnimationId = animationId;

        IMathAnimation<T> anim = registeredAnimations.get(animationId);

        if (anim == null) {
            // An unknown ID fades out everything on the layer, each state using its own
            // animation's transition time.
            stopAll(-1f);
            return false;
        }

        // Find or create the animation state
        AnimationState<T> animState = activeAnimations.stream()
                .filter(state -> state.getAnimationId() == animationId)
                .findFirst()
                .orElse(null);

        // The start time is set only when no state exists yet; replaying an animation that is
        // still fading out keeps its old start time, so its animation time continues instead of
        // restarting.
        if (animState == null) {
            animState = new AnimationState<>(animationId, anim);
            animState.setAnimationStartTime(ctx.timeSinceEntityStart());
            activeAnimations.add(animState);
        }

        // Fade in the requested animation
        animState.transitionTo(TRANSITIONED_IN);

        // Fade out other animations
        for (AnimationState<T> state : activeAnimations) {
            if (state.getAnimationId() != animationId) {
                state.transitionTo(TRANSITIONED_OUT);
            }
        }

        return true;
    }

    /**
     * Stops an animation with the specified transition parameters.
     *
     * @param animationId    The ID of the animation to stop
     * @param transitionTime Time in seconds to transition out
     */
    public void stopAnimation(short animationId, float transitionTime) {
        // Clearing the current ID lets a later playAnimation with the same ID go through instead
        // of returning early.
        if (animationId == currentAnimationId) {
            currentAnimationId = Short.MIN_VALUE;
        }

        AnimationState<T> animState = activeAnimations.stream()
                .filter(state -> state.getAnimationId() == animationId)
                .findFirst()
                .orElse(null);

        if (animState == null) {
            return;
        }

        // A negative time means the animation's own transition time is used.
        if (transitionTime < 0) {
            animState.transitionTo(TRANSITIONED_OUT);
        } else {
            animState.transitionTo(TRANSITIONED_OUT, transitionTime);
        }
    }

    /**
     * Stops all currently playing animations on this layer.
     *
     * @param transitionTime Default transition time in seconds if default set to negative
     */
    public void stopAll(float transitionTime) {
        currentAnimationId = Short.MIN_VALUE;

        for (AnimationState<T> state : activeAnimations) {
            if (transitionTime < 0) {
                state.transitionTo(TRANSITIONED_OUT);
            } else {
                state.transitionTo(TRANSITIONED_OUT, transitionTime);
            }
        }
    }

    /**
     * Plays the animation if the condition holds, otherwise stops it.
     *
     * @param animationId The ID of the animation
     * @param ctx         The animator context
     * @param condition   Condition that determines whether to play or stop the animation
     */
    public void playAnimationIf(short animationId, AnimatorContext ctx, IAnimationCondition condition) {
        if (condition.runAnimation()) {
            playAnimation(animationId, ctx);
        } else {
            stopAnimation(animationId, -1f);
        }
    }

    /**
     * Updates the layer state and calculates the final pose.
     * <p>
     * This method:
     * <ol>
     *   <li>Updates the weight of each active animation based on delta time</li>
     *   <li>Removes animations that have faded out</li>
     *   <li>Blends animations based on their weights</li>
     * </ol>
     *
     * @param ctx The animation context containing all necessary parameters
     * @return Pose with blended changes
     */
    public Pose update(T entity, AnimationContext ctx) {
        for (AnimationState<T> state : activeAnimations) {
            // Weights move before removal, so a state whose weight drops below 0.01 this frame is
            // dropped in the same call.
            state.updateWeight(ctx.getDelta());
        }

        activeAnimations.removeIf(AnimationState::isInactive);

        // With nothing active the base pose comes back as a copy, which also keeps an empty list
        // away from blendMultiple, which throws on it.
        if (isInActive()) {
            return ctx.pose().copy();
        }

        float totalWeight = 0;
        for (AnimationState<T> state : activeAnimations) {
            totalWeight += state.getWeight();
        }

        List<Pose> animationPoses = new ArrayList<>();
        List<Float> animationWeights = new ArrayList<>();

        for (AnimationState<T> state : activeAnimations) {
            // Each animation writes into its own copy of the base pose, so animations cannot see
            // or overwrite each other's changes.
            AnimationContext tempCtx = createAnimationContext(ctx, state);

            state.applyToPose(entity, tempCtx);
            animationPoses.add(tempCtx.pose());
            // Weights that add up to more than 1 during a cross-fade are scaled down to sum to 1.
            animationWeights.add(state.getWeight() / Math.max(totalWeight, TRANSITIONED_IN));
        }

        // The base pose fills whatever weight is missing: one animation at 0.3 blends with the
        // base pose at 0.7.
        if (totalWeight < TRANSITIONED_IN) {
            animationPoses.add(ctx.pose().copy());
            animationWeights.add(TRANSITIONED_IN - totalWeight);
        }

        return AnimationMixer.blendMultiple(animationPoses, animationWeights);
    }

    /**
     * Creates an animation context for a state.
     *
     * @param ctx   The base animation context
     * @param state The animation state
     * @return A new animation context
     */
    private @NotNull AnimationContext createAnimationContext(AnimationContext ctx, AnimationState<T> state) {
        // Example: a state started at 12.0 s of entity time, with the entity now at 13.5 s, gives
        // an animation time of 1.5 s.
        return new AnimationContext(
                ctx.pose().copy(),
                ctx.animatorContext(),
                ctx.getTimeSinceEntityStart() - state.getAnimationStartTime()
        );
    }

    public boolean isInActive() {
        return activeAnimations.isEmpty();
    }
}
