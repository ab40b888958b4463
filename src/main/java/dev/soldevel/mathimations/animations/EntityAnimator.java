/*
 * Drives layered animations for one entity and writes the result onto its model parts. The
 * constructor reads the model's ModelInfo, resolves every slash-separated child path to a
 * class_630, snapshots their current state as the default pose and creates one AnimationLayer per
 * requested layer. The register, play and stop calls check a layer index and forward to that
 * layer. updatePose, called per frame, advances the clock, runs the active layers over a fresh
 * copy of the default pose and writes the result back to the parts. The default pose is captured
 * only once, in the constructor.
 */
package dev.soldevel.mathimations.animations;

import dev.soldevel.mathimations.MathimationsLib;
import dev.soldevel.mathimations.interfaces.IAnimationCondition;
import dev.soldevel.mathimations.interfaces.IMathAnimation;
import dev.soldevel.mathimations.interfaces.IModelPartProvider;
import dev.soldevel.mathimations.model.ModelInfo;
import dev.soldevel.mathimations.model.ModelPartState;
import dev.soldevel.mathimations.model.Pose;

import java.util.HashMap;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_630;

import org.jetbrains.annotations.NotNull;

public class EntityAnimator<E extends class_1309, M extends IModelPartProvider<E>> {
	/**
	 * Index 0 is processed last in updatePose, so it receives, and can override, the pose built by
	 * every higher-numbered layer.
	 */
	private final AnimationLayer<E>[] layers;
	private final ModelInfo modelInfo;
	/**
	 * Keys are the full slash-joined paths from ModelInfo plus "ROOT"; a path whose lookup ends in
	 * null gets no entry.
	 */
	private final HashMap<String, class_630> parts = new HashMap<>();
	private Pose defaultPose;
	private final E entity;
	/**
	 * Wall-clock time of the previous updatePose; the constructor seeds it, so the first frame's
	 * delta is the time since construction.
	 */
	private long lastUpdateMillis;
	private double timeSinceStart;
	/**
	 * Seconds between the two latest updatePose calls; play calls build their context from
	 * whatever value was last stored.
	 */
	private double delta;

	public EntityAnimator(@NotNull E entity, @NotNull M model, byte layers) {
		// A negative count makes this allocation throw NegativeArraySizeException; with zero
		// layers every layer call below only warns.
		this.layers = new AnimationLayer[layers];
		this.entity = entity;
		this.modelInfo = model.getRootAndChildren();
		// Fills parts and defaultPose, both of which updatePose and applyPose need.
		updateModelParts();
		this.lastUpdateMillis = System.currentTimeMillis();
		this.timeSinceStart = 0;
		this.delta = 0;
		for (int i = 0; i < layers; i++) {
			this.layers[i] = new AnimationLayer<>(modelInfo.getPartNames());
		}
	}

	public void registerAnimation(byte layerId, short animationId, IMathAnimation<E> animation) {
		// Valid ids are 0 to layers.length - 1; an out-of-range id only logs a warning and the
		// request is dropped, and the same check guards every layer method.
		if (layerId < 0 || layerId >= layers.length) {
			MathimationsLib.internalWarn("[registerAnimation] Invalid layer ", layerId, " for entity '", entity, "' This entity only has ", layers.length, " layers");
			return;
		}
		layers[layerId].registerAnimation(animationId, animation);
	}

	public void playAnimation(byte layerId, short animationId) {
		if (layerId < 0 || layerId >= layers.length) {
			MathimationsLib.internalWarn("[playAnimation] Invalid layer ", layerId, " for entity '", entity, "' This entity only has ", layers.length, " layers");
			return;
		}
		// partialTicks is 0 here, and delta and timeSinceStart are the values the last updatePose
		// left.
		layers[layerId].playAnimation(animationId, createAnimatorContext(0));
	}

	public void stopAnimation(byte layerId, short animationId, float transitionTime) {
		if (layerId < 0 || layerId >= layers.length) {
			MathimationsLib.internalWarn("[stopAnimation] Invalid layer ", layerId, " for entity '", entity, "' This entity only has ", layers.length, " layers");
			return;
		}
		layers[layerId].stopAnimation(animationId, transitionTime);
	}

