/*
 * Serializable request object for a login. It carries a username, a password, an extra string, a
 * persistent flag, a cid, an app type, a terminal type and a version. Each field has a plain
 * getter and setter with no validation, so null or empty values are passed on as given.
 */
package zycj.ktc.tclient;

import java.io.Serializable;

/**
 * 发起登录请求的类。
 * */
public class MobileLoginData implements Serializable{
	/**
	 * A fixed serialVersionUID lets instances serialized before a compatible field change still
	 * deserialize. Changing this number makes earlier serialized forms fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -492511209231007231L;
	/**用户名*/
	private String username;
	/**用户密码*/
	private String password;
	/**扩展字段*/
	private String extra;
	/**
	 * 是否是长久登陆
	 * */
	private boolean persistent = false;
	/**CID*/
	private String cid;
	/**应用类型*/
	private String appType;
	/**终端类型*/
	private String terminalType;
	/**APP版本信息*/
	private String version;
	
	
	public String getAppType() {
		return appType;
	}
	public String getCid() {
		return cid;
	}
	public String getExtra() {
		return extra;
	}
	public String getPassword() {
		return password;
	}
	public String getTerminalType() {
		return terminalType;
	}
	public String getUsername() {
		return username;
	}
	public String getVersion() {
		return version;
	}
	/**
	 * False unless setPersistent(true) is called.
	 */
	public boolean isPersistent() {
		return persistent;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	
}
