/*
 * Mutable bean for one check-in day.
 */
package top.galmetra.shortplay.data.vo;

/**
 * 签到的一天: 第几天 (1..7)、奖励金币和是否已签
 */
public class WelfareDay {
    private Integer day;
    private Integer species;
    /**
     * A String, not a boolean, so callers compare it against the server's values.
     */
    private String isSign;

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getSpecies() {
        return species;
    }

    public void setSpecies(Integer species) {
        this.species = species;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
