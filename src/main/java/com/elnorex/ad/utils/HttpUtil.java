package com.elnorex.ad.utils;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;

public class HttpUtil {
    /** Non-ASCII characters of the URL go out percent-encoded as UTF-8. */
    public static String getHttp(String url) throws Exception {
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
