package app.board;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders float[] entries by the absolute distance of element 2 from targetColumn. Each entry needs
 * at least three elements.
 */
public final class DistanceComparator implements Comparator {
    public final int targetColumn;

    public DistanceComparator(int targetColumn) {
        this.targetColumn = targetColumn;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        float[] left = (float[]) first;
        float[] right = (float[]) second;
        float distance = Math.abs(this.targetColumn - left[2]);
        return ComparisonsKt.compareValues(distance, Math.abs(this.targetColumn - right[2]));
    }
}
