package app.estate.data;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

public final class JsonTypedMapperThird<T, R> implements Function<T, R> {
    /**
     * Map step that passes each JsonElement value and the stored class to EstateRepository.parseEstateBean
     * with the stored repository.
     */
    public JsonTypedMapperThird(EstateRepository parser, Class type) {
        this.parser = parser;
        this.type = type;
    }

    @Override
    public final Object apply(Object o) {
        JsonElement json = (JsonElement)o;
        return this.parser.parseEstateBean(json, this.type);
    }

    public final EstateRepository parser;

    public final Class type;
}
