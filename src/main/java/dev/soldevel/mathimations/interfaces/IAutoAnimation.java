/*
 * Supplies the current animation id, as a short, for a layer id.
 */
package dev.soldevel.mathimations.interfaces;

public interface IAutoAnimation {
	short getCurrentAnimation(byte layer);
}
