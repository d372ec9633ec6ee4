/*
 * An OkHttp interceptor that checks network availability through the application context twice,
 * once before the request is sent and once after the response returns. The second check alone
 * decides how the response's Cache-Control header is rewritten.
 */
package app.network;

import com.melnodex.melnodex.MelnoDexApplication;
import com.melnodex.melnodex.utils.NetworkUtil;

import okhttp3.CacheControl;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CacheInterceptor implements Interceptor {
    public static final CacheInterceptor INSTANCE = new CacheInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (!NetworkUtil.Companion.isNetworkAvailable(MelnoDexApplication.Companion.getContext())) {
            Request.Builder newBuilder = originalRequest.newBuilder();
            newBuilder.cacheControl(CacheControl.FORCE_NETWORK);
            originalRequest = newBuilder.build();
        }

        Response originalResponse = chain.proceed(originalRequest);

        // Availability is read again here, so a connection lost while the call ran gets the
        // offline header. Online responses get max-age=0. Offline responses get only-if-cached
        // with a max-stale of 60*60*24*28 = 2,419,200 seconds, which is 28 days.
        if (NetworkUtil.Companion.isNetworkAvailable(MelnoDexApplication.Companion.getContext())) {
            Response.Builder builder = originalResponse.newBuilder();
            builder.header("Cache-Control", "public, max-age=" + 0);
            builder.removeHeader("Retrofit");
            return builder.build();
        } else {
            Response.Builder builder = originalResponse.newBuilder();
            builder.header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28);
            builder.removeHeader("nyn");
            return builder.build();
        }
    }
}
