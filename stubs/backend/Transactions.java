// Backend stand-in part: the parking transactions (a reservation, then the parking itself), shared by the park and my-parking handlers.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Held by State ({@code state.transactions}). The park area starts one at a reservation (14000301); the
 * my-parking area reads and moves it on (140005, 140006, 140008 ...).
 */
public final class Transactions {

    /** One parking transaction of a member. */
    public static final class Transaction {
        public long pltid;
        public int memberId;
        /** The plate it was reserved for. */
        public String purchaserPlate;
        /**
         * The state as 140005 reports it: 3 reserved (the car has not arrived yet), 4 reservation lapsed
         * (no car within 15 minutes), 5 space taken by another car, 6 cancelled by the member, 7 parked within
         * the reserved time, 8 parked over the reserved time, 9 parked without reservation; 1/2 as my parking
         * defines them.
         */
        public int type = 3;
        /** When the reservation was made (State.now(), ms). */
        public long reserveBeginTime;
        /** Reserved minutes. */
        public int reserveTime;
        /** Prepaid amount taken from the balance (fen), reserve bail included. */
        public long prepaid;
        /** The reserve bail within prepaid (fen). */
        public long reserveBail;
        /** When the car entered / left (ms; 0 while not yet). */
        public long enterTime;
        public long leaveTime;
        public Boolean enterLike = false;
        public Boolean leaveLike = false;
        /**
         * The rented space as backend.Parks holds it (its "free" flag is false while held; release() frees it):
         * prid, parkingNo, parkingTypeCd, maxTime, isDayRental, rentBeginHour, rentEndHour, priceForEveryTime
         * (fen per half hour), isNightRental, nightPrice, priceForTimeOut (a published space's).
         */
        public Map<String, Object> space = new HashMap<String, Object>();
        /**
         * Its area as backend.Parks holds it: areaCode, areaName, areaAddr, lat, lon, nightRentBeginTime,
         * nightRentEndTime, ...
         */
        public Map<String, Object> area = new HashMap<String, Object>();
        public final Map<String, Object> extra = new HashMap<String, Object>();
    }

    public final List<Transaction> list = new ArrayList<Transaction>();
    private long lastPltid;

    /** Starts a transaction of the member (type 3, reserved) on the space and marks the space taken. */
    public synchronized Transaction reserve(Member m, Map<String, Object> area, Map<String, Object> space,
            String plate, int minutes, long prepaid, long reserveBail, long now) {
        Transaction t = new Transaction();
        t.pltid = ++lastPltid;
        t.memberId = m.id;
        t.purchaserPlate = plate;
        t.reserveBeginTime = now;
        t.reserveTime = minutes;
        t.prepaid = prepaid;
        t.reserveBail = reserveBail;
        t.area = area;
        t.space = space;
        space.put("free", false);
        space.put("reservedBy", t.pltid);
        list.add(t);
        return t;
    }

    /** The member's latest transaction, or null. */
    public synchronized Transaction lastOf(Member m) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).memberId == m.id) {
                return list.get(i);
            }
        }
        return null;
    }

    public synchronized Transaction byPltid(long pltid) {
        for (Transaction t : list) {
            if (t.pltid == pltid) {
                return t;
            }
        }
        return null;
    }

    /** Frees the transaction's space again (cancelled, lapsed or finished): its "free" flag is set back. */
    public synchronized void release(Transaction t) {
        if (t.space != null && Long.valueOf(t.pltid).equals(t.space.get("reservedBy"))) {
            t.space.remove("reservedBy");
            t.space.put("free", true);
        }
    }
}
