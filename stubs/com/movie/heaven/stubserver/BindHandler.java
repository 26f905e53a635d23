package com.movie.heaven.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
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
        Map<String, String> p = StubServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        AccountStore.User user = AccountStore.byToken(p.get("token"));
        if (user == null) {
            StubServer.answer(exchange, 401, "请先登录", null);
        } else if (path.endsWith("/bindCode")) {
            bindCode(exchange, user, p.get("invite_code"));
        } else if (p.get("phone") == null || !p.get("phone").matches("\\d{11}")) {
            StubServer.answer(exchange, 400, "手机号格式不正确", null);
        } else if (path.endsWith("/sendSms")) {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (CODES) {
                CODES.put(user.user_id + ":" + p.get("phone"), code);
            }
            System.out.println("StubServer SMS to " + p.get("phone") + ": " + code);
            StubServer.answer(exchange, 200, "发送成功", null);
        } else {
            synchronized (CODES) {
                String sent = CODES.get(user.user_id + ":" + p.get("phone"));
                if (sent == null || !sent.equals(p.get("code"))) {
                    StubServer.answer(exchange, 400, "验证码错误", null);
                    return;
                }
                CODES.remove(user.user_id + ":" + p.get("phone"));
                PHONES.put(user.user_id, p.get("phone"));
            }
            StubServer.answer(exchange, 200, "绑定成功", null);
        }
    }

    private static void bindCode(HttpExchange exchange, AccountStore.User user, String code) throws IOException {
        AccountStore.User inviter = code == null || code.isEmpty() ? null : AccountStore.byInviteCode(code);
        synchronized (AccountStore.class) {
            if (inviter == null) {
                StubServer.answer(exchange, 400, "邀请码不存在", null);
            } else if (inviter == user) {
                StubServer.answer(exchange, 400, "不能绑定自己的邀请码", null);
            } else if (user.inviter != null) {
                StubServer.answer(exchange, 400, "已绑定过邀请码", null);
            } else {
                user.inviter = inviter.username;
                StubServer.answer(exchange, 200, "绑定成功", null);
            }
        }
    }
}
