/*
 * Builds service interfaces as dynamic proxies. Gson turns the single argument object into form
 * fields, which are posted after the stored token. The reply is parsed into the method's declared
 * return type.
 */
package com.elnorex.phonelocation.net.net;

import com.elnorex.phonelocation.util.PublicUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Each call of a service is a form POST to API_HOST + its name; null when the request fails. */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        // Each method must take exactly one argument object that Gson serializes to a JSON object.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            try {
                // The token goes first and is not URL-encoded, unlike the values that follow.
                StringBuilder form = new StringBuilder("token=" + CacheUtils.getLoginData().getToken());
                // Each value is read with getAsString, so DTO fields must be strings, numbers or
                // booleans. For example, RequestLocationDto("13800001111", 1) adds
                // &userName=13800001111&type=1.
                for (Map.Entry<String, JsonElement> field : gson.toJsonTree(args[0]).getAsJsonObject().entrySet()) {
                    form.append('&').append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue().getAsString(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(PublicUtil.metadata("API_HOST") + method.getName()).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                // getGenericReturnType keeps type parameters, so a type such as
                // DataResponse<PagedList<UserVO>> parses its nested data.
                return gson.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), method.getGenericReturnType());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        });
    }
}
