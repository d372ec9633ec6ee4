package app.estate.data;

import com.melnodex.melnodex.bean.ADTag;

public final class AdItemListMapper<T, R> implements f.a.c.c_2<T, R> {
    public static final AdItemListMapper INSTANCE = new AdItemListMapper<>();

    @Override
    public Object apply(Object tag) {
        return ((ADTag) tag).getItemList();
    }
}
