// Backend stand-in part: one balance change of a member (State.addRecord), listed by 150004 and shown by 150005.
package backend;

public class Record {
    public long txid;
    public int memberId;
    /** RC recharge, RD withdrawal, R received, P payment, HB red packet. */
    public String txTypeCd;
    public String orderTitle;
    /** Amount in fen. */
    public long amount;
    public String orderNo;
    /** D done, P paid, C closed, TF failed. */
    public String txState = "D";
    public long createTime;
}
