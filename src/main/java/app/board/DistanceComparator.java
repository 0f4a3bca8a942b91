package app.board;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders float[] entries by the absolute distance of element 2 from targetStep. Each entry needs
 * at least three elements.
 */
public final class DistanceComparator implements Comparator {
    public final int targetStep;

    public DistanceComparator(int targetStep) {
        this.targetStep = targetStep;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        float[] left = (float[]) first;
        float[] right = (float[]) second;
        float distance = Math.abs(this.targetStep - left[2]);
        return ComparisonsKt.compareValues(distance, Math.abs(this.targetStep - right[2]));
    }
}