	public void stopLayer(byte layerId, float transitionTime) {
		if (layerId < 0 || layerId >= layers.length) {
			MathimationsLib.internalWarn("[stopLayer] Invalid layer ", layerId, " for entity '", entity, "' This entity only has ", layers.length, " layers");
			return;
		}
		layers[layerId].stopAll(transitionTime);
	}

	public void playAnimationIf(byte layerId, short animationId, IAnimationCondition condition) {
		if (layerId < 0 || layerId >= layers.length) {
			MathimationsLib.internalWarn("[playAnimationIf] Invalid layer ", layerId, " for entity '", entity, "' This entity only has ", layers.length, " layers");
			return;
		}
		this.layers[layerId].playAnimationIf(animationId, createAnimatorContext(0), condition);
	}

	public Pose updatePose(float partialTicks) {
		long timeMillis = System.currentTimeMillis();

		if (lastUpdateMillis == 0) {
			lastUpdateMillis = timeMillis;
		}

		// Example: calls at 1000 ms and 1050 ms give a delta of 0.05 s, and timeSinceStart grows
		// by the same 0.05.
		this.delta = (timeMillis - lastUpdateMillis) / 1000.0;
		this.timeSinceStart += delta;
		this.lastUpdateMillis = timeMillis;

		var animatorCtx = createAnimatorContext(partialTicks);

		// Each frame starts from a copy, so layer changes never pile up across frames and
		// defaultPose itself is never modified.
		Pose buildingPose = defaultPose.copy();

		// Each active layer gets the pose built so far and returns the next one; inactive layers
		// leave it unchanged.
		for (int i = layers.length - 1; i >= 0; i--) {
			AnimationLayer<E> layer = layers[i];
			if (layer.isInActive()) continue;
			var ctx = new AnimationContext(buildingPose, animatorCtx, 0.0);
			buildingPose = layer.update(entity, ctx);
		}

		this.applyPose(buildingPose);

		return buildingPose;
	}

	@NotNull
	private AnimatorContext createAnimatorContext(float partialTicks) {
		return new AnimatorContext(delta, timeSinceStart, partialTicks);
	}

	private void applyPose(Pose pose) {
		for (String partName : modelInfo.getPartNames()) {
			ModelPartState partState = pose.getPart(partName);
			partState.applyTo(parts.get(partName));
		}
	}

	private void updateModelParts() {
		parts.clear();
		parts.put("ROOT", modelInfo.root());

		for (String childName : modelInfo.children()) {
			// Example: "body/head" splits into "body" and "head", which are looked up in turn with
			// method_32086, starting from the root.
			String[] nameParts = childName.split("/");
			class_630 currentPart = modelInfo.root();

			StringBuilder keyBuilder = new StringBuilder();
			for (String namePart : nameParts) {
				// Once a lookup returns null the walk stops, and the check below keeps that path
				// out of the map.
				if (currentPart == null) break;
				currentPart = currentPart.method_32086(namePart);

				// Rebuilds the path with "/" so stored keys match the names ModelInfo and the
				// layers use.
				if (!keyBuilder.isEmpty()) keyBuilder.append("/");
				keyBuilder.append(namePart);
			}

			if (currentPart != null) {
				parts.put(keyBuilder.toString(), currentPart);
			}
		}

		Set<String> keys = parts.keySet();

		// The default pose covers exactly the resolved parts, and each entry is then replaced by a
		// snapshot of that part's current values.
		this.defaultPose = Pose.createDefault(keys);

		for (String partName : keys) {
			class_630 part = parts.get(partName);
			defaultPose.setPart(partName, ModelPartState.fromPart(part));
		}
	}

	/**
	 * Calls method_41923 on every resolved part; defaultPose and the layers are left as they are.
	 */
	public void reset() {
		for (var part : parts.entrySet()) {
			part.getValue().method_41923();
		}
	}

	public int getLayerCount() {
		return layers.length;
	}
}
