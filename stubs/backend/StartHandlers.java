// Backend stand-in part: the start path's messages (version 160002, login 110000, verify code 110003, register 110004, forgotten password 110002).
package backend;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import zycj.ktc.network.content.Ack;
import zycj.ktc.tclient.MobileLoginData;
import zycj.ktc.tclient.MobileLoginResult;

public final class StartHandlers {

    private StartHandlers() {
    }

    static void register(BackendServer s) {
        JSONObject data = s.data("start");
        JSONArray seeded = data.getJSONArray("members");
        if (seeded != null) {
            for (int i = 0; i < seeded.size(); i++) {
                Member m = seeded.getJSONObject(i).toJavaObject(Member.class);
                m.id = s.state().nextId();
                s.state().members.add(m);
            }
        }
        s.state().version = data.getJSONObject("version");
        s.onHttp("/download/", exchange -> BackendServer.send(exchange, apk(s.state().version)));

        s.on(160002, req -> version(s, s.state().version));
        s.on(110000, req -> login(req));
        s.on(110003, req -> verifyCode(req));
        s.on(110004, req -> register(req));
        s.on(110002, req -> forgetPassword(req));
    }

    /** The download's content: no real package here, a text naming the version. */
    static byte[] apk(JSONObject version) {
        return ("stand-in package of version " + (version == null ? "" : version.getString("versionName"))).getBytes();
    }

    static Map<String, Object> version(BackendServer s, JSONObject version) {
        Map<String, Object> reply = new HashMap<String, Object>();
        if (version == null) {
            reply.put("code", 0);
            reply.put("msg", "没有版本信息");
            return reply;
        }
        reply.put("code", 1);
        reply.put("msg", "");
        reply.put("version", version.getInteger("version"));
        reply.put("lowestSupport", version.getInteger("lowestSupport"));
        reply.put("versionName", version.getString("versionName"));
        reply.put("desc", version.getString("desc"));
        reply.put("updateTime", version.getString("updateTime"));
        reply.put("url", s.httpBase() + "download/" + version.getString("file"));
        reply.put("fileSize", (long) apk(version).length);
        return reply;
    }

    static MobileLoginResult login(Request req) {
        MobileLoginData login = (MobileLoginData) req.content();
        State state = req.server().state();
        Member m = state.findByMobile(login.getUsername());
        MobileLoginResult result = new MobileLoginResult();
        if (m == null) {
            result.setResultCode(MobileLoginResult.NOT_EXIST);
            result.setReason("用户不存在");
        } else if (m.password == null || !m.password.equals(login.getPassword())) {
            result.setResultCode(MobileLoginResult.PWD_INCORRECT);
            result.setReason("密码错误");
        } else {
            m.sessionId = state.newSessionId();
            if (login.getCid() != null && !login.getCid().isEmpty()) {
                m.cid = login.getCid();
            }
            req.replySessionId(m.sessionId);
            result.setResultCode(MobileLoginResult.LOGIN_OK);
            result.setReason("登录成功");
            result.setProfileId(m.id);
            result.setName(m.realName);
            result.setNickName(m.nickname);
            result.setPlateno(m.plate);
            result.setFrameNo(m.frameNo);
            result.setGender(m.sex);
            result.setLastTime(state.now());
            result.setPwdRequiredAmount(m.pwdRequiredAmount);
        }
        return result;
    }

    static Ack verifyCode(Request req) {
        State state = req.server().state();
        String mobile = req.str("mobile");
        String type = req.str("type");
        if (mobile.length() != 11) {
            return ack(0, "手机号格式不正确");
        }
        Member m = state.findByMobile(mobile);
        if ("1".equals(type) && m != null) {
            return ack(0, "该手机号已注册");
        }
        if ("2".equals(type) && m == null) {
            return ack(0, "该手机号未注册");
        }
        String code = String.format("%04d", state.random.nextInt(10000));
        state.verifyCodes.put(mobile, code);
        BackendServer.log("verify code for " + mobile + ": " + code);
        return ack(1, "验证码已发送");
    }

    static Ack register(Request req) {
        State state = req.server().state();
        String mobile = req.str("mobile");
        if (!checkCode(state, mobile, req.str("verifyCode"))) {
            return ack(0, "验证码错误");
        }
        if (state.findByMobile(mobile) != null) {
            return ack(0, "该手机号已注册");
        }
        if (req.str("password").isEmpty()) {
            return ack(0, "请输入密码");
        }
        Member m = new Member();
        m.id = state.nextId();
        m.mobile = mobile;
        m.password = req.str("password");
        m.nickname = req.str("nickName");
        state.members.add(m);
        state.verifyCodes.remove(mobile);
        return ack(1, "注册成功");
    }

    static Ack forgetPassword(Request req) {
        State state = req.server().state();
        String mobile = req.str("mobile");
        if (!checkCode(state, mobile, req.str("verifyCode"))) {
            return ack(0, "验证码错误");
        }
        Member m = state.findByMobile(mobile);
        if (m == null) {
            return ack(0, "该手机号未注册");
        }
        if (req.str("newPwd").isEmpty()) {
            return ack(0, "请输入新密码");
        }
        m.password = req.str("newPwd");
        m.sessionId = 0;
        state.verifyCodes.remove(mobile);
        return ack(1, "密码修改成功");
    }

    static boolean checkCode(State state, String mobile, String code) {
        String sent = state.verifyCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    /** An Ack reply. */
    public static Ack ack(int code, String msg) {
        Ack ack = new Ack();
        ack.setCode(code);
        ack.setMsg(msg);
        return ack;
    }
}
