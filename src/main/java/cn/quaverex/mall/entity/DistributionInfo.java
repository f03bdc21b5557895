/*
 * Holds a total amount kept as a string plus a list of DistributionItem entries; the getters
 * return the stored references and the setters replace them without checks.
 */
package cn.quaverex.mall.entity;

import java.util.List;

public class DistributionInfo {
    String sumAmount;

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public List<DistributionItem> getDistributionItems() {
        return distributionItems;
    }

    public void setDistributionItems(List<DistributionItem> distributionItems) {
        this.distributionItems = distributionItems;
    }

    List<DistributionItem> distributionItems;

}
