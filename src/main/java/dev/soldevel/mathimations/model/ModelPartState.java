/*
 * Holds one model part's transform as nine floats (rotation in radians, per-axis scale, pivot) and
 * moves it to and from a class_630. States are created neutral, snapshotted from a part or copied.
 * Setters, relative rotate and translate calls, and lerp then change them in place, and applyTo
 * writes all nine values onto a part. Pose keeps one state per part name, and EntityAnimator
 * applies them every frame.
 */
package dev.soldevel.mathimations.model;

import net.minecraft.class_3532;
import net.minecraft.class_5603;
import net.minecraft.class_630;

import org.joml.Vector3f;

public class ModelPartState {
	private float pitch; // Radians
	private float yaw; // Radians
	private float roll; // Radians
	/**
	 * Scale factors, read from and written to the part's field_37938, field_37939 and field_37940.
	 */
	private float scaleX;
	private float scaleY;
	private float scaleZ;
	/**
	 * Pivot, read from the transform's field_27702 to field_27704 but written to the part's
	 * field_3657, field_3656 and field_3655.
	 */
	private float pivotX;
	private float pivotY;
	private float pivotZ;

	/**
	 * Protected, so outside code uses createDefault; rotation and pivot start at 0 and every scale
	 * at 1.
	 */
	protected ModelPartState() {
		this.pitch = 0;
		this.yaw = 0;
		this.roll = 0;
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.scaleZ = 1.0f;
		this.pivotX = 0.0f;
		this.pivotY = 0.0f;
		this.pivotZ = 0.0f;
	}

	public static ModelPartState createDefault() {
		return new ModelPartState();
	}

	/**
	 * Gives the same result as fromPart: rotation and pivot come from method_41921's transform,
	 * and scale comes from the part's three scale fields.
	 */
	public ModelPartState(class_630 modelPart) {
		this(modelPart.method_41921(), new Vector3f(modelPart.field_37938, modelPart.field_37939, modelPart.field_37940));
	}

	/**
	 * Transform field_27705, field_27706 and field_27707 become pitch, yaw and roll; field_27702
	 * to field_27704 become the pivot.
	 */
	public ModelPartState(class_5603 transform, Vector3f scale) {
		this.pitch = transform.field_27705;
		this.yaw = transform.field_27706;
		this.roll = transform.field_27707;
		this.scaleX = scale.x;
		this.scaleY = scale.y;
		this.scaleZ = scale.z;
		this.pivotX = transform.field_27702;
		this.pivotY = transform.field_27703;
		this.pivotZ = transform.field_27704;
	}

	/**
	 * Every field is a primitive, so the two states share nothing afterwards.
	 */
	public ModelPartState(ModelPartState other) {
		this.pitch = other.pitch;
		this.yaw = other.yaw;
		this.roll = other.roll;
		this.scaleX = other.scaleX;
		this.scaleY = other.scaleY;
		this.scaleZ = other.scaleZ;
		this.pivotX = other.pivotX;
		this.pivotY = other.pivotY;
		this.pivotZ = other.pivotZ;
	}

	public static ModelPartState fromPart(class_630 modelPart) {
		return new ModelPartState(modelPart.method_41921(), new Vector3f(modelPart.field_37938, modelPart.field_37939, modelPart.field_37940));
	}

	/**
	 * Changes this state in place and only reads state, passing class_3532.method_16439 the
	 * factor, the current value and the target for each of the nine fields.
	 */
	public void lerp(ModelPartState state, float lerp) {
		this.pitch = class_3532.method_16439(lerp, pitch, state.pitch);
		this.yaw = class_3532.method_16439(lerp, yaw, state.yaw);
		this.roll = class_3532.method_16439(lerp, roll, state.roll);
		this.scaleX = class_3532.method_16439(lerp, scaleX, state.scaleX);
		this.scaleY = class_3532.method_16439(lerp, scaleY, state.scaleY);
		this.scaleZ = class_3532.method_16439(lerp, scaleZ, state.scaleZ);
		this.pivotX = class_3532.method_16439(lerp, pivotX, state.pivotX);
		this.pivotY = class_3532.method_16439(lerp, pivotY, state.pivotY);
		this.pivotZ = class_3532.method_16439(lerp, pivotZ, state.pivotZ);
	}

