package dev.soldevel.mathimations.animations;

import dev.soldevel.mathimations.model.ModelPartState;
import dev.soldevel.mathimations.model.Pose;

import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_3532;

/**
 * Handles blending between different poses based on weights.
 */
public class AnimationMixer {

    /**
     * Blends between two part states based on a weight.
     *
     * @param first  First part state
     * @param second Second part state
     * @param weight Blend factor (0.0 = all first, 1.0 = all second)
     * @return New blended part state
     */
    public static ModelPartState blend(ModelPartState first, ModelPartState second, float weight) {
        // Every property, angles included, goes through class_3532.method_16439 with the weight
        // passed first; unlike blendMultiple, angles get no circular handling here.
        ModelPartState result = ModelPartState.createDefault();

        // Blend rotation
        result.setRotation(
                class_3532.method_16439(weight, first.getPitch(), second.getPitch()),
                class_3532.method_16439(weight, first.getYaw(), second.getYaw()),
                class_3532.method_16439(weight, first.getRoll(), second.getRoll())
        );

        // Blend scale
        result.setScale(
                class_3532.method_16439(weight, first.getScaleX(), second.getScaleX()),
                class_3532.method_16439(weight, first.getScaleY(), second.getScaleY()),
                class_3532.method_16439(weight, first.getScaleZ(), second.getScaleZ())
        );

        // Blend pivot
        result.setPivot(
                class_3532.method_16439(weight, first.getPivotX(), second.getPivotX()),
                class_3532.method_16439(weight, first.getPivotY(), second.getPivotY()),
                class_3532.method_16439(weight, first.getPivotZ(), second.getPivotZ())
        );

        return result;
    }

    /**
     * Blends between two poses based on a weight.
     *
     * @param pose   First pose
     * @param pose2  Second pose
     * @param weight Blend factor (0.0 = all first, 1.0 = all second)
     * @return New blended pose
     */
    public static Pose blend(Pose pose, Pose pose2, float weight) {
        // Part names come from the first pose only; pose2 is expected to hold every one of them.
        Pose result = Pose.createDefault(pose.getPartNames());

        for (String partName : pose.getPartNames()) {
            ModelPartState basePart = pose.getPart(partName);
            ModelPartState otherPart = pose2.getPart(partName);

            result.setPart(partName, blend(basePart, otherPart, weight));
        }

        return result;
    }

    /**
     * Blends multiple poses based on their associated weights.
     *
     * @param poses   List of poses to blend
     * @param weights List of weights corresponding to each pose (should sum to 1.0)
     * @return New blended pose
     */
    public static Pose blendMultiple(List<Pose> poses, List<Float> weights) {
        if (poses.isEmpty()) {
            throw new IllegalArgumentException("Cannot blend zero poses");
        }

        if (poses.size() != weights.size()) {
            throw new IllegalArgumentException("Number of poses must match number of weights");
        }

        // Special case: if only one pose, return it directly
        if (poses.size() == 1) {
            // The single pose is returned as-is, not copied, and its weight is ignored.
            return poses.getFirst();
        }

        // Get part names from first pose
        Pose firstPose = poses.getFirst();

        // Parts present only in later poses are left out of the result.
        Set<String> partNames = firstPose.getPartNames();

        // Create result pose
        Pose result = Pose.createDefault(partNames);

        // Blend each part
        for (String partName : partNames) {
            result.setPart(partName, blendMultiplePartStates(poses, weights, partName));
        }

        return result;
    }

    /**
     * Blends multiple part states that correspond to a specific part.
     */
    private static ModelPartState blendMultiplePartStates(List<Pose> poses,
                                                          List<Float> weights,
                                                          String partName) {
        ModelPartState result = ModelPartState.createDefault();

        // Special handling for angles to avoid issues with interpolation across the -PI/PI boundary
        float pitch = blendAngles(poses, weights, partName, ModelPartState::getPitch);
        float yaw = blendAngles(poses, weights, partName, ModelPartState::getYaw);
        float roll = blendAngles(poses, weights, partName, ModelPartState::getRoll);

        // Linear blend for non-angular properties
        float scaleX = 0, scaleY = 0, scaleZ = 0;
        float pivotX = 0, pivotY = 0, pivotZ = 0;

        // Scale and pivot are plain weighted sums, so they assume the weights add up to 1.
        for (int i = 0; i < poses.size(); i++) {
            ModelPartState part = poses.get(i).getPart(partName);
            float w = weights.get(i);

            scaleX += part.getScaleX() * w;
            scaleY += part.getScaleY() * w;
            scaleZ += part.getScaleZ() * w;

            pivotX += part.getPivotX() * w;
            pivotY += part.getPivotY() * w;
            pivotZ += part.getPivotZ() * w;
        }

        result.setRotation(pitch, yaw, roll);
        result.setScale(scaleX, scaleY, scaleZ);
        result.setPivot(pivotX, pivotY, pivotZ);

        return result;
    }

    /**
     * Blends angles properly accounting for circular nature of angles.
     */
    private static float blendAngles(List<Pose> poses, List<Float> weights,
                                     String partName, Function<ModelPartState, Float> angleGetter) {
        if (poses.isEmpty()) {
            return 0;
        }

        // Convert angles to vector components for proper blending
        float sumSin = 0;
        float sumCos = 0;

        for (int i = 0; i < poses.size(); i++) {
            ModelPartState part = poses.get(i).getPart(partName);
            float angle = angleGetter.apply(part);
            float weight = weights.get(i);

            sumSin += (float) Math.sin(angle) * weight;
            sumCos += (float) Math.cos(angle) * weight;
        }

        // Convert back to angle
        return (float) Math.atan2(sumSin, sumCos);
    }
}
