/*
 * Gives ModelInfo the name-to-child map of a class_630, which the mixin adds.
 */
package dev.soldevel.mathimations.interfaces;

import java.util.Map;

import net.minecraft.class_630;

public interface IModelPartChildAccessor {
	Map<String, class_630> modelPartExtensions$getChildren();
}
