package dev.soldevel.mathimations.animations;

import dev.soldevel.mathimations.interfaces.IAnimationCondition;
import dev.soldevel.mathimations.interfaces.IAutoAnimation;
import dev.soldevel.mathimations.interfaces.IMathAnimation;
import dev.soldevel.mathimations.interfaces.IModelPartProvider;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1309;

import org.jetbrains.annotations.NotNull;

/**
 * High-level animation system wrapper that manages animations for multiple entities.
 * <p>
 * This class provides a convenient API to register, manage, and control animations for
 * different entities. It automatically creates EntityAnimators for each entity,
 * handles animation state, and provides convenient access to animation controls.
 * <p>
 * Key features:
 * <ul>
 *   <li>Automatic entity animator management</li>
 *   <li>Layered animation system with 8 layers by default</li>
 *   <li>Global animation registration that applies to all entities</li>
 *   <li>Single animations specific to an entity.</li>
 *   <li>Simple API for playing, stopping, and transitioning animations</li>
 * </ul>
 *
 * @param <E> The entity type (must extend LivingEntity)
 * @param <M> The model type (must implement IModelPartProvider)
 */
public class EntityAnimationWrapper<E extends class_1309, M extends IModelPartProvider<E>> {
    /**
     * Default number of animation layers
     */
    public static final byte DEFAULT_LAYER_COUNT = 8;

    /**
     * Map of entity IDs to their animators
     */
    private final HashMap<Integer, EntityAnimator<E, M>> animators = new HashMap<>();

    /**
     * Map of layer and animation keys to animations that should be applied to all entities
     */
    private final HashMap<LayerAnimationKey, IMathAnimation<E>> globalAnimations = new HashMap<>();

    /**
     * Number of animation layers for each entity
     */
    private final byte layerCount;

    /**
     * Model part provider passed to each entity animator
     */
    private final M model;

    /**
     * Creates a wrapper with the default number of animation layers.
     *
     * @param modelProvider Provider for model parts
     */
    public EntityAnimationWrapper(M modelProvider) {
        // Eight layers unless another count is passed.
        this(DEFAULT_LAYER_COUNT, modelProvider);
    }

    /**
     * Creates a wrapper with a custom number of animation layers.
     *
     * @param layerCount    Number of animation layers
     * @param modelProvider Provider for model parts
     */
    public EntityAnimationWrapper(byte layerCount, M modelProvider) {
        this.layerCount = layerCount;
        this.model = modelProvider;
    }

    /**
     * Creates a wrapper with default layer count and global animations on layer 0.
     *
     * @param globalAnimations Map of animation IDs to animations to apply to all entities
     * @param modelProvider    Provider for model parts
     */
    public EntityAnimationWrapper(HashMap<Short, IMathAnimation<E>> globalAnimations, M modelProvider) {
        // All global animations passed here land on layer 0.
        this(DEFAULT_LAYER_COUNT, (byte) 0, globalAnimations, modelProvider);
    }

    /**
     * Creates a wrapper with custom layer count and global animations on a specific layer.
     *
     * @param layerCount       Number of animation layers
     * @param targetLayer      Layer index to register global animations on
     * @param globalAnimations Map of animation IDs to animations to apply to all entities
     * @param modelProvider    Provider for model parts
     */
    public EntityAnimationWrapper(byte layerCount, byte targetLayer, HashMap<Short, IMathAnimation<E>> globalAnimations, M modelProvider) {
        // Java requires the delegating call to come first, so the bounds check runs after the
        // fields are set.
        this(layerCount, modelProvider);

        if (targetLayer < 0 || targetLayer >= layerCount) {
            throw new IllegalArgumentException("Target layer " + targetLayer + " is out of bounds for " + layerCount + " layers");
        }

        // Register all provided animations on the target layer
        for (Map.Entry<Short, IMathAnimation<E>> entry : globalAnimations.entrySet()) {
            // Keys combine layer and ID, so the same animation ID may exist on different layers.
            this.globalAnimations.put(new LayerAnimationKey(targetLayer, entry.getKey()), entry.getValue());
        }
    }

