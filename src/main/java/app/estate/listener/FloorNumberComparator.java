package app.estate.listener;

import java.util.Comparator;

/**
 * Casts both elements to String, so it only suits lists of strings.
 */
public final class FloorNumberComparator implements Comparator<String> {
    @Override
    public final int compare(String t, String t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.toIntOrNull(t), kotlin.text.StringsKt.toIntOrNull(t2));
    }
}
