/*
 * Describes a model as its root class_630 plus the slash-joined paths of all descendants, gathered
 * depth-first through IModelPartChildAccessor. getInfo returns empty for a null root, and
 * getPartNames adds "ROOT" for EntityAnimator, AnimationLayer and Pose.
 */
package dev.soldevel.mathimations.model;

import dev.soldevel.mathimations.interfaces.IModelPartChildAccessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_630;

public record ModelInfo(class_630 root, List<String> children) {
	public static Optional<ModelInfo> getInfo(class_630 rootPart) {
		if (rootPart == null) return Optional.empty();

		List<String> childNames = new ArrayList<>();

		processChildren(rootPart, "", childNames);

		return Optional.of(new ModelInfo(rootPart, childNames));
	}

	public Set<String> getPartNames() {
		// Builds a new set on each call, so duplicate paths collapse and callers may change it
		// freely.
		Set<String> parts = new HashSet<>(children);
		parts.add("ROOT");
		return parts;
	}

	private static void processChildren(class_630 part, String parentName, List<String> children) {
		// The accessor interface is added by a mixin, so the check goes through Object
		if ((Object) part instanceof IModelPartChildAccessor childAccessor) {
			Map<String, class_630> modelChildren = childAccessor.modelPartExtensions$getChildren();

			for (var entry : modelChildren.entrySet()) {
				// Example: a root child "body" holding "head" yields "body", then "body/head",
				// each child listed before its own descendants.
				String fullName = parentName.isEmpty() ? entry.getKey() : parentName + "/" + entry.getKey();
				class_630 child = entry.getValue();

				children.add(fullName);

				// Recursively process the child's children
				processChildren(child, fullName, children);
			}
		}
	}
}
