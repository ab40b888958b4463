/*
 * Mixes into class_630 so that every instance implements IModelPartChildAccessor. The shadowed
 * field_3661 map is returned directly, not copied, so edits to the result change the part's own
 * children.
 */
package dev.soldevel.mathimations.mixins;

import dev.soldevel.mathimations.interfaces.IModelPartChildAccessor;

import java.util.Map;

import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_630.class)
public abstract class ModelPartExtension implements IModelPartChildAccessor {

	@Shadow @Final private Map<String, class_630> field_3661;

	@Override
	public Map<String, class_630> modelPartExtensions$getChildren() {
		return this.field_3661;
	}
}
