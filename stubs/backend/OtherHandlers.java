// Backend stand-in part: the other-version screens' messages (home 19000101/200000, pay info 15000101, parking by plate 600000-600005, plate arrears 185002/185003, coupons 190004-190010).
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Parking records by plate (stubs/backend/data/other.json "parkRecords"): a car still parked pays
 * "hourFee" per started hour, less what it paid; after paying it has "leaveMinutes" to leave before the
 * fee runs on. Coupons ("coupons") are claimed once per member and used once on a parking fee. Payments
 * go through the money area's pay-password rule and balances.
 */
public final class OtherHandlers {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static final class ParkRecord {
        int id;
        String carNo;
        String parkingName;
        int parkProfileId;
        long inTime;
        long outTime;
        long paid;
        long payTime;
    }

    final BackendServer server;
    final State state;
    final JSONObject data;
    final long hourFee;
    final long leaveMillis;
    final List<ParkRecord> records = new ArrayList<ParkRecord>();
    /** Coupons claimed per member id: coupon id to used (true) or not. */
    final Map<Integer, Map<Integer, Boolean>> owned = new HashMap<Integer, Map<Integer, Boolean>>();

    OtherHandlers(BackendServer s) {
        server = s;
        state = s.state();
        data = s.data("other");
        hourFee = data.getLongValue("hourFee");
        leaveMillis = data.getLongValue("leaveMinutes") * 60000L;
        JSONArray list = data.getJSONArray("parkRecords");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            ParkRecord r = new ParkRecord();
            r.id = o.getIntValue("id");
            r.carNo = o.getString("carNo");
            r.parkingName = o.getString("parkingName");
            r.parkProfileId = o.getIntValue("parkProfileId");
            r.inTime = o.containsKey("minutesAgo") ? state.now() - o.getLongValue("minutesAgo") * 60000L : parse(o.getString("inTime"));
            r.outTime = o.containsKey("outTime") ? parse(o.getString("outTime")) : 0L;
            r.paid = o.getLongValue("paid");
            r.payTime = o.containsKey("payTime") ? parse(o.getString("payTime")) : 0L;
            records.add(r);
        }
    }

    static void register(BackendServer s) {
        OtherHandlers h = new OtherHandlers(s);
        MoneyHandlers money = MoneyHandlers.of(s);
        s.on(19000101, req -> h.ads());
        s.on(200000, req -> h.notice());
        s.on(15000101, req -> money.withMember(req, m -> h.payInfo(m)));
        s.on(600000, req -> money.withMember(req, m -> h.parkRecords(req)));
        s.on(600001, req -> money.withMember(req, m -> h.fee(req, m)));
        s.on(600002, req -> money.withMember(req, m -> h.payFee(req, m)));
        s.on(600003, req -> money.withMember(req, m -> h.orderState(req)));
        s.on(600005, req -> money.withMember(req, m -> h.recordDetail(req)));
        s.on(185002, req -> money.withMember(req, m -> h.plateArrears(req)));
        s.on(185003, req -> money.withMember(req, m -> h.payPlateArrears(req, m)));
        s.on(190004, req -> money.withMember(req, m -> MoneyHandlers.page(h.coupons(m, false, true), req)));
        s.on(190005, req -> money.withMember(req, m -> h.coupon(req, m, false)));
        s.on(190007, req -> money.withMember(req, m -> h.claim(req, m)));
        s.on(190006, req -> money.withMember(req, m -> MoneyHandlers.page(h.coupons(m, true, false), req)));
        s.on(190008, req -> money.withMember(req, m -> MoneyHandlers.page(h.coupons(m, true, false), req)));
        s.on(190010, req -> money.withMember(req, m -> h.coupon(req, m, true)));
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in other.json: " + time, e);
        }
    }

    static String format(long time) {
        return time == 0 ? null : new SimpleDateFormat(TIME).format(new Date(time));
    }

    static String duration(long millis) {
        long minutes = millis / 60000L;
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }

    static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    static int intOf(Object v, int none) {
        return v instanceof Number ? ((Number) v).intValue() : none;
    }

    MoneyHandlers money() {
        return MoneyHandlers.of(server);
    }

    // ---- home and pay info ---------------------------------------------------------------

    Map<String, Object> ads() {
        JSONArray ads = data.getJSONArray("ads");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = 0; ads != null && i < ads.size(); i++) {
            rows.add(new HashMap<String, Object>(ads.getJSONObject(i)));
        }
        Map<String, Object> reply = reply(1, "");
        reply.put("list", rows.toArray(new Map[0]));
        return reply;
    }

    Map<String, Object> notice() {
        Map<String, Object> reply = reply(1, "");
        reply.put("notice", data.getString("notice"));
        return reply;
    }

    Map<String, Object> payInfo(Member m) {
        Map<String, Object> reply = reply(1, "");
        reply.put("hasPayPwd", m.payPwd != null && !m.payPwd.isEmpty());
        reply.put("balance", m.balance == null ? 0L : m.balance);
        reply.put("hbNum", money() == null ? 0 : money().packetsOf(m).size());
        reply.put("yhqNum", coupons(m, true, false).size());
        reply.put("cbPayDiscountRate", money() == null ? 0 : money().data.getIntValue("cbPayDiscountRate"));
        reply.put("presentedBalance", money() == null ? 0L : money().presented(m));
        return reply;
    }

    // ---- parking by plate ----------------------------------------------------------------

    /** Fee owed now (fen): every started hour since entry, less what was paid; 0 while the paid time to leave runs. */
    long due(ParkRecord r) {
        long end = r.outTime != 0 ? r.outTime : state.now();
        if (r.payTime != 0 && end - r.payTime <= leaveMillis) {
            return 0L;
        }
        long hours = (end - r.inTime + 3599999L) / 3600000L;
        return Math.max(0L, hours * hourFee - r.paid);
    }

    ParkRecord current(String carNo) {
        for (ParkRecord r : records) {
            if (r.outTime == 0 && r.carNo.equals(carNo)) {
                return r;
            }
        }
        return null;
    }

    ParkRecord byId(Object id) {
        for (ParkRecord r : records) {
            if (id instanceof Number && r.id == ((Number) id).intValue()) {
                return r;
            }
        }
        return null;
    }

    Map<String, Object> parkRecords(Request req) {
        String carNo = req.str("carNo");
        boolean history = intOf(req.map().get("type"), 0) == 1;
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (ParkRecord r : records) {
            if (r.carNo.equals(carNo) && (r.outTime != 0) == history) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("id", r.id);
                row.put("parkingName", r.parkingName);
                row.put("inTime", format(r.inTime));
                row.put("amount", history ? r.paid : due(r));
                rows.add(row);
            }
        }
        return MoneyHandlers.page(rows, req);
    }

    Map<String, Object> fee(Request req, Member m) {
        ParkRecord r = current(req.str("carNo"));
        if (r == null) {
            return reply(0, "该车牌当前没有停车记录");
        }
        long now = state.now();
        long total = due(r);
        Map<String, Object> reply = reply(1, "");
        reply.put("isPay", r.paid > 0);
        reply.put("total", total);
        long left = total == 0 && r.payTime != 0 ? r.payTime + leaveMillis - now : 3600000L - (now - r.inTime) % 3600000L;
        reply.put("surplusTime", (int) Math.max(1L, left / 1000L));
        reply.put("parkingName", r.parkingName);
        reply.put("parkingTime", duration(now - r.inTime));
        reply.put("inTime", format(r.inTime));
        reply.put("jfStopTime", format(r.payTime));
        reply.put("prepaid", r.paid);
        Map<String, Object> coupon = null;
        for (Map<String, Object> c : coupons(m, true, false)) {
            if (coupon == null || (Long) c.get("amount") > (Long) coupon.get("amount")) {
                coupon = c;
            }
        }
        reply.put("hasYhj", coupon != null && total > 0);
        reply.put("couponId", coupon == null ? 0 : (Integer) coupon.get("id"));
        reply.put("deductAmount", coupon == null ? 0L : (Long) coupon.get("amount"));
        reply.put("balance", m.balance == null ? 0L : m.balance);
        reply.put("presentedBalance", money() == null ? 0L : money().presented(m));
        reply.put("payedParkingTime", r.payTime == 0 ? null : duration(r.payTime - r.inTime));
        reply.put("payedTnTime", r.payTime == 0 ? null : format(r.inTime) + " - " + format(r.payTime));
        reply.put("payTime", format(r.payTime));
        reply.put("hasPayPwd", m.payPwd != null && !m.payPwd.isEmpty());
        reply.put("parkingTxid", r.id);
        reply.put("parkProfileId", r.parkProfileId);
        return reply;
    }

    Map<String, Object> payFee(Request req, Member m) {
        ParkRecord r = byId(req.map().get("parkingTxid"));
        if (r == null || r.outTime != 0) {
            return reply(0, "停车记录不存在");
        }
        long total = due(r);
        if (total == 0) {
            return reply(0, "当前无需缴费");
        }
        int couponId = intOf(req.map().get("couponId"), 0);
        Map<Integer, Boolean> mine = owned.get(m.id);
        long deduct = 0L;
        if (couponId > 0) {
            if (mine == null || !Boolean.FALSE.equals(mine.get(couponId))) {
                return reply(0, "停车券不可用");
            }
            deduct = Math.min(total, couponAmount(couponId));
        }
        long amount = total - deduct;
        MoneyHandlers money = money();
        String refused = money == null ? "暂不能支付" : money.checkPayPwd(m, amount, req.str("payPwd"));
        if (refused != null) {
            return reply(0, refused);
        }
        if (!money.take(m, amount, intOf(req.map().get("payType"), 0) != 2)) {
            return reply(0, "余额不足，请先充值");
        }
        if (couponId > 0) {
            mine.put(couponId, true);
        }
        r.paid += total;
        r.payTime = state.now();
        state.addRecord(m, "P", "停车缴费 " + r.parkingName, amount, "TC" + r.id);
        return reply(1, "缴费成功，请在" + leaveMillis / 60000L + "分钟内离场");
    }

    Map<String, Object> orderState(Request req) {
        ParkRecord r = byId(req.map().get("parkingTxid"));
        if (r == null) {
            return reply(0, "订单不存在");
        }
        return reply(1, due(r) == 0 ? "已支付" : "未支付");
    }

    Map<String, Object> recordDetail(Request req) {
        ParkRecord r = byId(req.map().get("id"));
        if (r == null) {
            return reply(0, "停车记录不存在");
        }
        long end = r.outTime != 0 ? r.outTime : state.now();
        long owed = due(r);
        Map<String, Object> reply = reply(1, "");
        reply.put("status", r.outTime == 0 ? "停车中" : owed > 0 ? "欠费" : "已完成");
        reply.put("amount", r.paid + owed);
        reply.put("carNo", r.carNo);
        reply.put("parkingName", r.parkingName);
        reply.put("inTime", format(r.inTime));
        reply.put("duration", duration(end - r.inTime));
        reply.put("fee", r.paid + owed);
        reply.put("payed", r.paid);
        reply.put("payTime", format(r.payTime));
        reply.put("remark", owed > 0 && r.outTime != 0 ? "请尽快补缴欠费" : "");
        return reply;
    }

    // ---- plate arrears -------------------------------------------------------------------

    List<MoneyHandlers.Arrear> unpaidOf(String carNo) {
        List<MoneyHandlers.Arrear> list = new ArrayList<MoneyHandlers.Arrear>();
        if (money() != null) {
            for (MoneyHandlers.Arrear a : money().arrears) {
                if (!a.paid && carNo.equals(a.plate)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    Map<String, Object> plateArrears(Request req) {
        long total = 0;
        for (MoneyHandlers.Arrear a : unpaidOf(req.str("carNo"))) {
            total += a.arrear;
        }
        Map<String, Object> reply = reply(1, "");
        reply.put("serverTime", format(state.now()));
        reply.put("total", total);
        return reply;
    }

    Map<String, Object> payPlateArrears(Request req, Member m) {
        List<MoneyHandlers.Arrear> unpaid = unpaidOf(req.str("carNo"));
        if (req.str("serverTime").isEmpty()) {
            return reply(0, "请先查询欠费");
        }
        if (unpaid.isEmpty()) {
            return reply(0, "该车牌没有欠费");
        }
        long total = 0;
        for (MoneyHandlers.Arrear a : unpaid) {
            total += a.arrear;
        }
        return money().payArrears(m, unpaid, total, money().data.getIntValue("cbPayArrearDiscountRate"), req.str("payPwd"));
    }

    // ---- coupons -------------------------------------------------------------------------

    long couponAmount(int id) {
        JSONObject c = couponData(id);
        return c == null ? 0L : c.getLongValue("amount");
    }

    JSONObject couponData(int id) {
        JSONArray list = data.getJSONArray("coupons");
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The coupons to claim (all), or the member's own unused ones. */
    List<Map<String, Object>> coupons(Member m, boolean mineOnly, boolean all) {
        Map<Integer, Boolean> mine = owned.get(m.id);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        JSONArray list = data.getJSONArray("coupons");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject c = list.getJSONObject(i);
            if (all || (mineOnly && mine != null && Boolean.FALSE.equals(mine.get(c.getIntValue("id"))))) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("id", c.getIntValue("id"));
                row.put("name", c.getString("name"));
                row.put("amount", c.getLongValue("amount"));
                row.put("endDate", c.getString("endDate"));
                rows.add(row);
            }
        }
        return rows;
    }

    Map<String, Object> coupon(Request req, Member m, boolean mineOnly) {
        int id = intOf(req.map().get("id"), 0);
        JSONObject c = couponData(id);
        Map<Integer, Boolean> mine = owned.get(m.id);
        boolean received = mine != null && mine.containsKey(id);
        if (c == null || (mineOnly && !received)) {
            return reply(0, "停车券不存在");
        }
        Map<String, Object> reply = reply(1, "");
        reply.put("name", c.getString("name"));
        reply.put("amount", c.getLongValue("amount"));
        reply.put("endDate", c.getString("endDate"));
        if (!mineOnly) {
            reply.put("img", c.getString("img"));
            reply.put("received", received);
        }
        return reply;
    }

    Map<String, Object> claim(Request req, Member m) {
        int id = intOf(req.map().get("id"), 0);
        if (couponData(id) == null) {
            return reply(0, "停车券不存在");
        }
        Map<Integer, Boolean> mine = owned.get(m.id);
        if (mine == null) {
            mine = new HashMap<Integer, Boolean>();
            owned.put(m.id, mine);
        }
        if (mine.containsKey(id)) {
            return reply(0, "您已领取过该停车券");
        }
        mine.put(id, false);
        return reply(1, "领取成功");
    }
}
