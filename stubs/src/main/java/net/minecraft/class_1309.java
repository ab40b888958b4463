// Stand-in for the game's living entity (class_1309), which no registry serves. Not the game's
// code: only the members this project calls, with public fields in place of the game's state.
package net.minecraft;

public class class_1309 {
	public final class_8080 field_42108 = new class_8080();
	public boolean riding;
	public boolean alive = true;
	public boolean baby;
	public float scale = 1.0f;
	private final int id;

	public class_1309(int id) {
		this.id = id;
	}

	public int method_5628() {
		return id;
	}

	public boolean method_5765() {
		return riding;
	}

	public boolean method_5805() {
		return alive;
	}

	public boolean method_6109() {
		return baby;
	}

	public float method_55693() {
		return scale;
	}
}
