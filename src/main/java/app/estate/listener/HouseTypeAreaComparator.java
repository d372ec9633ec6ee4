/*
 * Comparator that sorts Common.HouseType values by their area.
 */
package app.estate.listener;

import com.melnodex.melnodex.bean.Common;

import java.util.Comparator;

/**
 * Orders house types by area, smallest first.
 */
public final class HouseTypeAreaComparator implements Comparator<Common.HouseType> {

  @Override
  public final int compare(Common.HouseType first, Common.HouseType second) {
    // Boxing to Double makes compareValues use Double.compareTo. For example, 89.5 against 120.0
    // gives a negative result, so 89.5 sorts first.
    return kotlin.comparisons.ComparisonsKt.compareValues(Double.valueOf(first.getArea()),
        Double.valueOf(second.getArea()));
  }
}
