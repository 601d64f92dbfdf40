// Backend stand-in part: the app's background messages (push client id 110008, crash report 160003, config 160004).
package backend;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

public final class BackgroundHandlers {

    /** The ConfigVo fields 160004 answers, each as text. */
    static final String[] CONFIG_KEYS = {"cbPayDiscountRate", "cbPayArrearDiscountRate", "maxNightPrice",
            "maxPriceForEverytime", "maxPriceForTimeout", "maxRechargeAmount", "maxReserveTime", "minNightPrice",
            "minPriceBS", "minPriceForEverytime", "minRedeemAmount", "minReserveTime", "minTime", "nightStart",
            "nightEnd", "presetTime", "priceTimeLength"};

    private BackgroundHandlers() {
    }

    static void register(BackendServer s) {
        JSONObject config = s.data("background").getJSONObject("config");
        s.on(110008, req -> {
            Member m = req.member();
            if (m == null) {
                return StartHandlers.ack(0, "请先登录");
            }
            m.cid = req.str("cid");
            return StartHandlers.ack(1, "");
        });
        s.on(160003, req -> {
            req.server().state().crashReports.add(req.str("content"));
            return StartHandlers.ack(1, "");
        });
        s.on(160004, req -> {
            Map<String, Object> reply = new HashMap<String, Object>();
            reply.put("code", config == null ? 0 : 1);
            reply.put("msg", config == null ? "没有配置" : "");
            for (String key : CONFIG_KEYS) {
                reply.put(key, config == null ? "" : config.getString(key));
            }
            return reply;
        });
    }
}