    /**
     * Initializes animations for an entity if not already set up and updates its pose.
     *
     * @param entity       The entity to animate
     * @param partialTicks Fractional part of the current game tick for smooth interpolation
     */
    public void initOrUpdate(@NotNull E entity, float partialTicks) {
        // Create animator for this entity if it doesn't exist
        if (!animators.containsKey(entity.method_5628())) {
            // Animators are keyed by entity.method_5628(). An entity seen for the first time gets
            // every global animation registered so far, and later globals reach it through
            // registerGlobalAnimation.
            animators.put(entity.method_5628(), new EntityAnimator<>(entity, model, layerCount));

            // Register global animations for this entity
            for (Map.Entry<LayerAnimationKey, IMathAnimation<E>> entry : globalAnimations.entrySet()) {
                LayerAnimationKey key = entry.getKey();
                animators.get(entity.method_5628()).registerAnimation(key.layerIndex, key.animationId, entry.getValue());
            }
        }

        // For entities implementing IAutoAnimation, every layer is asked for its current animation
        // on each call, before the pose update.
        if (entity instanceof IAutoAnimation autoAnimation) {
            for (byte layerIndex = 0; layerIndex < layerCount; layerIndex++) {
                animators.get(entity.method_5628()).playAnimation(layerIndex, autoAnimation.getCurrentAnimation(layerIndex));
            }
        }

        // Update the entity's pose
        animators.get(entity.method_5628()).updatePose(partialTicks);
    }

    /**
     * Registers an animation that will be applied to all entities.
     *
     * @param layerIndex  Layer to register the animation on
     * @param animationId Unique identifier for the animation
     * @param animation   The animation implementation
     */
    public void registerGlobalAnimation(byte layerIndex, short animationId, IMathAnimation<E> animation) {
        // Out-of-range layers are rejected here; the per-entity methods do no such check in this
        // class.
        if (layerIndex < 0 || layerIndex >= layerCount) {
            throw new IllegalArgumentException("Layer index " + layerIndex + " is out of bounds for " + layerCount + " layers");
        }

        LayerAnimationKey key = new LayerAnimationKey(layerIndex, animationId);
        globalAnimations.put(key, animation);

        // Register with existing animators
        for (EntityAnimator<E, M> animator : animators.values()) {
            // Existing animators receive it immediately and animators created later pick it up in
            // initOrUpdate, so registration order relative to entities does not matter.
            animator.registerAnimation(layerIndex, animationId, animation);
        }
    }

    /**
     * Registers an animation that will be applied to all entities (int version).
     *
     * @param layerIndex  Layer to register the animation on
     * @param animationId Unique identifier for the animation
     * @param animation   The animation implementation
     */
    public void registerGlobalAnimation(int layerIndex, int animationId, IMathAnimation<E> animation) {
        // The casts truncate: layer 300 becomes 44 and ID 70000 becomes 4464, while layer 200
        // becomes -56 and is then rejected by the bounds check.
        registerGlobalAnimation((byte) layerIndex, (short) animationId, animation);
    }

    /**
     * Registers an animation for a specific entity.
     *
     * @param entity      The entity to register the animation for
     * @param layerIndex  Layer to register the animation on
     * @param animationId Unique identifier for the animation
     * @param animation   The animation implementation
     */
    public void registerAnimation(@NotNull E entity, byte layerIndex, short animationId, IMathAnimation<E> animation) {
        // This and every other per-entity method silently does nothing until initOrUpdate has
        // created an animator for the entity.
        EntityAnimator<E, M> animator = animators.get(entity.method_5628());

        if (animator == null) {
            return;
        }

        animator.registerAnimation(layerIndex, animationId, animation);
    }

    /**
     * Registers an animation for a specific entity (int version).
     *
     * @param entity      The entity to register the animation for
     * @param layerIndex  Layer to register the animation on
     * @param animationId Unique identifier for the animation
     * @param animation   The animation implementation
     */
    public void registerAnimation(@NotNull E entity, int layerIndex, int animationId, IMathAnimation<E> animation) {
        // Same narrowing casts as registerGlobalAnimation, but no layer range check in this class.
        registerAnimation(entity, (byte) layerIndex, (short) animationId, animation);
    }

    /**
     * Plays an animation for a specific entity.
     *
     * @param entity      The entity to play the animation on
     * @param layerIndex  Layer to play the animation on
     * @param animationId ID of the animation to play
     */
    public void playAnimation(@NotNull E entity, byte layerIndex, short animationId) {
        EntityAnimator<E, M> animator = animators.get(entity.method_5628());

        if (animator == null) {
            return;
        }

        animator.playAnimation(layerIndex, animationId);
    }

    /**
     * Plays an animation for a specific entity (int version).
     *
     * @param entity      The entity to play the animation on
     * @param layerIndex  Layer to play the animation on
     * @param animationId ID of the animation to play
     */
    public void playAnimation(@NotNull E entity, int layerIndex, int animationId) {
        playAnimation(entity, (byte) layerIndex, (short) animationId);
    }

