/*
 * Turns a response body into the declared type after screening it for token errors. The body is
 * read whole into a JsonElement tree, its errorCode is checked, and only then is the tree mapped
 * through the type's adapter. Codes 2011 and 2015 set the token-expired flag in UserDataUtil, and
 * 2012 and 2016 set the refresh-token-expired flag. Each of these then throws, so the caller gets
 * an exception instead of a result.
 */
package app.network;

import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.utils.UserExceptionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public final TypeAdapter<JsonElement> jsonElementAdapter;

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader reader = gson.newJsonReader(value.charStream());

        try {
            JsonElement parsed = jsonElementAdapter.read(reader);
            // The body must be a JSON object with an integer errorCode. A body that is not an
            // object, or has no code, ends in an exception before any mapping happens.
            JsonObject bodyJson = parsed.getAsJsonObject();

            // Any code other than 2011, 2015, 2012 and 2016 falls through to normal conversion.
            switch (bodyJson.get("errorCode").getAsInt()) {
                case 2011:
                case 2015:
                    UserDataUtil.Companion.setTokenExpired(true);
                    throw new UserExceptionUtil.TokenInvalidException(bodyJson.get("errorCode").getAsInt(), bodyJson.get("message").getAsString());
                case 2012:
                case 2016:
                    UserDataUtil.Companion.setRefreshTokenExpired(true);
                    throw new UserExceptionUtil.RefreshTokenInvalidException(bodyJson.get("errorCode").getAsInt(), bodyJson.get("message").getAsString());
            }

            T result = adapter.fromJsonTree(parsed);

            // After the tree is read, anything left in the stream, such as a second top-level
            // value, is rejected.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }

            return result;
        } finally {
            // The body is closed on every path, including when a token exception is thrown.
            value.close();
        }
    }

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        this.jsonElementAdapter = gson.getAdapter(JsonElement.class);
    }
}
