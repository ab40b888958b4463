/*
 * Per-layer animation: reports its transition time and is updated with the entity and an
 * AnimationContext.
 */
package dev.soldevel.mathimations.interfaces;

import dev.soldevel.mathimations.animations.AnimationContext;

import net.minecraft.class_1309;

public interface IMathAnimation<T extends class_1309> {
	float getTransitionTime();
	void update(T entity, AnimationContext ctx);
}