	/**
	 * Returns early on a null part. method_41923 runs first, and then all nine pivot, rotation and
	 * scale fields are overwritten with this state's values.
	 */
	public void applyTo(class_630 modelPart) {
		if (modelPart == null) return;

		modelPart.method_41923();

		modelPart.field_3657 = pivotX;
		modelPart.field_3656 = pivotY;
		modelPart.field_3655 = pivotZ;

		// Apply rotations
		modelPart.field_3654 = pitch;
		modelPart.field_3675 = yaw;
		modelPart.field_3674 = roll;

		// Apply scale
		modelPart.field_37938 = scaleX;
		modelPart.field_37939 = scaleY;
		modelPart.field_37940 = scaleZ;
	}

	public float getPitch() {
		return pitch;
	}

	public float getYaw() {
		return yaw;
	}

	public float getRoll() {
		return roll;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getScaleZ() {
		return scaleZ;
	}

	public float getPivotX() {
		return pivotX;
	}

	public float getPivotY() {
		return pivotY;
	}

	public float getPivotZ() {
		return pivotZ;
	}

	// Rotation setters
	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	/**
	 * Converts degrees to radians, so 90 becomes about 1.5708.
	 */
	public void setPitchDeg(float pitch) {
		this.pitch = (float) Math.toRadians(pitch);
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public void setYawDeg(float yaw) {
		this.yaw = (float) Math.toRadians(yaw);
	}

	public void setRoll(float roll) {
		this.roll = roll;
	}

	public void setRollDeg(float roll) {
		this.roll = (float) Math.toRadians(roll);
	}

	/**
	 * Takes radians; setRotationDeg takes degrees.
	 */
	public void setRotation(float pitch, float yaw, float roll) {
		setPitch(pitch);
		setYaw(yaw);
		setRoll(roll);
	}

	public void setRotationDeg(float pitch, float yaw, float roll) {
		setPitchDeg(pitch);
		setYawDeg(yaw);
		setRollDeg(roll);
	}

	/**
	 * The X, Y and Z rotation setters map to pitch, yaw and roll, the fields applyTo writes to
	 * field_3654, field_3675 and field_3674.
	 */
	public void setRotationX(float pitch) {
		setPitch(pitch);
	}

	public void setRotationY(float yaw) {
		setYaw(yaw);
	}

	public void setRotationZ(float roll) {
		setRoll(roll);
	}

	/**
	 * Adds to the current angle, so a pitch of 0.5 becomes 0.75 after rotateX(0.25).
	 */
	public void rotateX(float pitch) {
		setPitch(this.pitch + pitch);
	}

	public void rotateY(float yaw) {
		setYaw(this.yaw + yaw);
	}

	public void rotateZ(float roll) {
		setRoll(this.roll + roll);
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setScaleZ(float scaleZ) {
		this.scaleZ = scaleZ;
	}

	public void setScale(float scaleX, float scaleY, float scaleZ) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
	}

	/**
	 * Uniform scale: setScale(2) sets all three axes to 2.
	 */
	public void setScale(float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
		this.scaleZ = scale;
	}

	public void setPivot(float pivotX, float pivotY, float pivotZ) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.pivotZ = pivotZ;
	}

	public void setPivotX(float pivotX) {
		this.pivotX = pivotX;
	}

	public void setPivotY(float pivotY) {
		this.pivotY = pivotY;
	}

	public void setPivotZ(float pivotZ) {
		this.pivotZ = pivotZ;
	}

	/**
	 * Offsets add to the pivot, so (1, 2, 3) translated by (0, -1, 0) becomes (1, 1, 3).
	 */
	public void translate(float offsetX, float offsetY, float offsetZ) {
		this.setPivot(pivotX + offsetX, pivotY + offsetY, pivotZ + offsetZ);
	}

	public void translateX(float offset) {
		this.setPivotX(pivotX + offset);
	}

	public void translateY(float offset) {
		this.setPivotY(pivotY + offset);
	}

	public void translateZ(float offset) {
		this.setPivotZ(pivotZ + offset);
	}

	/**
	 * Gives an independent copy, which Pose.copy relies on so that a copied pose shares no state
	 * with its source.
	 */
	public ModelPartState copy() {
		return new ModelPartState(this);
	}

	@Override
	public String toString() {
		return "ModelPartState{" +
				"pitch=" + pitch +
				", yaw=" + yaw +
				", roll=" + roll +
				", scaleX=" + scaleX +
				", scaleY=" + scaleY +
				", scaleZ=" + scaleZ +
				", pivotX=" + pivotX +
				", pivotY=" + pivotY +
				", pivotZ=" + pivotZ +
				'}';
	}
}
