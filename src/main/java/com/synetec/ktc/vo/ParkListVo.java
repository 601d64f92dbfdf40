/*
 * Serializable holder that pairs a page of ParkVo entries with one ParkDetailVo, a page number,
 * and message and result-code strings. Setters store the references they are given and getters
 * return those same objects, so the list is shared, not copied.
 */
package com.synetec.ktc.vo;

import java.io.Serializable;
import java.util.List;

public class ParkListVo implements Serializable {
    private List<ParkVo> info;
    private String msg;
    private ParkDetailVo obj;
    private int pageNum;
    private String resultCode;

    public List<ParkVo> getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public ParkDetailVo getObj() {
        return obj;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setInfo(List<ParkVo> list) {
        info = list;
    }

    public void setMsg(String str) {
        msg = str;
    }

    public void setObj(ParkDetailVo parkDetailVo) {
        obj = parkDetailVo;
    }

    public void setPageNum(int i) {
        pageNum = i;
    }

    public void setResultCode(String str) {
        resultCode = str;
    }
}
