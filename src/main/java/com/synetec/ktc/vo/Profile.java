/*
 * User profile that is Serializable and mapped by xUtils DbUtils to the table profile, with most
 * fields bound to named columns. The primary key _id starts at 1 and set_id keeps it there, so
 * every Profile instance maps to the same row. Fields mix nullable wrappers (Integer, Boolean,
 * Short, Date) with primitive longs that default to 0. Getters hand back the stored objects, Date
 * included, without copying.
 */
package com.synetec.ktc.vo;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "profile")
public class Profile implements Serializable {
    /**
     * Fixed stream version, so serialized Profiles stay readable after compatible edits to the
     * class; changing it makes older serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4341719589610258891L;
    private String areaCd;
    private Integer createdBy;
    private Date createdTime;
    @Column(column = "ctzidNo")
    private String ctzidNo;
    private Integer deleted;
    @Column(column = "dob")
    private Date dob;
    /**
     * Boolean wrapper, so gender has three states: true, false, and null when never set.
     */
    @Column(column = "gender")
    private Boolean gender;
    @Column(column = "homeTel")
    private String homeTel;
    @Column(column = "leaveConfirmedId")
    private String leaveConfirmedId;
    @Column(column = "mobile")
    private String mobile;
    @Column(column = "nickName")
    private String nickName;
    @Column(column = "plateno")
    private String plateno;
    /**
     * profileId is an Integer column separate from the _id key, so it can vary while _id stays 1.
     */
    @Column(column = "profileId")
    private Integer profileId;
    @Column(column = "pwd")
    private String pwd;
    /**
     * Primitive long: unlike the wrapper fields it is never null and reads 0 until set.
     */
    @Column(column = "pwdRequiredAmount")
    private long pwdRequiredAmount;
    @Column(column = "realName")
    private String realName;
    /**
     * Also a primitive long, so an unset session reads as 0 rather than null.
     */
    @Column(column = "sessionId")
    private long sessionId;
    @Column(column = "stateCd")
    private String stateCd;
    @Column(column = "terminalTypeCd")
    private String terminalTypeCd;
    private Integer updatedBy;
    private Date updatedTime;
    @Column(column = "usrTypeCd")
    private String usrTypeCd;
    private Short version;
    @Id
    @NoAutoIncrement
    private int _id = 1;

    public String getAreaCd() {
        return this.areaCd;
    }

    public Integer getCreatedBy() {
        return this.createdBy;
    }

    /**
     * Returns the stored Date itself; calling setTime on the result changes this Profile too.
     */
    public Date getCreatedTime() {
        return this.createdTime;
    }

    public String getCtzidNo() {
        return this.ctzidNo;
    }

    public Integer getDeleted() {
        return this.deleted;
    }

    public Date getDob() {
        return this.dob;
    }

    public Boolean getGender() {
        return this.gender;
    }

    public String getHomeTel() {
        return this.homeTel;
    }

    public String getLeaveConfirmedId() {
        return this.leaveConfirmedId;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPlateno() {
        return this.plateno;
    }

    public Integer getProfileId() {
        return this.profileId;
    }

    public String getPwd() {
        return this.pwd;
    }

    public long getPwdRequiredAmount() {
        return this.pwdRequiredAmount;
    }

    public String getRealName() {
        return this.realName;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public String getStateCd() {
        return this.stateCd;
    }

    public String getTerminalTypeCd() {
        return this.terminalTypeCd;
    }

    public Integer getUpdatedBy() {
        return this.updatedBy;
    }

    public Date getUpdatedTime() {
        return this.updatedTime;
    }

    public String getUsrTypeCd() {
        return this.usrTypeCd;
    }

    public Short getVersion() {
        return this.version;
    }

    public int get_id() {
        return this._id;
    }

    public void setAreaCd(String str) {
        this.areaCd = str;
    }

    public void setCreatedBy(Integer num) {
        this.createdBy = num;
    }

    public void setCreatedTime(Date date) {
        this.createdTime = date;
    }

    public void setCtzidNo(String str) {
        this.ctzidNo = str;
    }

    public void setDeleted(Integer num) {
        this.deleted = num;
    }

    public void setDob(Date date) {
        this.dob = date;
    }

    public void setGender(Boolean bool) {
        this.gender = bool;
    }

    public void setHomeTel(String str) {
        this.homeTel = str;
    }

    public void setLeaveConfirmedId(String str) {
        this.leaveConfirmedId = str;
    }

    public void setMobile(String str) {
        this.mobile = str;
    }

    public void setNickName(String str) {
        this.nickName = str;
    }

    public void setPlateno(String str) {
        this.plateno = str;
    }

    public void setProfileId(Integer num) {
        this.profileId = num;
    }

    public void setPwd(String str) {
        this.pwd = str;
    }

    public void setPwdRequiredAmount(long pwdRequiredAmount) {
        this.pwdRequiredAmount = pwdRequiredAmount;
    }

    public void setRealName(String str) {
        this.realName = str;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setStateCd(String str) {
        this.stateCd = str;
    }

    public void setTerminalTypeCd(String str) {
        this.terminalTypeCd = str;
    }

    public void setUpdatedBy(Integer num) {
        this.updatedBy = num;
    }

    public void setUpdatedTime(Date date) {
        this.updatedTime = date;
    }

    public void setUsrTypeCd(String str) {
        this.usrTypeCd = str;
    }

    public void setVersion(Short sh) {
        this.version = sh;
    }

    /**
     * Ignores its argument and writes 1, so set_id(5) still leaves get_id() at 1, and the key of
     * every Profile stays 1.
     */
    public void set_id(int i) {
        this._id = 1;
    }
}
