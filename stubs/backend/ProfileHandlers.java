// Backend stand-in part: profile and settings messages (member info, real name, login password, feedback, message records).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.StartHandlers.ack;

/**
 * 110006/110007 read and save the logged-in member's profile fields, 110009 sets the real name
 * when the SMS code last sent to the member's mobile (110003) matches, 110001 changes the login
 * password after checking the old one, 110005 keeps the feedback, 160001 pages the broadcast
 * messages of stubs/backend/data/profile.json ("messages", newest first).
 */
public final class ProfileHandlers {
    /** Feedback received (110005), oldest first: mobile and text. */
    final List<String[]> feedback = new ArrayList<String[]>();
    final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();

    private ProfileHandlers(JSONObject data) {
        JSONArray list = data.getJSONArray("messages");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject m = list.getJSONObject(i);
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("title", m.getString("title"));
                row.put("content", m.getString("content"));
                row.put("date", m.getString("date"));
                messages.add(row);
            }
        }
    }

    static void register(BackendServer s) {
        ProfileHandlers h = new ProfileHandlers(s.data("profile"));
        s.on(110006, h::memberInfo);
        s.on(110007, h::saveMemberInfo);
        s.on(110009, h::updateRealName);
        s.on(110001, h::updateLoginPwd);
        s.on(110005, h::feedback);
        s.on(160001, h::messages);
    }

    static String text(String s) {
        return s == null ? "" : s;
    }

    Object memberInfo(Request req) {
        Member m = req.member();
        if (m == null) {
            return BackendServer.SESSION_INVALID;
        }
        Map<String, Object> r = new HashMap<String, Object>();
        r.put("code", 1);
        r.put("msg", "");
        r.put("principal", text(m.mobile));
        r.put("realName", text(m.realName));
        r.put("nickName", text(m.nickname));
        r.put("plateno", text(m.plate));
        r.put("gender", m.sex);
        r.put("frameNo", text(m.frameNo));
        return r;
    }

    /** The mobile (principal) is the login name and is not changed here. */
    Object saveMemberInfo(Request req) {
        Member m = req.member();
        if (m == null) {
            return BackendServer.SESSION_INVALID;
        }
        Object gender = req.map().get("gender");
        m.sex = gender instanceof Byte ? (Byte) gender : 0;
        m.nickname = req.str("nickName");
        m.plate = req.str("plateno");
        m.frameNo = req.str("frameNo");
        return ack(1, "保存成功");
    }

    Object updateRealName(Request req) {
        Member m = req.member();
        if (m == null) {
            return BackendServer.SESSION_INVALID;
        }
        String code = req.server().state().verifyCodes.get(m.mobile);
        if (code == null || !code.equals(req.str("verifyCode"))) {
            return ack(0, "验证码错误");
        }
        if (req.str("realName").trim().isEmpty()) {
            return ack(0, "请输入真实姓名");
        }
        req.server().state().verifyCodes.remove(m.mobile);
        m.realName = req.str("realName");
        return ack(1, "修改成功");
    }

    Object updateLoginPwd(Request req) {
        Member m = req.member();
        if (m == null) {
            return BackendServer.SESSION_INVALID;
        }
        if ("2".equals(req.str("type"))) {
            // type 2: the pay password (UpdatePayPwdActivity), kept by the money area
            return MoneyHandlers.of(req.server()).changePayPwd(m, req.str("oldPwd"), req.str("newPwd"));
        }
        if (m.password == null || !m.password.equals(req.str("oldPwd"))) {
            return ack(0, "原密码错误");
        }
        if (req.str("newPwd").isEmpty()) {
            return ack(0, "请输入新密码");
        }
        m.password = req.str("newPwd");
        return ack(1, "修改成功");
    }

    Object feedback(Request req) {
        Member m = req.member();
        if (m == null) {
            return BackendServer.SESSION_INVALID;
        }
        String comments = req.str("comments").trim();
        if (comments.isEmpty()) {
            return ack(0, "请输入您的意见");
        }
        feedback.add(new String[] { m.mobile, comments });
        return ack(1, "感谢您的反馈");
    }

    Object messages(Request req) {
        if (req.member() == null) {
            return BackendServer.SESSION_INVALID;
        }
        return MoneyHandlers.page(messages, req);
    }
}
