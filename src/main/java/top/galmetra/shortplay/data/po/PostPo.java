/*
 * Holds the title, content, tag values and video id of a post as four nullable strings, with
 * getter and setter pairs and no checks.
 */
package top.galmetra.shortplay.data.po;

public class PostPo {

    private String content;

    public String getContent() { return content; }



    public void setContent(String value) {
        this.content = value;
    }

    private String tagValues;

    public String getTagValues() { return tagValues; }



    public void setTagValues(String value) {
        this.tagValues = value;
    }

    private String title;

    public String getTitle() { return title; }



    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Kept as a String, unlike the Long video ids in QueryVideosPo and SaveHistoryPo.
     */
    private String videoId;

    public String getVideoId() { return videoId; }



    public void setVideoId(String value) {
        this.videoId = value;
    }
}
