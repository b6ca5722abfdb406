/*
 * Pairs a toDay string with a list of BaseVideo items, each exposed by a getter and setter that
 * pass the value through unchanged.
 */
package top.galmetra.shortplay.data.vo;

import java.util.List;

public class History {
    private String toDay;
    private List<BaseVideo> videoList;

    public String getToDay() {
        return toDay;
    }

    public void setToDay(String toDay) {
        this.toDay = toDay;
    }

    public List<BaseVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<BaseVideo> videoList) {
        this.videoList = videoList;
    }
}