    /**
     * Conditionally plays an animation for a specific entity based on a condition.
     *
     * @param entity      The entity to animate
     * @param layerIndex  Layer to animate on
     * @param animationId ID of the animation to play
     * @param condition   Condition that determines whether to play or stop the animation
     */
    public void playAnimationIf(@NotNull E entity, byte layerIndex, short animationId, @NotNull IAnimationCondition condition) {
        EntityAnimator<E, M> animator = animators.get(entity.method_5628());

        if (animator == null) {
            return;
        }

        animator.playAnimationIf(layerIndex, animationId, condition);
    }

    /**
     * Conditionally plays an animation for a specific entity based on a condition (int version).
     *
     * @param entity      The entity to animate
     * @param layerIndex  Layer to animate on
     * @param animationId ID of the animation to play
     * @param condition   Condition that determines whether to play or stop the animation
     */
    public void playAnimationIf(@NotNull E entity, int layerIndex, int animationId, @NotNull IAnimationCondition condition) {
        playAnimationIf(entity, (byte) layerIndex, (short) animationId, condition);
    }

    /**
     * Stops an animation for a specific entity.
     *
     * @param entity         The entity to stop the animation for
     * @param layerIndex     Layer to stop the animation on
     * @param animationId    ID of the animation to stop
     * @param transitionTime Time in seconds to transition out, default if negative
     */
    public void stopAnimation(@NotNull E entity, byte layerIndex, short animationId, float transitionTime) {
        EntityAnimator<E, M> animator = animators.get(entity.method_5628());

        if (animator == null) {
            return;
        }

        animator.stopAnimation(layerIndex, animationId, transitionTime);
    }

    /**
     * Stops an animation for a specific entity (int version).
     *
     * @param entity         The entity to stop the animation for
     * @param layerIndex     Layer to stop the animation on
     * @param animationId    ID of the animation to stop
     * @param transitionTime Time in seconds to transition out, default if negative
     */
    public void stopAnimation(@NotNull E entity, int layerIndex, int animationId, float transitionTime) {
        stopAnimation(entity, (byte) layerIndex, (short) animationId, transitionTime);
    }

    /**
     * Stops all animations on a specific layer for a specific entity.
     *
     * @param entity         The entity to stop animations for
     * @param layerIndex     Layer to stop all animations on
     * @param transitionTime Time in seconds to transition out, default if negative
     */
    public void stopLayer(@NotNull E entity, byte layerIndex, float transitionTime) {
        EntityAnimator<E, M> animator = animators.get(entity.method_5628());

        if (animator == null) {
            return;
        }

        animator.stopLayer(layerIndex, transitionTime);
    }

    /**
     * Stops all animations on a specific layer for a specific entity (int version).
     *
     * @param entity         The entity to stop animations for
     * @param layerIndex     Layer to stop all animations on
     * @param transitionTime Time in seconds to transition out, default if negative
     */
    public void stopLayer(@NotNull E entity, int layerIndex, float transitionTime) {
        stopLayer(entity, (byte) layerIndex, transitionTime);
    }

    /**
     * Gets the animator for a specific entity.
     *
     * @param entity The entity to get the animator for
     * @return The entity's animator, or null if not found
     */
    public EntityAnimator<E, M> getAnimator(@NotNull E entity) {
        // Null before the first initOrUpdate for this entity or after remove.
        return animators.get(entity.method_5628());
    }

    /**
     * Resets the animator for a specific entity.
     *
     * @param entity The entity to reset
     */
    public void resetEntity(@NotNull E entity) {
        EntityAnimator<E, M> animator = animators.get(entity.method_5628());

        if (animator == null) {
            return;
        }

        animator.reset();
    }

    /**
     * Removes an entity from the wrapper, freeing resources.
     *
     * @param entity The entity to remove
     */
    public void remove(@NotNull E entity) {
        // Per-entity registrations and state go with the animator; a later initOrUpdate starts
        // fresh with only the global animations.
        animators.remove(entity.method_5628());
    }

    /**
     * Gets the number of animation layers.
     *
     * @return Layer count
     */
    public int getLayerCount() {
        return layerCount;
    }

    /**
     * Record class to uniquely identify an animation by layer and ID
     */
    private record LayerAnimationKey(byte layerIndex, short animationId) {
        @Override
        public int hashCode() {
            // Different pairs can share a hash, such as layer 1 with ID 0 and layer 0 with ID 15
            // (both 15). The record's generated equals still compares both fields, so those keys
            // stay distinct.
            return 15 * layerIndex + animationId;
        }
    }
}
