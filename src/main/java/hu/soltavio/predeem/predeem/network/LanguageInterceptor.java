package hu.soltavio.predeem.predeem.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the app's language code with each request, in the Accept-Language header.
 */
public class LanguageInterceptor implements Interceptor {
    private String languageCode;

    public LanguageInterceptor(String languageCode) {
        this.languageCode = languageCode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Accept-Language", languageCode)
                .build());
    }
}
