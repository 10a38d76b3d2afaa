/*
 * Describes one download by id, source URL, save path and current state; a new one starts STOPPED.
 * Equality and hash use only the id, so two infos with the same id match as map keys and in list
 * lookups even when their URLs differ.
 */
package com.elnera.util.down;

public class DownloadInfo {
    private long id;
    private DownloadState state;
    private String url;
    private String savePath;

    public DownloadInfo() {
        this.state = DownloadState.STOPPED;
    }

    public DownloadInfo(long id, String url, String savePath) {
        this.state = DownloadState.STOPPED;
        this.id = id;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference is equal, a non-DownloadInfo is not, and otherwise the ids decide.
        return this == obj ? true : !(obj instanceof DownloadInfo) ? false : this.id == ((DownloadInfo) obj).id;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public long getId() {
        return this.id;
    }

    public DownloadState getState() {
        return this.state;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, keeping it consistent
        // with equals on id.
        return (int) (this.id ^ (this.id >>> 32));
    }

    public void setState(DownloadState downloadState) {
        this.state = downloadState;
    }
}
