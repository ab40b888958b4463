// Stand-in for the game's part transform (class_5603), which no registry serves. Not the game's
// code: only the members this project reads.
package net.minecraft;

public class class_5603 {
	// Pivot
	public final float field_27702;
	public final float field_27703;
	public final float field_27704;
	// Pitch, yaw and roll in radians
	public final float field_27705;
	public final float field_27706;
	public final float field_27707;

	public class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
		this.field_27702 = pivotX;
		this.field_27703 = pivotY;
		this.field_27704 = pivotZ;
		this.field_27705 = pitch;
		this.field_27706 = yaw;
		this.field_27707 = roll;
	}
}
