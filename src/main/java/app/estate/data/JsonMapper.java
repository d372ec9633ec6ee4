package app.estate.data;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

public final class JsonMapper<T, R> implements Function<T, R> {
    /**
     * Map step that hands each JsonElement value to EstateRepository.parseCommunityRoads with the stored
     * repository.
     */
    public JsonMapper(EstateRepository parser) {
        this.parser = parser;
    }

    @Override
    public final Object apply(Object o) {
        JsonElement json = (JsonElement)o;
        return this.parser.parseCommunityRoads(json);
    }

    public final EstateRepository parser;
}
