/*
 * Read-only accessors for one skit: identity, episode counts (total, free, unlocked), play count,
 * status, completion flag and display text.
 */
package com.fenriria.app.ad.base;

public interface SkitInfo {

    long getId();

    int getTotalEpisodeCount();

    long getCreateTime();

    String getTitle();

    int getStatus();

    int getPlayCount();

    boolean isCompleted();

    String getAuthorName();

    String getCoverUrl();

    int getFreeEpisodeCount();

    int getUnlockEpisodeCount(); // 解锁集数

    String getDescription();

}
