package app.estate.data;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

public final class JsonCollectionMapper<T, R> implements Function<T, R> {
    /**
     * Map step that passes each JsonElement value and the stored class to EstateRepository.parseEstateData
     * with the stored repository.
     */
    public JsonCollectionMapper(EstateRepository parser, Class type) {
        this.parser = parser;
        this.type = type;
    }

    @Override
    public final Object apply(Object o) {
        JsonElement json = (JsonElement)o;
        return this.parser.parseEstateData(json, this.type);
    }

    public final EstateRepository parser;

    public final Class type;
}
