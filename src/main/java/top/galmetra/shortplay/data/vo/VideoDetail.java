/*
 * Holds a video's summary as plain mutable fields: its id, name and videoSum count, a membership
 * flag and record number kept as strings, and a nested VideoDetailList object.
 */
package top.galmetra.shortplay.data.vo;

public class VideoDetail {



    private String isMember;

    private String recordNo;

    /**
     * Stored and returned by reference, so changes made through the returned object are seen by
     * every holder of this VideoDetail.
     */
    private VideoDetailList videoDetailList;

    private Long videoId;

    private String videoName;

    private Integer videoSum;

    public VideoDetail() {

    }

    public Integer getVideoSum() {
        return videoSum;
    }

    public void setVideoSum(Integer videoSum) {
        this.videoSum = videoSum;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public VideoDetailList getVideoDetailList() {
        return videoDetailList;
    }

    public void setVideoDetailList(VideoDetailList videoDetailList) {
        this.videoDetailList = videoDetailList;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }
}
