/*
 * Holds a watch-history entry: the video detail id, a progress string and a finish time, each with
 * a getter and setter.
 */
package top.galmetra.shortplay.data.po;

public class SaveHistoryPo {
    private Long videoDetailId;

    public Long getVideoDetailId() {
        return videoDetailId;
    }

    public void setVideoDetailId(Long videoDetailId) {
        this.videoDetailId = videoDetailId;
    }

    private String progress;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * A primitive int, so it reads 0 when never set, while videoDetailId and progress read null.
     */
    private int finishSec;

    public int getFinishSec() {
        return finishSec;
    }

    public void setFinishSec(int finishSec) {
        this.finishSec = finishSec;
    }
}
