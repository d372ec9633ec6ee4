/*
 * A Retrofit converter factory that turns bodies to and from JSON with one shared Gson instance.
 * Each converter it creates gets the Gson TypeAdapter for the declared Java type, so requests and
 * responses of every type use the same Gson configuration.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        // The adapter is looked up when Retrofit asks for a converter. That converter then reuses
        // it for every value it converts, instead of doing a lookup per call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        // Unlike the request side, this converter also screens the body's errorCode before mapping
        // it to the type.
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }
}
