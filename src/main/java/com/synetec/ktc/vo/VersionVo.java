/*
 * Serializable release record mapped by xUtils DbUtils to the table versionVo. It holds integer
 * version and lowestSupport values alongside a versionName, a description, a url, a file size, an
 * update type and an update time, and it only stores and returns what it is given.
 */
package com.synetec.ktc.vo;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "versionVo")
public class VersionVo implements Serializable {
    @Column(column = "desc")
    private String desc;
    /**
     * A long, so sizes beyond Integer.MAX_VALUE (2,147,483,647) still fit; it is 0 when never set.
     */
    @Column(column = "fileSize")
    private long fileSize;
    @Column(column = "id")
    private int id;
    /**
     * An int, so it can be compared against version in the same numeric way.
     */
    @Column(column = "lowestSupport")
    private int lowestSupport;
    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    @Column(column = "updateTime")
    private String updateTime;
    @Column(column = "updateType")
    private int updateType;
    @Column(column = "url")
    private String url;
    /**
     * An int, so versions compare numerically (10 > 9), whereas the string versionName would put
     * "1.10" before "1.9".
     */
    @Column(column = "version")
    private int version;
    @Column(column = "versionName")
    private String versionName;

    public String getDesc() {
        return this.desc;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public int getId() {
        return this.id;
    }

    public int getLowestSupport() {
        return this.lowestSupport;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public int getUpdateType() {
        return this.updateType;
    }

    public String getUrl() {
        return this.url;
    }

    public int getVersion() {
        return this.version;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setLowestSupport(int i) {
        this.lowestSupport = i;
    }

    public void setUpdateTime(String str) {
        this.updateTime = str;
    }

    public void setUpdateType(int i) {
        this.updateType = i;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setVersion(int i) {
        this.version = i;
    }

    public void setVersionName(String str) {
        this.versionName = str;
    }
}
