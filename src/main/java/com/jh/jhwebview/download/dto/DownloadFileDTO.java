/*
 * Carries one file download request as plain strings, which DownloadHttpUtils reads to build the
 * download URL. The fields are the file id, business type, main data id, file type, extension, a
 * caching flag and JSON text of extra values. Only isCacheInDevice interprets a field instead of
 * returning it as stored.
 */
package com.jh.jhwebview.download.dto;

public class DownloadFileDTO {
    private String buzType;
    private String buzMainDataID;
    private String fileID;
    private String fileType;
    private String isCacheInDevice;
    private String fileextension;
    /**
     * JSON object text whose keys supply values for the names listed in the configured URL's
     * dlparams parameter.
     */
    private String json;

    public String getBuzType() {
        return buzType;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    public String getBuzMainDataID() {
        return buzMainDataID;
    }

    public void setBuzMainDataID(String buzMainDataID) {
        this.buzMainDataID = buzMainDataID;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFiletype() {
        return fileType;
    }

    public void setFiletype(String filetype) {
        this.fileType = filetype;
    }

    public String getIsCacheInDevice() {
        return isCacheInDevice;
    }

    public void setIsCacheInDevice(String isCacheInDevice) {
        this.isCacheInDevice = isCacheInDevice;
    }

    public String getFileextension() {
        return fileextension;
    }

    public void setFileextension(String fileextension) {
        this.fileextension = fileextension;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * True only when the flag equals "yes" ignoring case. Because the literal is the receiver, a
     * null flag or any other text gives false without throwing.
     */
    public boolean isCacheInDevice()
    {
        return "yes".equalsIgnoreCase(isCacheInDevice);
    }
}
