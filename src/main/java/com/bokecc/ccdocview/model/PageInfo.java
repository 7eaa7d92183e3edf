/*
 * Describes one displayed page: document id, file name, page index, image URL, SDK flag, mode and
 * size. It is filled either by the JSON constructor or by parseEncryptedJson for JSON that carries
 * encryptDocId, and it is read back through plain getters. Before any parse it describes a
 * placeholder: docId and fileName are WhiteBorad, pageIndex is -1 and pageUrl is "#".
 */
package com.bokecc.ccdocview.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo implements Serializable {
    private int width;
    private int height;
    private String docId = "WhiteBorad";
    private String fileName = "WhiteBorad";
    private int pageIndex = -1;
    private String pageUrl = "#";
    private boolean useSDK;
    private int docMode;

    public PageInfo() {
    }

    /**
     * Each field prefers one key and falls back to another: fileName then docName, docid then
     * docId, page then pageNum. The opt calls give "" or 0 for a missing key, so a JSON with
     * neither page nor pageNum yields pageIndex 0, not -1. Any exception, including one from a
     * null argument, is printed and ends parsing, and later fields keep their defaults.
     */
    public PageInfo(JSONObject pageInfoJson) {
        try {
            if (pageInfoJson.has("fileName")) {
                this.fileName = pageInfoJson.getString("fileName");
            } else {
                this.fileName = pageInfoJson.optString("docName");
            }
            if (pageInfoJson.has("docid")) {
                this.docId = pageInfoJson.getString("docid");
            } else {
                this.docId = pageInfoJson.optString("docId");
            }
            if (pageInfoJson.has("page")) {
                this.pageIndex = pageInfoJson.getInt("page");
            } else {
                this.pageIndex = pageInfoJson.optInt("pageNum");
            }
            // url, useSDK, mode, width and height have no fallback keys, so absent ones become "",
            // false or 0.
            this.pageUrl = pageInfoJson.optString("url");
            this.useSDK = pageInfoJson.optBoolean("useSDK");
            this.docMode = pageInfoJson.optInt("mode");
            this.width = pageInfoJson.optInt("width");
            this.height = pageInfoJson.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWidth(int width){
        this.width=width;
    }
    public void setHeight(int height){
        this.height=height;
    }
    /**
     * Reads the page index only from pageNum and uses the same fileName/docName fallback as the
     * constructor. Exceptions are caught and printed inside, which leaves fields after the failing
     * step unchanged.
     */
    public void parseEncryptedJson(JSONObject pageInfoJson) throws JSONException {
        try {
            // Overwrites docId even when encryptDocId is missing, setting it to "".
            this.docId = pageInfoJson.optString("encryptDocId");
            if (pageInfoJson.has("fileName")) {
                this.fileName = pageInfoJson.getString("fileName");
            } else {
                this.fileName = pageInfoJson.optString("docName");
            }
            this.pageIndex = pageInfoJson.optInt("pageNum");
            this.pageUrl = pageInfoJson.optString("url");
            this.useSDK = pageInfoJson.optBoolean("useSDK");
            this.docMode = pageInfoJson.optInt("mode");
            this.width = pageInfoJson.optInt("width");
            this.height = pageInfoJson.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getDocId() {
        return docId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setDocMode(int mode){
        this.docMode=mode;
    }
    public int getDocMode(){
        return docMode;
    }
    /**
     * Returns the width from JSON or setWidth.
     */
    public int getWith(){
        return width;
    }
    public int getHeight(){
        return height;
    }

    /**
     * Includes only docId, pageIndex and pageUrl.
     */
    @Override
    public String toString() {
        return "PageInfo{" +
                "docId='" + docId + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }
}
