package dev.soldevel.mathimations.utils;

public class TimingUtils {
    /**
     * Computes a time window between 0 and 1 for a pseudorandomly repeating animation.
     * @param cur The current time (seconds normally)
     * @param animDuration Duration of the animation
     * @param minInterval Shortest time between animations
     * @param maxInterval Longest time between animations
     * @return A 0-1 progress or zero if its not the correct time
     */
    public static float animationWindow(float cur, float animDuration, float minInterval, float maxInterval) {
        float intervalRange = maxInterval - minInterval;
        // Hash the time value in discrete chunk to get a random-ish value
        long chunkIndex = (long) (cur / maxInterval);
        long hash = chunkIndex * 2654435761L; // simple hash
        // Chunk 0 hashes to 0, so its interval is minInterval.
        float randomFactor = (hash & 0xFFFF) / 65535.0f;
        float interval = minInterval + randomFactor * intervalRange;
        float chunkStartTime = chunkIndex * maxInterval;
        float triggerTime = chunkStartTime + (interval - animDuration);
        float timeSinceTrigger = cur - triggerTime;
        if (timeSinceTrigger >= 0 && timeSinceTrigger < animDuration) {
            return timeSinceTrigger / animDuration;
        }

        return 0f;
    }
}
