package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melnodex.melnodex.utils.UserDataUtil;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds both token headers to every request. After a non-GET call, if either token is flagged
 * expired, it refreshes and resends once.
 */
public final class TokenInterceptor implements Interceptor {
    public static final TokenInterceptor INSTANCE = new TokenInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // Token values are read at send time, not cached in the interceptor.
        builder.addHeader("accessToken", UserDataUtil.Companion.getToken());
        builder.addHeader("refreshToken", UserDataUtil.Companion.getRefreshToken());
        builder.addHeader("Content-Type", "application/json;charset=utf-8");
        builder.method(originalRequest.method(), originalRequest.body());
        Request request = builder.build();

        // The flags are set by JsonResponseBodyConverter, which Retrofit runs only after this
        // chain returns, so they are cleared here and set from a copy of this call's own body.
        UserDataUtil.Companion.setTokenExpired(false);
        UserDataUtil.Companion.setRefreshTokenExpired(false);
        Response response = chain.proceed(request);
        try {
            Gson gson = new Gson();
            new JsonResponseBodyConverter<>(gson, gson.getAdapter(JsonElement.class)).convert(response.peekBody(Long.MAX_VALUE));
        } catch (Exception ignored) {
        }

        // GET requests are never resent here, even when an expired flag is set.
        if (
                (UserDataUtil.Companion.getTokenExpired() || UserDataUtil.Companion.getRefreshTokenExpired())
                        && !Intrinsics.areEqual((Object) request.method(), (Object) "GET")
        ) {
            List<String> pathSegments = request.url().pathSegments();
            Intrinsics.checkExpressionValueIsNotNull(pathSegments, "request.url().pathSegments()");
            // Only the last path segment is tested. containsMatchIn matches substrings, so a segment
            // such as "userlogin" also skips the resend.
            Object last = CollectionsKt.last(pathSegments);
            Intrinsics.checkExpressionValueIsNotNull(last, "request.url().pathSegments().last()");
            CharSequence pattern = (CharSequence) last;

            // Login and register calls are not retried with refreshed tokens
            if (!new Regex("(login|register)").containsMatchIn(pattern)) {
                ApiClient.INSTANCE.refreshToken();

                // Old headers are removed before re-adding, so each name carries only the
                // refreshed value.
                builder.removeHeader("accessToken");
                builder.removeHeader("refreshToken");

                builder.addHeader("accessToken", UserDataUtil.Companion.getToken());
                builder.addHeader("refreshToken", UserDataUtil.Companion.getRefreshToken());

                Request newRequest = builder.build();

                // At most one resend. Its response replaces the first one, which is closed first.
                response.close();
                response = chain.proceed(newRequest);
            }
        }

        return response;
    }
}
