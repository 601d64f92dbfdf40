// Backend stand-in part: the in-memory state shared by all handlers (areas may add fields).
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    public final List<Member> members = new ArrayList<Member>();
    /** The verify code last sent to each mobile (110003). */
    public final Map<String, String> verifyCodes = new HashMap<String, String>();
    public final SecureRandom random = new SecureRandom();
    private int lastId;
    /** Every member's balance changes, oldest first (listed by 150004): add them with addRecord. */
    public final List<Record> records = new ArrayList<Record>();
    /** Parking transactions: started by a reservation (park area), read and moved on by my parking. */
    public final Transactions transactions = new Transactions();
    /** The published app version (160002): version, lowestSupport, versionName, desc, updateTime, file. */
    public com.alibaba.fastjson.JSONObject version;
    /** Crash texts the app reported (160003), oldest first. */
    public final List<String> crashReports = new ArrayList<String>();

    public Member findByMobile(String mobile) {
        for (Member m : members) {
            if (m.mobile != null && m.mobile.equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    public Member bySession(long sessionId) {
        if (sessionId <= 0) {
            return null;
        }
        for (Member m : members) {
            if (m.sessionId == sessionId) {
                return m;
            }
        }
        return null;
    }

    public int nextId() {
        return ++lastId;
    }

    /** A new random positive session id, unused by any member. */
    public long newSessionId() {
        long id;
        do {
            id = random.nextLong() & 0x7fffffffffffL;
        } while (id == 0 || bySession(id) != null);
        return id;
    }

    public long now() {
        return System.currentTimeMillis();
    }

    /**
     * Records one balance change of a member: txTypeCd RC recharge, RD withdrawal, R received,
     * P payment, HB red packet; amount in fen; orderNo as the screen shows it.
     */
    public synchronized Record addRecord(Member m, String txTypeCd, String orderTitle, long amount, String orderNo) {
        Record r = new Record();
        r.txid = records.size() + 1;
        r.memberId = m.id;
        r.txTypeCd = txTypeCd;
        r.orderTitle = orderTitle;
        r.amount = amount;
        r.orderNo = orderNo;
        r.createTime = now();
        records.add(r);
        return r;
    }
}
