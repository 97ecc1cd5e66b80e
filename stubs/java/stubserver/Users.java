/*
 * Stand-in backend, users area: SMS codes, register, phone check, login by password or code, forgotten login and
 * pay passwords (step 1 checks the code, step 2 sets the password), pay password set and change, login password change, e-mail, avatar,
 * settings, logout, the agreement and version records. SMS code types as the app sends them: "0" register,
 * "1" code login, "2" forgotten login password, "3" forgotten pay password.
 */
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.StubServer.User;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.map;
import static stubserver.StubServer.phone;

class Users {

    private final StubServer s;
    /** "phone/codeType" to the code last sent. */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    Users(StubServer s) {
        this.s = s;
        s.route("POST", "sms", this::sms);
        s.route("POST", "user/register", this::register);
        s.route("GET", "user/phone/check", this::checkPhone);
        s.route("POST", "user/login", this::login);
        s.route("POST", "user/code/login", this::codeLogin);
        s.route("POST", "user/forget/pwd", this::forgetPwd);
        s.route("POST", "user/forget/pay", this::forgetPay);
        s.route("POST", "user/set/pay", this::setPay);
        s.route("POST", "user/modify/pay", this::modifyPay);
        s.route("POST", "user/modify/pwd", this::modifyPwd);
        s.route("POST", "user/mailbox", this::mailbox);
        s.route("GET", "user/avatar", r -> map("avatarUrl", r.user().avatarUrl));
        s.route("POST", "user/avatar", this::uploadAvatar);
        s.route("GET", "account/setting", this::settings);
        s.route("POST", "user/logout", r -> {
            s.logout(r.sid);
            return null;
        });
        s.route("GET", "agreement", r -> s.seed.get("agreement"));
        s.route("GET", "version", r -> s.seed.get("version"));
    }

    /** Sends a fresh 4-digit code to the outbox; the answer does not carry it. */
    private Object sms(Req r) {
        String phone = phone(r);
        String codeType = r.need("codeType");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "/" + codeType, code);
        s.sendSms(phone, codeType, code);
        return map();
    }

    private void checkCode(String phone, String codeType, String code, boolean use) {
        String key = phone + "/" + codeType;
        if (!code.equals(codes.get(key))) {
            throw new ApiError(FAIL, "验证码错误");
        }
        if (use) {
            codes.remove(key);
        }
    }

    private User registered(Req r) {
        User u = s.user(phone(r));
        if (u == null) {
            throw new ApiError(FAIL, "该手机号未注册");
        }
        return u;
    }

    private Object session(User u) {
        return map("sid", s.login(u), "phone", u.phone);
    }

    private Object register(Req r) {
        String phone = phone(r);
        if (s.user(phone) != null) {
            throw new ApiError(FAIL, "该手机号已注册");
        }
        String pwd = r.need("pwd");
        checkCode(phone, "0", r.need("smsCode"), true);
        User u = s.addUser(phone, pwd);
        s.money.welcome(u);
        s.notice(u, "注册成功,新手红包已发放");
        return session(u);
    }

    /** Succeeds for a phone that is not registered yet. */
    private Object checkPhone(Req r) {
        if (s.user(phone(r)) != null) {
            throw new ApiError(FAIL, "该手机号已注册");
        }
        return null;
    }

    private Object login(Req r) {
        User u = registered(r);
        if (!u.pwd.equals(r.need("pwd"))) {
            throw new ApiError(FAIL, "密码错误");
        }
        return session(u);
    }

    private Object codeLogin(Req r) {
        User u = registered(r);
        checkCode(u.phone, "1", r.need("smsCode"), true);
        return session(u);
    }

    private Object forgetPwd(Req r) {
        User u = registered(r);
        String code = r.need("smsCode");
        if (step(r) == 1) {
            checkCode(u.phone, "2", code, false);
            return null;
        }
        String pwd = twice(r, "pwd", "pwd2");
        checkCode(u.phone, "2", code, true);
        u.pwd = pwd;
        return session(u);
    }

    private Object forgetPay(Req r) {
        User u = registered(r);
        String code = r.need("smsCode");
        if (step(r) == 1) {
            checkCode(u.phone, "3", code, false);
            return null;
        }
        String payPwd = twice(r, "payPwd", "payPwd2");
        checkCode(u.phone, "3", code, true);
        u.payPwd = payPwd;
        return null;
    }

    private static int step(Req r) {
        String step = r.need("step");
        if (!step.equals("1") && !step.equals("2")) {
            throw new ApiError(FAIL, "步骤有误");
        }
        return Integer.parseInt(step);
    }

    /** The field, which its twin must repeat. */
    private static String twice(Req r, String name, String twin) {
        String v = r.need(name);
        if (!v.equals(r.f(twin))) {
            throw new ApiError(FAIL, "两次密码不一致");
        }
        return v;
    }

    private Object setPay(Req r) {
        User u = r.user();
        if (u.payPwd != null) {
            throw new ApiError(FAIL, "已设置支付密码");
        }
        u.payPwd = twice(r, "payPwd", "payPwd2");
        return null;
    }

    private Object modifyPay(Req r) {
        User u = r.user();
        if (u.payPwd == null || !u.payPwd.equals(r.need("payPwd"))) {
            throw new ApiError(FAIL, "原支付密码错误");
        }
        u.payPwd = twice(r, "newPayPwd", "newPayPwd2");
        return null;
    }

    private Object modifyPwd(Req r) {
        User u = r.user();
        if (!u.pwd.equals(r.need("pwd"))) {
            throw new ApiError(FAIL, "原密码错误");
        }
        u.pwd = twice(r, "newPwd", "newPwd2");
        return null;
    }

    private Object mailbox(Req r) {
        User u = r.user();
        String mailbox = r.need("mailbox");
        if (!mailbox.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(FAIL, "邮箱格式有误");
        }
        u.mailbox = mailbox;
        return null;
    }

    /** Keeps the uploaded image (a multipart file part or a plain body) as a data: URL. */
    private Object uploadAvatar(Req r) {
        User u = r.user();
        byte[] image = r.raw;
        String type = r.contentType;
        if (type != null && type.startsWith("multipart/")) {
            String text = new String(r.raw, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            int start = text.indexOf(boundary);
            int head = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf("\r\n" + boundary, head);
            if (start < 0 || head < 0 || end < 0) {
                throw new ApiError(FAIL, "没有图片");
            }
            String headers = text.substring(start, head).toLowerCase();
            int ct = headers.indexOf("content-type:");
            type = ct < 0 ? "image/jpeg" : headers.substring(ct + 13).split("\r\n")[0].trim();
            image = text.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        }
        if (image.length == 0) {
            throw new ApiError(FAIL, "没有图片");
        }
        u.avatarUrl = "data:" + (type == null ? "image/jpeg" : type) + ";base64," + Base64.getEncoder().encodeToString(image);
        return null;
    }

    private Object settings(Req r) {
        User u = r.user();
        return map("avatarUrl", u.avatarUrl, "mailboxStatus", u.mailbox == null ? 0 : 1, "phone", u.phone,
                "realStatus", u.realName == null ? 0 : 1, "payPwdStatus", u.payPwd == null ? 0 : 1,
                "bankCardStatus", s.money.hasCard(u) ? 1 : 0);
    }
}
