// Stand-in for the CC live-viewer SDK's room template: "1" in pdfView when the room shows documents.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
    private final String pdfView;

    public TemplateInfo(String pdfView) {
        this.pdfView = pdfView;
    }

    public String getPdfView() { return pdfView; }
}
