package app.estate.data;

import com.melnodex.melnodex.bean.ADTag;

import io.reactivex.functions.Function;

public final class AdItemListMapper<T, R> implements Function<T, R> {
    public static final AdItemListMapper INSTANCE = new AdItemListMapper<>();

    @Override
    public Object apply(Object tag) {
        return ((ADTag) tag).getItemList();
    }
}
