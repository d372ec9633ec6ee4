package app.estate.data;

import d.g.b.n;

import io.reactivex.functions.Function;

public final class JsonMapper<T, R> implements Function<T, R> {
    /**
     * Map step that hands each n value to EstateRepository.parseCommunityRoads with the stored
     * repository.
     */
    public JsonMapper(EstateRepository parser) {
        this.parser = parser;
    }

    @Override
    public final Object apply(Object o) {
        n json = (n)o;
        return EstateRepository.parseCommunityRoads(this.parser, json);
    }

    public final EstateRepository parser;
}
