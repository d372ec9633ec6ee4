/*
 * Sorts floor labels numerically. Example: "10" sorts after "9", unlike plain string order, and
 * "B1" sorts before both.
 */
package app.estate.listener;

import java.util.Comparator;

/**
 * Compares two floor strings as integers; a string that is no number counts as null and sorts first.
 */
public final class FloorNumberComparator implements Comparator<String> {
    @Override
    public final int compare(String first, String second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.toIntOrNull(first), kotlin.text.StringsKt.toIntOrNull(second));
    }
}
