/*
 * Mutable holder for one listening item: display name, several links, program, track, lesson,
 * online or offline state, last position and database id. Every field is a string except id,
 * matching ListenDatabase's text columns. After a download, the link field holds the local file
 * path, the remote link moves to saveLink, and offOnline is "offline".
 */
package com.ixdevo.listening.download2;

public class ListenItem {
    private String name;
    private String link;
    private String eapLink;
    private String textLink;
    private String linkIcon;
    private String saveLink;
    private String program;
    private String track;
    private String offOnline;

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    private String lesson;
    private String lastPosition;
    /**
     * Package-private; it stays 0 until setId runs, which ListenDatabase.queryByProgram does from
     * each row.
     */
    int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEapLink() {
        return eapLink;
    }

    public void setEapLink(String eapLink) {
        this.eapLink = eapLink;
    }

    public String getTextLink() {
        return textLink;
    }

    public void setTextLink(String textLink) {
        this.textLink = textLink;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public String getSaveLink() {
        return saveLink;
    }

    public void setSaveLink(String saveLink) {
        this.saveLink = saveLink;
    }

    /**
     * Trims on read, so values saved through ListenDatabase have no outer spaces. program must be
     * set before this or getProgramKey is called; a null value throws NullPointerException.
     */
    public String getProgram() {
        return program.trim();
    }

    /**
     * Trims the name, then removes every ':' and '-'. For example, " A-1: B " becomes "A1 B".
     * Downloader uses the result as a folder name.
     */
    public String getProgramKey() {
        return program.trim().replace(":", "").replace("-", "");
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getOffOnline() {
        return offOnline;
    }

    public void setOffOnline(String offOnline) {
        this.offOnline = offOnline;
    }

    public String getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(String lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
