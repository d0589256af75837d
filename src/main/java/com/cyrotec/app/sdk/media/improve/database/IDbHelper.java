/*
 * Declares access to stored drafts, each addressed by an int id: queries, deletes, an
 * insert-or-update returning a long, and narrow updates of status, count, video, thumbnail or one
 * named key.
 */
package com.cyrotec.app.sdk.media.improve.database;

import com.cyrotec.app.sdk.media.improve.database.entry.Draft;

import java.util.List;

import rx.Observable;

/** The drafts table. */
public interface IDbHelper {
    List<Draft> queryAll();

    Draft query(int id);

    int delete(int id);

    void deleteAll(List<Integer> ids);

    long insertOrUpdate(Draft draft);

    int updateStatus(int id);

    int updateRemainCount(int id);

    int updateStatus(int id, boolean upload);

    Observable<List<Draft>> queryPublishingDraft();

    int updateVideo(int id, String path);

    int updateThumb(int id, String path, int thumbWidth, int thumbHeight);

    int update(int id, String key, String value);
}
