// Backend stand-in part: one member of the stand-in's in-memory state (areas may add fields).
package backend;

public class Member {
    public int id;
    public String mobile;
    public String password;
    /** 0 while not logged in. */
    public long sessionId;
    public String nickname;
    public String realName;
    public byte sex;
    public String plate;
    public String frameNo;
    /** Balance in fen. */
    public Long balance = 0L;
    public String payPwd;
    /** Payments above this amount (fen) need the pay password. */
    public Long pwdRequiredAmount = 0L;
    public String cid;
}
