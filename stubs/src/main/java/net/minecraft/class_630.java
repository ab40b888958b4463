// Stand-in for the game's model part (class_630), which no registry serves. Not the game's code:
// only the members this project calls, written from how it calls them.
package net.minecraft;

import java.util.Map;

public class class_630 {
	// Pivot
	public float field_3657;
	public float field_3656;
	public float field_3655;
	// Pitch, yaw and roll in radians
	public float field_3654;
	public float field_3675;
	public float field_3674;
	// Scale
	public float field_37938;
	public float field_37939;
	public float field_37940;
	private final Map<String, class_630> field_3661;
	private final class_5603 initialTransform;

	/**
	 * The part starts at the given transform, with scale 1, and method_41923 returns it there.
	 */
	public class_630(class_5603 transform, Map<String, class_630> children) {
		this.initialTransform = transform;
		this.field_3661 = children;
		method_41923();
	}

	public class_630 method_32086(String name) {
		return field_3661.get(name);
	}

	public class_5603 method_41921() {
		return new class_5603(field_3657, field_3656, field_3655, field_3654, field_3675, field_3674);
	}

	public void method_41923() {
		field_3657 = initialTransform.field_27702;
		field_3656 = initialTransform.field_27703;
		field_3655 = initialTransform.field_27704;
		field_3654 = initialTransform.field_27705;
		field_3675 = initialTransform.field_27706;
		field_3674 = initialTransform.field_27707;
		field_37938 = 1.0f;
		field_37939 = 1.0f;
		field_37940 = 1.0f;
	}
}
