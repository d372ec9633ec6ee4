/*
 * Predicate that matches tags whose id, read as a base-10 integer, is above the given floor; a
 * null id counts as 0.
 */
package app.estate.listener;

import com.melnodex.melnodex.bean.Common;

import java.util.function.Predicate;

public final class FloorGreaterThanFilter implements Predicate<Common.Tag>
{
    public final int minFloor;

    public FloorGreaterThanFilter(int minFloor)
    {
        this.minFloor = minFloor;
    }

    @Override
    public boolean test(Common.Tag tag)
    {
        String id = tag.getId();
        // An id that is not a whole number makes parseInt throw NumberFormatException instead of
        // returning false.
        return (id != null ? Integer.parseInt(id) : 0) > minFloor;
    }
}
