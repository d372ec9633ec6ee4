package app.estate.listener;

import java.util.Comparator;

/**
 * Casts both elements to String, so it only suits lists of strings.
 */
public final class FloorNumberComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.toIntOrNull((String) t), kotlin.text.StringsKt.toIntOrNull((String) t2));
    }
}
