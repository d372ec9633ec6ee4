/*
 * Orders tags by their ids read as integers.
 */
package app.ui.popup;

import com.melnodex.melnodex.bean.Common;

import java.util.Comparator;

public final class TagIdComparator implements Comparator<Common.Tag> {
    @Override
    public final int compare(Common.Tag a, Common.Tag b) {
        String idA = a.getId();
        // Null ids sort before any number, and an id that is not numeric throws
        // NumberFormatException. Numeric order puts "9" before "10", unlike string order.
        Integer valueA = idA != null ? Integer.valueOf(Integer.parseInt(idA)) : null;
        String idB = b.getId();
        return kotlin.comparisons.ComparisonsKt.compareValues(valueA, idB != null ? Integer.valueOf(Integer.parseInt(idB)) : null);
    }
}
