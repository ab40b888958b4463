/*
 * Source of the ModelInfo that EntityAnimator reads once in its constructor.
 */
package dev.soldevel.mathimations.interfaces;

import dev.soldevel.mathimations.model.ModelInfo;

import net.minecraft.class_1309;

public interface IModelPartProvider<T extends class_1309> {
	ModelInfo getRootAndChildren();
}
