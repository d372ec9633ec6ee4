/*
 * Single lookup table indexed by Common.Category ordinal, filled once in the static block.
 */
package app.estate.listener;

import com.melnodex.melnodex.bean.Common;

// Maps Common.Category ordinals to switch case indexes.
public final class NewRentCategorySwitchMap {
  public static final int[] $SwitchMap$com$melnodex$melnodex$bean$Common$Category = new int[Common.Category.values().length];

  static {
    // NEW maps to 1 and RENT to 2; every other category stays 0.
    $SwitchMap$com$melnodex$melnodex$bean$Common$Category[Common.Category.NEW.ordinal()] = 1;
    $SwitchMap$com$melnodex$melnodex$bean$Common$Category[Common.Category.RENT.ordinal()] = 2;
  }
}
