// Stand-in for the app's backend (see StubServer): the state all endpoints share (users, their
// login codes and tokens, and a per-user store each area keeps its own lists in), and start(),
// which installs every area's endpoints on a new server on 127.0.0.1.
package com.taltelio.stubserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

public class Backend {
    /** Login codes issued per phone; a code logs in once. */
    final Map<String, String> codes = new HashMap<>();
    /** Feedback received, in order. */
    public final java.util.List<Map<String, String>> feedback = new java.util.ArrayList<>();
    /** token -> phone */
    final Map<String, String> tokens = new HashMap<>();
    /** phone -> name -> that user's data of one area */
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private int nextCode = 1234;

    public static StubServer start() throws IOException {
        return start(0);
    }

    /** As start(), on the given port of 127.0.0.1 (0: a free one). */
    public static StubServer start(int port) throws IOException {
        Backend b = new Backend();
        StubServer s = new StubServer(port);
        s.backend = b;
        UserApi.install(s, b);
        GarageApi.install(s, b);
        CardApi.install(s, b);
        MessageApi.install(s, b);
        UpdateApi.install(s, b);
        ViolationApi.install(s, b);
        ConfigApi.install(s, b);
        DiscoverApi.install(s, b);
        MapApi.install(s, ShopApi.install(s, b));
        OrderApi.install(s, b);
        return s.start();
    }

    /** The last code issued to a phone: what the SMS carries. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized String issueCode(String phone) {
        String code = String.valueOf(nextCode++);
        codes.put(phone, code);
        return code;
    }

    synchronized String login(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return null;
        }
        codes.remove(phone);
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return token;
    }

    /** The phone of the request's token, or null when none is given or it is unknown. */
    public String phone(Map<String, String> params) {
        String token = params.get("token");
        return token == null ? null : tokens.get(token);
    }

    /** The phone of the request's token; an unknown or missing token answers code 2001. */
    public String user(Map<String, String> params) {
        String phone = phone(params);
        if (phone == null) {
            throw new StubServer.ApiError("2001", "请先登录");
        }
        return phone;
    }

    /** One user's data of one area, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T data(String phone, String name, Supplier<T> make) {
        Map<String, Object> user = users.computeIfAbsent(phone, p -> new HashMap<>());
        return (T) user.computeIfAbsent(name, n -> make.get());
    }
}
