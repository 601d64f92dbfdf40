/*
 * Serializable login reply. It holds a short resultCode, to be compared with the code constants
 * declared here, a reason text and the user's profile fields. The profile fields cover name,
 * nickname, gender, profile id, last time, principal, plate number, frame number and a
 * payment-password threshold amount. All fields are set only through setters. Boxed fields stay
 * null when unset, while the primitive ones fall back to 0.
 */
package zycj.ktc.tclient;

import java.io.Serializable;

/**
 * 服务器端返回的登录信息。
 * */
public class MobileLoginResult implements Serializable{
	private static final long					serialVersionUID	= 6900710708680950113L;
	/**
	 * LOGIN_OK is the only positive code. Every failure code is 0 or negative, running from
	 * PWD_INCORRECT (0) down to USRTYPE_NOY_MATCH (-5).
	 */
	public static final short	LOGIN_OK							= 1;
	public static final short	PWD_INCORRECT						= 0;
	public static final short	NOT_EXIST							= -1;
	public static final short	VALIDATE_ERROR						= -2;
	public static final short	PERMISSION							= -3;
	public static final short	UNKNOWN_ERROR						= -4;
	public static final short USRTYPE_NOY_MATCH						= -5;
	
	/**
	 * A primitive short defaults to 0, which equals PWD_INCORRECT. A result whose code was never
	 * set therefore reads as an incorrect password rather than success.
	 */
	private short		resultCode;

	private String		reason;
	private String		extra;
	private String		name;
	private String		nickName;
	private Byte		gender;
	private Integer	profileId;
	/**
	 * Stays 0 when never set.
	 */
	private long lastTime = 0;
	/**主体代码*/
	private String		principal;
	/**车牌号*/
	private String		plateno;
	/**车架号*/
	private String		frameNo;
	/**支付密码的门槛金额*/
	private Long pwdRequiredAmount;
	
	
	
	public String getExtra() {
		return extra;
	}
	public String getFrameNo() {
		return frameNo;
	}
	public Byte getGender() {
		return gender;
	}
	public long getLastTime() {
		return lastTime;
	}
	public String getName() {
		return name;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPlateno() {
		return plateno;
	}
	public String getPrincipal() {
		return principal;
	}
	public Integer getProfileId() {
		return profileId;
	}
	/**
	 * Returns null when never set, so unboxing the result straight into a long throws
	 * NullPointerException.
	 */
	public Long getPwdRequiredAmount() {
		return pwdRequiredAmount;
	}
	
	public String getReason() {
		return reason;
	}
	public short getResultCode() {
		return resultCode;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}
	public void setGender(Byte gender) {
		this.gender = gender;
	}
	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}
	public void setPrincipal(String principal) {
		this.principal = principal;
	}
	public void setProfileId(Integer profileId) {
		this.profileId = profileId;
	}
	public void setPwdRequiredAmount(Long pwdRequiredAmount) {
		this.pwdRequiredAmount = pwdRequiredAmount;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setResultCode(short resultCode) {
		this.resultCode = resultCode;
	}

}
