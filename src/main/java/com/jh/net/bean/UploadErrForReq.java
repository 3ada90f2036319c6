/*
 * A mutable holder describing one failed request: its URL, its request body as a string, an error
 * name, a numeric code and an error message. It is the type taken by both IUpLoadErrForReq
 * methods. It can be built empty and filled through setters, or filled all at once through the
 * five-argument constructor. Unset strings stay null and errCode stays 0.
 */
package com.jh.net.bean;

public class UploadErrForReq {
    private String reqUrl;
    private String reqDto;
    private String errName;
    private int errCode;
    private String errString;

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public String getReqDto() {
        return reqDto;
    }

    public void setReqDto(String reqDto) {
        this.reqDto = reqDto;
    }

    public String getErrName() {
        return errName;
    }

    public void setErrName(String errName) {
        this.errName = errName;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrString() {
        return errString;
    }

    public void setErrString(String errString) {
        this.errString = errString;
    }

    public UploadErrForReq() {

    }

    /**
     * The arguments are positional: url, dto, name, code, message. Swapping two of the string
     * arguments still compiles but stores the values in the wrong fields.
     */
    public UploadErrForReq(String reqUrl, String reqDto, String errName, int errCode, String errString) {
        this.reqUrl = reqUrl;
        this.reqDto = reqDto;
        this.errName = errName;
        this.errCode = errCode;
        this.errString = errString;
    }
}
