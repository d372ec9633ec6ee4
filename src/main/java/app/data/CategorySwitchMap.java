/*
 * Holds four int tables indexed by Common.Category ordinal. Each table is sized to the number of
 * categories and marks only NEW with 1, so every other ordinal reads 0. All four are filled once,
 * in the static initializer, when the class is first used.
 */
package app.data;

import com.melnodex.melnodex.bean.Common;

// Maps Common.Category ordinals to switch case indexes.
public final class CategorySwitchMap {
  /**
   * This table is created at its declaration, which runs before the static block below. The first
   * write in that block therefore finds the array ready, while the other three tables are created
   * inside the block itself.
   */
  public static final int[] $SwitchMap$com$melnodex$melnodex$bean$Common$Category = new int[Common.Category.values().length];
  public static final int[] $SwitchMap$com$melnodex$melnodex$bean$Common$Category$;
  public static final int[] $SwitchMap$com$melnodex$melnodex$bean$Common$Category$$;
  public static final int[] $SwitchMap$com$melnodex$melnodex$bean$Common$Category$$$;

  static {
    $SwitchMap$com$melnodex$melnodex$bean$Common$Category[Common.Category.NEW.ordinal()] = 1;
    $SwitchMap$com$melnodex$melnodex$bean$Common$Category$ = new int[Common.Category.values().length];
    $SwitchMap$com$melnodex$melnodex$bean$Common$Category$[Common.Category.NEW.ordinal()] = 1;
    $SwitchMap$com$melnodex$melnodex$bean$Common$Category$$ = new int[Common.Category.values().length];
    $SwitchMap$com$melnodex$melnodex$bean$Common$Category$$[Common.Category.NEW.ordinal()] = 1;
    $SwitchMap$com$melnodex$melnodex$bean$Common$Category$$$ = new int[Common.Category.values().length];
    $SwitchMap$com$melnodex$melnodex$bean$Common$Category$$$[Common.Category.NEW.ordinal()] = 1;
  }
}
