package com.movie.heaven.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app API's binding endpoints, for the user signed in with the form's token
 * (AccountStore); the app reads the answer's code and message itself:
 * - POST /api/v1/member/bindCode (invite_code): the user is invited by the owner of that invite
 *   code, once; the agent's invite count then holds the user;
 * - POST /api/v1/sendSms (phone, 11 digits): "sends" a six-digit code to the phone: the stand-in
 *   has no SMS gateway, it prints the code on the server's output and keeps it;
 * - POST /api/v1/bindPhone (phone, code): binds the phone when the code is the one sent to it.
 * Refusals answer code 400 (401 without a signed-in user) with the reason.
 */
class BindHandler implements HttpHandler {

    /** The codes sent and not used yet, by user id and phone. */
    private static final Map<String, String> CODES = new HashMap<>();
    /** The bound phones, by user id. */
    private static final Map<String, String> PHONES = new HashMap<>();
    private static final Random RANDOM = new Random();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = form(exchange);
        String path = exchange.getRequestURI().getPath();
        AccountStore.User user = AccountStore.byToken(p.get("token"));
        if (user == null) {
            answer(exchange, 401, "请先登录");
        } else if (path.endsWith("/bindCode")) {
            bindCode(exchange, user, p.get("invite_code"));
        } else if (p.get("phone") == null || !p.get("phone").matches("\\d{11}")) {
            answer(exchange, 400, "手机号格式不正确");
        } else if (path.endsWith("/sendSms")) {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (CODES) {
                CODES.put(user.user_id + ":" + p.get("phone"), code);
            }
            System.out.println("StubServer SMS to " + p.get("phone") + ": " + code);
            answer(exchange, 200, "发送成功");
        } else {
            synchronized (CODES) {
                String sent = CODES.get(user.user_id + ":" + p.get("phone"));
                if (sent == null || !sent.equals(p.get("code"))) {
                    answer(exchange, 400, "验证码错误");
                    return;
                }
                CODES.remove(user.user_id + ":" + p.get("phone"));
                PHONES.put(user.user_id, p.get("phone"));
            }
            answer(exchange, 200, "绑定成功");
        }
    }

    private static void bindCode(HttpExchange exchange, AccountStore.User user, String code) throws IOException {
        AccountStore.User inviter = code == null || code.isEmpty() ? null : AccountStore.byInviteCode(code);
        synchronized (AccountStore.class) {
            if (inviter == null) {
                answer(exchange, 400, "邀请码不存在");
            } else if (inviter == user) {
                answer(exchange, 400, "不能绑定自己的邀请码");
            } else if (user.inviter != null) {
                answer(exchange, 400, "已绑定过邀请码");
            } else {
                user.inviter = inviter.username;
                answer(exchange, 200, "绑定成功");
            }
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String form = new String(body.toByteArray(), StandardCharsets.UTF_8);
        for (String pair : form.isEmpty() ? new String[0] : form.split("&")) {
            int i = pair.indexOf('=');
            params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    URLDecoder.decode(i < 0 ? "" : pair.substring(i + 1), "UTF-8"));
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        StubServer.sendJson(exchange, answer.toString());
    }
}
