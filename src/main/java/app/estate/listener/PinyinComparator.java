package app.estate.listener;

import java.util.Comparator;

/**
 * Casts both elements to String, so it only suits lists of strings.
 */
public final class PinyinComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return f.a.f.a_2.a(g.g.i_2.a((String) t), g.g.i_2.a((String) t2));
    }
}
