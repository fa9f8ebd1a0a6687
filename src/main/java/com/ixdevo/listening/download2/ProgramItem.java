/*
 * Mutable holder for one program entry: name, info and icon links, author, data version, order,
 * update mode, sort type, data path and database id. Every field is a string except id, matching
 * ProgramDatabase's text columns. dataVersion must hold integer text for
 * ProgramDatabase.getDataVersion to parse it.
 */
package com.ixdevo.listening.download2;

public class ProgramItem {
    private String name;
    private String linkInfo;
    private String linkIcon;
    private String author;
    private String dataVersion;
    private String order;
    private String updateMode;
    private String sortType;
    private String dataPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stays 0 until set; ProgramDatabase.queryAll fills it from each row, while insert and update
     * never read it.
     */
    private int id;
}
