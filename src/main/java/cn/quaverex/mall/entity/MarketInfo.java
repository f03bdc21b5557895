/*
 * Plain holder for two money values kept as strings; Gson fills actualMoney from the JSON key
 * totalCostPrice and dreamMoney from totalAmount.
 */
package cn.quaverex.mall.entity;

import com.google.gson.annotations.SerializedName;

public class MarketInfo {
    /**
     * With SerializedName, renaming the Java field leaves the JSON key unchanged, but editing the
     * annotation string changes which key Gson reads and writes.
     */
    @SerializedName("totalCostPrice")
    String actualMoney;
    @SerializedName("totalAmount")
    String dreamMoney;

    public String getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public String getDreamMoney() {
        return dreamMoney;
    }

    public void setDreamMoney(String dreamMoney) {
        this.dreamMoney = dreamMoney;
    }
}
