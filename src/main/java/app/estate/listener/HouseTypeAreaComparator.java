package app.estate.listener;

import com.melnodex.melnodex.bean.Common;

import java.util.Comparator;

/**
 * Orders house types by area. Elements that are not Common.HouseType throw a ClassCastException.
 */
public final class HouseTypeAreaComparator<T> implements Comparator<T> {

  @Override
  public final int compare(T first, T second) {
    return kotlin.comparisons.ComparisonsKt.compareValues(Double.valueOf(((Common.HouseType) first).getArea()),
        Double.valueOf(((Common.HouseType) second).getArea()));
  }
}
