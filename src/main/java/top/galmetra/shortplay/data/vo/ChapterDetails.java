/*
 * Extends ChapterInfo with a chapter's text, book id, reading position and the ids of its
 * neighbouring chapters. The neighbour ids are stored as strings and parsed to long on each read.
 * The constructor sets both to "-1".
 */
package top.galmetra.shortplay.data.vo;

public class ChapterDetails extends ChapterInfo {
    private long bookId;
    private String chapterNextId;
    private String chapterPrevId;
    private String content;
    private String position;
    private long species;

    /**
     * Presets both neighbour ids to "-1", so the long getters return -1 instead of parsing null
     * when no neighbour was set.
     */
    public ChapterDetails() {
        chapterNextId = "-1";
        chapterPrevId = "-1";
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long value) {
        this.bookId = value;
    }

    /**
     * Calls Long.parseLong on every read. A null or non-numeric string passed to setChapterNextId
     * makes this throw NumberFormatException.
     */
    public long getChapterNextId() {
        return Long.parseLong(chapterNextId);
    }

    public void setChapterNextId(String value) {
        this.chapterNextId = value;
    }

    public long getChapterPrevId() {
        return Long.parseLong(chapterPrevId);
    }

    public void setChapterPrevId(String value) {
        this.chapterPrevId = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String value) {
        this.position = value;
    }

    /**
     * Declares its own species field, so these overrides hide ChapterInfo's copy, which stays
     * untouched.
     */
    @Override
    public long getSpecies() {
        return species;
    }

    @Override
    public void setSpecies(long value) {
        this.species = value;
    }

    /**
     * Same rule as ChapterInfo.isLocked, but it reads through getFeeStatus, so an override of that
     * getter is honoured.
     */
    @Override
    public boolean isLocked() {
        return getFeeStatus() == 1 && !getUnLockStatus();
    }
}
