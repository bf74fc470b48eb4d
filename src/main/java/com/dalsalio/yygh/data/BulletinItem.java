/*
 * Holds one bulletin's fields as set from the server's JSON, with several names per field: setId
 * and setBulletinId both write id, getContent, getBulletinContent and getDetail all read content,
 * and getPublishTime and getCreateTime both read date. Nothing is derived or checked here; every
 * value stays the text it was set with.
 */
package com.dalsalio.yygh.data;

/**
 * A bulletin (news, health article, notice or collected bulletin) from bulletinService. The
 * screens name its accessors differently, so each field has several. bulletinDate is epoch
 * milliseconds as text. The entry pinned first in the health banner is marked and opens nothing.
 */
public final class BulletinItem {
    private String id;
    private String title;
    private String content;
    /**
     * Epoch milliseconds kept as text, so 1500000000000 stays the string "1500000000000"; any
     * formatting into a readable date is up to the caller.
     */
    private String date;
    private String source;
    /**
     * Readable only through getImagePath and getImageUrl, which return the same value.
     */
    private String image;
    private String typeId;
    /**
     * Also what getName returns, since the class has no name field of its own.
     */
    private String typeName;
    private String showNo;
    private String collectId;
    private String linkPath;
    /**
     * False until markFirst is called; nothing here resets it, so an item once marked stays
     * disabled.
     */
    private boolean first;

    public void setId(String value) {
        this.id = value;
    }

    public String getId() {
        return this.id;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public String getContent() {
        return this.content;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getDate() {
        return this.date;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public String getSource() {
        return this.source;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public void setTypeId(String value) {
        this.typeId = value;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTypeName(String value) {
        this.typeName = value;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setShowNo(String value) {
        this.showNo = value;
    }

    public void setCollectId(String value) {
        this.collectId = value;
    }

    public String getCollectId() {
        return this.collectId;
    }

    public String getLinkPath() {
        return this.linkPath;
    }

    public void setLinkPath(String value) {
        this.linkPath = value;
    }

    /**
     * The setBulletin setters write the same fields as the plain setters, so whichever of the pair
     * is called last wins.
     */
    public void setBulletinId(String value) {
        this.id = value;
    }

    public void setBulletinTitle(String value) {
        this.title = value;
    }

    public void setBulletinContent(String value) {
        this.content = value;
    }

    public void setBulletinDate(String value) {
        this.date = value;
    }

    public void setBulletinSource(String value) {
        this.source = value;
    }

    public void setBulletinImg(String value) {
        this.image = value;
    }

    public String getBulletinId() {
        return this.id;
    }

    public String getBulletinTitle() {
        return this.title;
    }

    public String getBulletinContent() {
        return this.content;
    }

    public String getDetail() {
        return this.content;
    }

    public String getPublishTime() {
        return this.date;
    }

    public String getCreateTime() {
        return this.date;
    }

    public String getImagePath() {
        return this.image;
    }

    public String getImageUrl() {
        return this.image;
    }

    /**
     * Returns typeName, not title.
     */
    public String getName() {
        return this.typeName;
    }

    public void markFirst() {
        this.first = true;
    }

    /**
     * Reads the flag markFirst sets, so this is true only for an item that was marked.
     */
    public boolean isDisabled() {
        return this.first;
    }
}
