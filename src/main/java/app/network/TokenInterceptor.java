package app.network;

import com.melnodex.melnodex.utils.UserDataUtil;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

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
    public final Response intercept(Chain chain) {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.c();
        // Token values are read at send time, not cached in the interceptor.
        builder.c.a("accessToken", UserDataUtil.Companion.getToken());
        builder.c.a("refreshToken", UserDataUtil.Companion.getRefreshToken());
        builder.c.a("Content-Type", "application/json;charset=utf-8");
        builder.a(originalRequest.b, originalRequest.d_4);
        Request request = builder.a();

        Response response = chain.proceed(request);

        // GET requests are never resent here, even when an expired flag is set.
        if (
                (UserDataUtil.Companion.getTokenExpired() || UserDataUtil.Companion.getRefreshTokenExpired())
                        && !Intrinsics.a((Object) request.b, (Object) "GET")
        ) {
            List<String> pathSegments = request.a.g;
            Intrinsics.a(pathSegments, "request.url().pathSegments()");
            // Only the last path segment is tested. find() matches substrings, so a segment such
            // as "userlogin" also skips the resend.
            Object last = CollectionsKt.b(pathSegments);
            Intrinsics.a(last, "request.url().pathSegments().last()");
            CharSequence pattern = (CharSequence) last;

            // Login and register calls are not retried with refreshed tokens
            if (!new Regex("(login|register)").b.matcher(pattern).find()) {
                ApiClient.refreshToken(ApiClient.INSTANCE);

                // Old headers are removed before re-adding, so each name carries only the
                // refreshed value.
                builder.c.c("accessToken");
                builder.c.c("refreshToken");

                builder.c.a("accessToken", UserDataUtil.Companion.getToken());
                builder.c.a("refreshToken", UserDataUtil.Companion.getRefreshToken());

                Request newRequest = builder.a();

                // At most one resend. Its response replaces the first one.
                response = chain.proceed(newRequest);
            }
        }

        return response;
    }
}
