/*
 * A minimal chapter summary: a head word plus a primitive long id that reads 0 until it is set.
 */
package top.galmetra.shortplay.data.vo;

public class ChapterIntroduction {
    private String headWord;
    private long id;

    public String getHeadWord() {
        return headWord;
    }

    public void setHeadWord(String value) {
        this.headWord = value;
    }

    public long getid() {
        return id;
    }

    public void setid(long value) {
        this.id = value;
    }
}
