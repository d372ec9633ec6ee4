package app.estate.data;

import d.g.b.n;

import io.reactivex.functions.Function;

public final class JsonCollectionMapper<T, R> implements Function<T, R> {
    /**
     * Map step that passes each n value and the stored class to EstateRepository.parseDataItem
     * with the stored repository.
     */
    public JsonCollectionMapper(EstateRepository parser, Class type) {
        this.parser = parser;
        this.type = type;
    }

    @Override
    public final Object apply(Object o) {
        n json = (n)o;
        return EstateRepository.parseDataItem(this.parser, json, this.type);
    }

    public final EstateRepository parser;

    public final Class type;
}
