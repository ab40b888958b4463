/*
 * Reports the platform this build targets as the fixed string "fabric".
 */
package dev.soldevel.mathimations.fabric;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
