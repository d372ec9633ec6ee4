package app.estate.data;

import d.g.b.n;

import io.reactivex.functions.Function;

public final class JsonTypedMapperSecond<T, R> implements Function<T, R> {
    /**
     * Map step that passes each n value and the stored class to EstateRepository.parseEstateBean
     * with the stored repository.
     */
    public JsonTypedMapperSecond(EstateRepository parser, Class type) {
        this.parser = parser;
        this.type = type;
    }

    @Override
    public final Object apply(Object o) {
        n json = (n)o;
        return EstateRepository.parseEstateBean(this.parser, json, this.type);
    }

    public final EstateRepository parser;

    public final Class type;
}
