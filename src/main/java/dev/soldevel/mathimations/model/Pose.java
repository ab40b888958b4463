/*
 * Maps part names to ModelPartState objects and so forms one full model pose. EntityAnimator
 * builds its default with createDefault, deep-copies it every frame and reads each part back with
 * getPart.
 */
package dev.soldevel.mathimations.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Pose {
	private final Map<String, ModelPartState> parts;

	public Pose() {
		this.parts = new HashMap<>();
	}

	public Pose(Map<String, ModelPartState> parts) {
		// Keeps the given map itself, so changes made through either reference show in both.
		this.parts = parts;
	}

	public Pose(ModelInfo modelInfo) {
		this.parts = new HashMap<>();
		for (var part : modelInfo.getPartNames()) {
			parts.put(part, ModelPartState.createDefault());
		}
	}

	public ModelPartState getPart(String name) {
		// Returns null for a name that is not in the map.
		return this.parts.get(name);
	}

	public void setPart(String name, ModelPartState part) {
		parts.put(name, part);
	}

	public static Pose createDefault(Collection<String> parts) {
		Pose pose = new Pose();
		for (String partName : parts) {
			pose.setPart(partName, ModelPartState.createDefault());
		}
		return pose;
	}

	public Set<String> getPartNames() {
		// Live key view of the map, so a later setPart with a new name adds to it.
		return parts.keySet();
	}

	/**
	 * Copies every state, so edits to the new pose never reach this one.
	 */
	public Pose copy() {
		Pose newPose = new Pose();
		for (String part : getPartNames()) {
			newPose.setPart(part, parts.get(part).copy());
		}
		return newPose;
	}

	@Override
	public String toString() {
		StringBuilder string = new StringBuilder();
		for (String partName : getPartNames()) {
			string.append(partName).append(" -> ").append(getPart(partName).toString());
		}
		return string.toString();
	}
}
