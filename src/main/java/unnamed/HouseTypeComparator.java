/*
 * Orders Common.HouseType items ascending by a numeric field chosen by kind: kind 0 by price,
 * kinds 1 and 2 by area.
 */
package unnamed;

import com.melnodex.melnodex.bean.Common;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class HouseTypeComparator<T> implements Comparator<T> {
    public HouseTypeComparator(int kind) {
        this.kind = kind;
    }

    public int compare(T t1, T t2) {
        switch (this.kind) {
            case 0:
                // Each value is boxed and compared with Double.compareTo; e.g. prices 120.0 and
                // 95.5 give a positive result, so 95.5 sorts first.
                return ComparisonsKt.compareValues(Double.valueOf(((Common.HouseType) t1).getPrice()), Double.valueOf(((Common.HouseType) t2).getPrice()));
            case 1:
                return ComparisonsKt.compareValues(Double.valueOf(((Common.HouseType) t1).getArea()), Double.valueOf(((Common.HouseType) t2).getArea()));
            case 2:
                return ComparisonsKt.compareValues(Double.valueOf(((Common.HouseType) t1).getArea()), Double.valueOf(((Common.HouseType) t2).getArea()));
            default:
                throw null;
        }
    }

    public final int kind;
}
