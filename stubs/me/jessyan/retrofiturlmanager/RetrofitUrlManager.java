/* Stand-in for the RetrofitUrlManager library (served by no registry): only the members this app calls.
 * An OkHttp interceptor: a request carrying a "Domain-Name" header is sent to the base URL registered
 * for that name (scheme, host and port replaced; the header is removed); a request without one goes to
 * the global domain when one is set (setGlobalDomain, as the library offers it). */
package me.jessyan.retrofiturlmanager;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {

    private static final String TAG = "RetrofitUrlManager";
    private static final String DOMAIN_NAME_HEADER = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomains = new ConcurrentHashMap<>();
    private volatile boolean mDebug;
    private volatile HttpUrl mGlobalDomain;

    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the domain-switching interceptor to the builder and returns the same builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /** Registers (or replaces) the base URL used for requests whose "Domain-Name" header is domainName. */
    public void putDomain(String domainName, String domainUrl) {
        mDomains.put(domainName, HttpUrl.get(domainUrl));
    }

    /** The base URL for requests that carry no "Domain-Name" header. */
    public void setGlobalDomain(String globalDomain) {
        mGlobalDomain = HttpUrl.get(globalDomain);
    }

    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME_HEADER);
        if (domainName == null && mGlobalDomain == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER);
        HttpUrl domain = domainName == null ? mGlobalDomain : mDomains.get(domainName);
        if (domain != null) {
            HttpUrl oldUrl = request.url();
            // Only the scheme, host and port come from the registered URL, so any path in it is
            // dropped here. RetrofitUrlManager's own URL parser also puts that base path in front
            // of the request path.
            HttpUrl newUrl = oldUrl.newBuilder()
                    .scheme(domain.scheme())
                    .host(domain.host())
                    .port(domain.port())
                    .build();
            builder.url(newUrl);
            if (mDebug) {
                Log.d(TAG, "Domain-Name " + domainName + ": " + oldUrl + " -> " + newUrl);
            }
        } else if (mDebug) {
            Log.d(TAG, "No domain registered for Domain-Name " + domainName + ", url kept: " + request.url());
        }
        return builder.build();
    }
}
