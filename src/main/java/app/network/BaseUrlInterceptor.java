/*
 * An OkHttp interceptor, shared through INSTANCE, that copies each request into a new builder and
 * gives it a URL rebuilt from the request's own URL before passing it down the chain.
 */
package app.network;

import okhttp3.HttpUrl;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BaseUrlInterceptor implements Interceptor {
    public static final BaseUrlInterceptor INSTANCE = new BaseUrlInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // newBuilder().build() keeps every part of the URL, so the request goes on with the same
        // address it arrived with.
        HttpUrl baseUrl = originalRequest.url().newBuilder().build();

        Request.Builder builder = originalRequest.newBuilder();
        builder.url(baseUrl);
        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }
}
