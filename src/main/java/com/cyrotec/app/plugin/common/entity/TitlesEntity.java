/*
 * Search title entry that pairs a word with an id, a stag string and a SearchType step. The
 * private fields are reached through getters and setters, while step is public.
 */
package com.cyrotec.app.plugin.common.entity;

public class TitlesEntity {
    private long id = -1;
    private String stag = "";
    private String word = "";
    public SearchType step = SearchType.NONE;

    /**
     * Takes its arguments in the order word, id, stag, step, which differs from the order the
     * fields are declared in.
     */
    public TitlesEntity(String word, long id, String stag, SearchType step) {
        this.word = word;
        this.stag = stag;
        this.id = id;
        this.step = step;
    }

    /**
     * Leaves id at -1 and step at SearchType.NONE, so entries built this way can be told apart
     * from ones built with an id.
     */
    public TitlesEntity(String word, String stag) {
        this.word = word;
        this.stag = stag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStag() {
        return stag;
    }

    public void setStag(String stag) {
        this.stag = stag;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
