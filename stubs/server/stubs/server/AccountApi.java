// Part of the backend stand-in (see BackendServer): accounts — captcha, SMS codes (printed on the
// console, never sent), logins with tokens, passwords, profile, interests, regions.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import static stubs.server.BackendServer.Auth.NO;
import static stubs.server.BackendServer.Auth.REQ;

final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer s) {
        s.on("GET", "captchaImage", NO, AccountApi::captcha);
        s.on("GET", "fan/sendLogInSMS", NO, r -> sendSms(r, "login", false));
        s.on("GET", "fan/sendFindPasswordSMS", NO, r -> sendSms(r, "find", true));
        s.on("GET", "fan/sendSMS", NO, r -> sendSms(r, smsPurpose(r.s("type")), false));
        s.on("POST", "fan/bindMobile", REQ, AccountApi::bindMobile);
        s.on("POST", "fan/SMSLogin", NO, AccountApi::smsLogin);
        s.on("POST", "fan/passwordLogin", NO, AccountApi::passwordLogin);
        s.on("POST", "fan/register", NO, AccountApi::register);
        s.on("POST", "fan/findPassword", NO, AccountApi::findPassword);
        s.on("POST", "fan/changePassword", REQ, AccountApi::changePassword);
        s.on("GET", "fan/fanInfo", REQ, r -> view(r.user));
        s.on("PUT", "fan/fanInfo", REQ, AccountApi::updateInfo);
        s.on("PUT", "fan/fanAvatar", REQ, r -> {
            r.user.addProperty("imageUrl", r.need("imageUrl", "请选择头像"));
            return view(r.user);
        });
        s.on("GET", "fan/interest", REQ, AccountApi::interests);
        s.on("POST", "fan/fanInterest", REQ, AccountApi::saveInterests);
        s.on("GET", "fan/fanInterest", REQ, r -> J.o("ids", J.s(r.user, "interests")));
        s.on("GET", "fan/provinces", NO, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.db.t("provinces")) out.add(J.o("id", J.s(p, "id"), "name", J.s(p, "name"), "provinceId", ""));
            return out;
        });
        s.on("GET", "fan/cities", NO, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.db.where("cities", "provinceId", r.s("provinceId"))) out.add(city(r.db, c));
            return out;
        });
    }

    /** LoginResult as the app reads it. */
    static JsonObject view(JsonObject u) {
        return J.pick(u, "id", "mobile", "nickName", "imageUrl", "sex", "birthday", "cityId", "provinceName", "cityName",
                "teacherStatus", "isNew", "email", "professionName", "regSourceName");
    }

    private static JsonObject city(Db db, JsonObject c) {
        JsonObject prov = db.get("provinces", J.s(c, "provinceId"));
        return J.o("id", J.s(c, "id"), "name", J.s(c, "name"), "provinceId", J.s(c, "provinceId"), "provinceName", J.s(prov, "name"));
    }

    private static Object captcha(Req r) {
        String text = r.db.digits(4);
        String uuid = UUID.randomUUID().toString().replace("-", "");
        r.db.captchas.put(uuid, text);
        byte[] png = Pages.captcha(uuid, text, r.i("width", 120), r.i("height", 40), r.i("fontSize", 30));
        return J.o("img", Base64.getEncoder().encodeToString(png), "uuid", uuid);
    }

    private static String mobile(Req r) {
        // The register and bind screens name the phone "tel".
        String m = r.need(r.p.containsKey("tel") ? "tel" : "mobile", "请输入手机号");
        if (!m.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return m;
    }

    /**
     * Checks the picture code when one is sent (or always when required). A matched code is bound to
     * its mobile: the code screen sends it again to re-request an SMS for that mobile, never for another.
     */
    private static void checkCaptcha(Req r, boolean required, String mobile) {
        String code = r.s("code"), uuid = r.s("uuid");
        if (!required && code.isEmpty() && uuid.isEmpty()) return;
        String want = r.db.captchas.get(uuid);
        if (want == null) throw new Fail("图形验证码已过期，请刷新");
        if (!want.equalsIgnoreCase(code)) throw new Fail("图形验证码错误");
        String bound = r.db.captchaMobiles.putIfAbsent(uuid, mobile);
        if (bound != null && !bound.equals(mobile)) throw new Fail("图形验证码已过期，请刷新");
    }

    /** 发送短信验证码's type: 1 registers a mobile, 3 binds one to the logged-in user. */
    private static String smsPurpose(String type) {
        if (type.equals("1")) return "register";
        if (type.equals("3")) return "bind";
        throw new Fail("短信类型错误");
    }

    private static Object sendSms(Req r, String purpose, boolean captchaRequired) {
        String mobile = mobile(r);
        checkCaptcha(r, captchaRequired, mobile);
        if (purpose.equals("find") && r.db.first("users", "mobile", mobile) == null) throw new Fail("该手机号未注册");
        String code = r.db.digits(6);
        r.db.smsCodes.put(purpose + ":" + mobile, new Object[]{code, System.currentTimeMillis() + Db.SMS_LIFE});
        System.out.println("SMS code for " + mobile + ": " + code);
        return new JsonObject();
    }

    private static void checkSms(Req r, String purpose, String mobile) {
        checkSms(r, purpose, mobile, r.need("SMSCode", "请输入手机验证码"));
    }

    private static void checkSms(Req r, String purpose, String mobile, String code) {
        Object[] sent = r.db.smsCodes.get(purpose + ":" + mobile);
        if (sent == null || (Long) sent[1] < System.currentTimeMillis()) throw new Fail("验证码已失效，请重新获取");
        if (!sent[0].equals(code)) throw new Fail("验证码错误");
        r.db.smsCodes.remove(purpose + ":" + mobile);
    }

    private static Object smsLogin(Req r) {
        String mobile = mobile(r);
        checkSms(r, "login", mobile);
        JsonObject u = r.db.first("users", "mobile", mobile);
        boolean created = u == null;
        if (created) u = newUser(r, mobile);
        return login(r, u, created);
    }

    private static JsonObject newUser(Req r, String mobile) {
        return r.db.insert("users", J.o("mobile", mobile, "password", "", "nickName", "用户" + mobile.substring(7),
                "imageUrl", r.db.cfg("defaultAvatar"), "sex", "0", "birthday", "", "cityId", "", "provinceName", "",
                "cityName", "", "teacherStatus", "1", "interests", "", "email", "", "professionName", "", "regSourceName", "APP"));
    }

    private static Object login(Req r, JsonObject u, boolean created) {
        r.newToken = r.db.newToken(J.s(u, "id"));
        JsonObject v = view(u);
        v.addProperty("isNew", created ? "true" : "false");
        return v;
    }

    /** The legacy channel's 注册 (RegisterPswAc): the phone proven by a register SMS code, the password as MD5. */
    private static Object register(Req r) {
        String mobile = r.need("loginName", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        String pwd = r.need("loginPassW", "请设置密码!");
        String code = r.need("smsCode", "请输入验证码");
        if (r.db.first("users", "mobile", mobile) != null) throw new Fail("该手机号已注册");
        checkSms(r, "register", mobile, code);
        JsonObject u = newUser(r, mobile);
        u.addProperty("password", pwd.toLowerCase());
        if (!r.s("nickname").isEmpty()) u.addProperty("nickName", r.s("nickname"));
        return login(r, u, true);
    }

    /** 绑定手机号 (BindMobileAc): the bind code sent to the mobile moves the logged-in user onto it. */
    private static Object bindMobile(Req r) {
        String mobile = mobile(r);
        checkSms(r, "bind", mobile, r.need("smsCode", "请输入验证码"));
        JsonObject other = r.db.first("users", "mobile", mobile);
        if (other != null && other != r.user) throw new Fail("该手机号已绑定其他账号");
        r.user.addProperty("mobile", mobile);
        return J.o("custid", r.uid());
    }

    private static Object passwordLogin(Req r) {
        String mobile = mobile(r);
        String pwd = r.need("password", "请输入密码");
        JsonObject u = r.db.first("users", "mobile", mobile);
        if (u == null || J.s(u, "password").isEmpty() || !J.s(u, "password").equalsIgnoreCase(pwd)) throw new Fail("手机号或密码错误");
        return login(r, u, false);
    }

    private static Object findPassword(Req r) {
        String mobile = mobile(r);
        String pwd = r.need("password", "请输入新密码");
        checkSms(r, "find", mobile);
        JsonObject u = r.db.first("users", "mobile", mobile);
        if (u == null) throw new Fail("该手机号未注册");
        u.addProperty("password", pwd.toLowerCase());
        return new JsonObject();
    }

    private static Object changePassword(Req r) {
        String old = r.need("oldPassword", "请输入原密码");
        String pwd = r.need("password", "请输入新密码");
        // A user who came in by SMS code has no password yet: the first one is set with the old one left blank (MD5 of "").
        String have = J.s(r.user, "password");
        if (!(have.isEmpty() ? "d41d8cd98f00b204e9800998ecf8427e" : have).equalsIgnoreCase(old)) throw new Fail("原密码错误");
        r.user.addProperty("password", pwd.toLowerCase());
        return new JsonObject();
    }

    private static Object updateInfo(Req r) {
        for (String k : new String[]{"nickName", "sex", "birthday"}) {
            if (r.p.containsKey(k)) r.user.addProperty(k, r.s(k));
        }
        if (!r.s("cityId").isEmpty()) {
            JsonObject c = r.db.need("cities", r.s("cityId"), "城市不存在");
            JsonObject v = city(r.db, c);
            r.user.addProperty("cityId", J.s(v, "id"));
            r.user.addProperty("cityName", J.s(v, "name"));
            r.user.addProperty("provinceName", J.s(v, "provinceName"));
        }
        return view(r.user);
    }

    private static Object interests(Req r) {
        List<String> mine = Arrays.asList(J.s(r.user, "interests").split(","));
        JsonArray out = new JsonArray();
        for (JsonObject t : r.db.t("interests")) {
            JsonObject o = J.pick(t, "id", "name", "memo", "type");
            o.addProperty("status", mine.contains(J.s(t, "id")) ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    private static Object saveInterests(Req r) {
        List<String> ids = new ArrayList<>();
        for (String id : r.s("ids").split(",")) {
            if (!id.trim().isEmpty() && r.db.get("interests", id.trim()) != null) ids.add(id.trim());
        }
        r.user.addProperty("interests", String.join(",", ids));
        return new JsonObject();
    }
}
