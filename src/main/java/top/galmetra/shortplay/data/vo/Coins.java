/*
 * Mutable bean describing one purchasable coin package, with a price, a currency, the coin amounts
 * and a selection flag for the list that shows it.
 */
package top.galmetra.shortplay.data.vo;

import java.math.BigDecimal;

/**
 * 充值商品: 金额、币种和得到的金币, checked 为界面选中状态
 */
public class Coins {
    private Long id;
    private String platformProductId;
    private String currency;
    private String currencySymbol;
    /**
     * BigDecimal keeps the price exact, with no binary floating-point rounding.
     */
    private BigDecimal money;
    /**
     * These boxed Integers stay null when the server leaves them out, so callers must check before
     * unboxing or doing arithmetic.
     */
    private Integer species;
    private Integer bonusCoins;
    private Integer bonusPercentage;
    /**
     * Primitive, so it is false until set. It is the only field here that is not meant to come
     * from the server.
     */
    private boolean checked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlatformProductId() {
        return platformProductId;
    }

    public void setPlatformProductId(String platformProductId) {
        this.platformProductId = platformProductId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Integer getSpecies() {
        return species;
    }

    public void setSpecies(Integer species) {
        this.species = species;
    }

    public Integer getBonusCoins() {
        return bonusCoins;
    }

    public void setBonusCoins(Integer bonusCoins) {
        this.bonusCoins = bonusCoins;
    }

    public Integer getBonusPercentage() {
        return bonusPercentage;
    }

    public void setBonusPercentage(Integer bonusPercentage) {
        this.bonusPercentage = bonusPercentage;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
