/*
 * Holds a check-in request's day and reward; it has no setters, so the values are fixed at
 * construction.
 */
package top.galmetra.shortplay.data.po;

/**
 * 签到参数: 第几天和当天的奖励
 */
public class CheckinPo {
    private Integer day;
    private Integer species;

    public CheckinPo(Integer day, Integer species) {
        this.day = day;
        this.species = species;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getSpecies() {
        return species;
    }
}
