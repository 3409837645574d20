package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app server (stubs/), JDK only, in memory; as the JVM's HTTP proxy also the
 * geocoder, from a table of city points. Alone: java stubs/server/appserver/AppServer.java [port]
 */
public class AppServer {
    private static final Map<String, String> CITIES = Map.of(
            "北京", "\"lat\":39.9042,\"lng\":116.4074",
            "上海", "\"lat\":31.2304,\"lng\":121.4737",
            "广州", "\"lat\":23.1291,\"lng\":113.2644");

    private static class User {
        String password;
        boolean share;
        final Set<String> friends = new TreeSet<>();
        final List<String> locationRequesters = new ArrayList<>();
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new AppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    public AppServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Synchronized, so requests are handled one at a time, and code holding this object's monitor
     * holds back every answer.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8));
        }
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] body = (name.equals("geocoder") ? geocode(params.get("address")) : call(name, params)).getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * A geocoding service resolves arbitrary addresses; here only the three exact city names in
     * CITIES do, and any other address, or none, gets INVALID_PARAMETERS with no result.
     */
    private static String geocode(String address) {
        String point = CITIES.get(address);
        return point == null ? "{\"status\":\"INVALID_PARAMETERS\"}" : "{\"status\":\"OK\",\"result\":{\"location\":{" + point + "}}}";
    }

    private String call(String name, Map<String, String> params) {
        String userName = params.get("userName");
        if (name.equals("login")) {
            User user = users.get(userName);
            if (user == null) {
                user = new User();
                user.password = params.get("password");
                users.put(userName, user);
            } else if (!user.password.equals(params.get("password"))) {
                return fail("密码错误");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, userName);
            return ok("{\"userName\":\"" + userName + "\",\"token\":\"" + token + "\",\"configs\":{},\"features\":[]}");
        }
        String me = tokens.get(params.get("token"));
        User user = users.get(me), other = users.get(userName);
        if (user == null) return fail("请先登录");
        switch (name) {
            case "isUserLocationShared":
                return other == null ? fail("该号码未注册") : ok(String.valueOf(other.share));
            case "setShareMyLocation":
                user.share = Boolean.parseBoolean(params.get("share"));
                return ok("null");
            case "friendList":
                List<String> friends = new ArrayList<>(user.friends);
                int size = Integer.parseInt(params.get("pageSize"));
                int from = Math.min(friends.size(), Integer.parseInt(params.get("pageIndex")) * size);
                StringJoiner content = new StringJoiner(",", "[", "]");
                for (String friend : friends.subList(from, Math.min(friends.size(), from + size))) {
                    content.add("{\"userName\":\"" + friend + "\"}");
                }
                return ok("{\"content\":" + content + ",\"totalPages\":" + (friends.size() + size - 1) / size + "}");
            case "addFriend":
                if (other == null) return fail("该号码未注册");
                if (other == user) return fail("不能添加自己为好友");
                user.friends.add(userName);
                other.friends.add(me);
                return ok("null");
            case "requestLocation":
                if (!user.friends.contains(userName)) return fail("对方不是您的好友");
                other.locationRequesters.add(me);
                return ok("null");
            case "deleteUserBySelf":
                if (!me.equals(userName)) return fail("号码与当前账号不符");
                users.remove(me);
                users.values().forEach(u -> u.friends.remove(me));
                tokens.values().removeIf(me::equals);
                return ok("null");
            default:
                return fail("未知接口");
        }
    }

    private static String ok(String data) {
        return "{\"code\":0,\"message\":\"成功\",\"data\":" + data + "}";
    }

    private static String fail(String message) {
        return "{\"code\":1,\"message\":\"" + message + "\"}";
    }
}
