/*
 * Adapts an ADTag to the list returned by its getItemList, for use as an RxJava map step. The
 * shared INSTANCE holds no state.
 */
package app.estate.data;

import com.melnodex.melnodex.bean.ADTag;
import com.melnodex.melnodex.bean.Common;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class AdItemListMapper implements Function<ADTag, ArrayList<Common.Tag>> {
    public static final AdItemListMapper INSTANCE = new AdItemListMapper();

    @Override
    public ArrayList<Common.Tag> apply(ADTag tag) {
        return tag.getItemList();
    }
}
