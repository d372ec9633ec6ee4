package app.estate.listener;

import java.util.Comparator;

/**
 * Casts both elements to String, so it only suits lists of strings.
 */
public final class FloorNumberComparator implements Comparator<String> {
    @Override
    public final int compare(String first, String second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.toIntOrNull(first), kotlin.text.StringsKt.toIntOrNull(second));
    }
}
