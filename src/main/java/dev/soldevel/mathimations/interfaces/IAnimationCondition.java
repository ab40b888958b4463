/*
 * Condition checked when playAnimationIf asks a layer to start an animation.
 */
package dev.soldevel.mathimations.interfaces;

public interface IAnimationCondition {
	boolean runAnimation();
}
