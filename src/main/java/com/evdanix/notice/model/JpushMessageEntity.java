/*
 * Models one push message, holding both the server's fields and local state (read, top and delete
 * flags, times, position, shown flag); JpushMessageEntityDao stores it whole as Gson JSON. Gson
 * uses the field names as JSON keys, except for the two content fields renamed by SerializedName.
 * Only some fields have getters, and isShow is the one field with a setter.
 */
package com.evdanix.notice.model;

import com.google.gson.annotations.SerializedName;

/**
 * A push message of the notice module's message list, read from a notification's extras (id,
 * type, sku, title, content, content2, image, endTime, originalId) and kept with the module's own
 * state: whether it was read and shown, when it arrived.
 */
public class JpushMessageEntity {
    /**
     * Boxed, so it can be absent; JpushMessageEntityDao.load returns null for a null id, and the
     * id's decimal text is the storage key.
     */
    private Long id;
    private String type;
    private int readStatus;
    private int sku;
    private int appType;
    private String title;
    /**
     * Written and read under the key content, so the JSON keeps the extras' name while the Java
     * field is typeContent; changing the annotation means already stored JSON no longer fills this
     * field.
     */
    @SerializedName("content")
    private String typeContent;
    @SerializedName("content2")
    private String typeContent2;
    private String image;
    private int topStatus;
    private long readTime;
    private int deleteStatus;
    private long receiveTime;
    private long endTime;
    private String userId;
    private int classId;
    private int courseId;
    /**
     * Gson writes this under the key isShow, the field name, whatever the getter is called.
     */
    private boolean isShow;
    private int position;
    private String originalId;

    /**
     * The parameters follow the field declaration order exactly; several neighbours share a type
     * (int, int, String, long), so swapped arguments still compile.
     */
    public JpushMessageEntity(Long id, String type, int readStatus, int sku, int appType, String title,
                              String typeContent, String typeContent2, String image, int topStatus, long readTime,
                              int deleteStatus, long receiveTime, long endTime, String userId, int classId,
                              int courseId, boolean isShow, int position, String originalId) {
        this.id = id;
        this.type = type;
        this.readStatus = readStatus;
        this.sku = sku;
        this.appType = appType;
        this.title = title;
        this.typeContent = typeContent;
        this.typeContent2 = typeContent2;
        this.image = image;
        this.topStatus = topStatus;
        this.readTime = readTime;
        this.deleteStatus = deleteStatus;
        this.receiveTime = receiveTime;
        this.endTime = endTime;
        this.userId = userId;
        this.classId = classId;
        this.courseId = courseId;
        this.isShow = isShow;
        this.position = position;
        this.originalId = originalId;
    }

    public Long getId() { return id; }
    public String getType() { return type; }
    public int getSku() { return sku; }
    public String getTitle() { return title; }
    public String getTypeContent() { return typeContent; }
    public String getTypeContent2() { return typeContent2; }
    public String getImage() { return image; }
    public long getEndTime() { return endTime; }
    public String getOriginalId() { return originalId; }
    public boolean getIsShow() { return isShow; }
    public void setIsShow(boolean isShow) { this.isShow = isShow; }
}
