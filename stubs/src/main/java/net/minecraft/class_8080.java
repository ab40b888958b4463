// Stand-in for the game's limb animator (class_8080), which no registry serves. Not the game's
// code: it keeps a limb speed and a limb position that grows by that speed each tick.
package net.minecraft;

public class class_8080 {
	private float previousSpeed;
	private float speed;
	private float position;

	/**
	 * One tick of walking at the given speed.
	 */
	public void method_48568(float walkSpeed) {
		previousSpeed = speed;
		speed = walkSpeed;
		position += walkSpeed;
	}

	/**
	 * Limb distance: the speed, interpolated between the last two ticks.
	 */
	public float method_48570(float partialTicks) {
		return class_3532.method_16439(partialTicks, previousSpeed, speed);
	}

	/**
	 * Limb angle: the position, interpolated between the last two ticks.
	 */
	public float method_48572(float partialTicks) {
		return position - speed * (1.0f - partialTicks);
	}
}
