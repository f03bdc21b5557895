package cn.quaverex.mall.entity;

import java.util.List;

/**
 * One page of fund records with the totals of income and spending.
 */
public class FoundInfo {
    /**
     * The totals come from the reply; they are not summed from fundItems here.
     */
    String totalIn;
    String totalOut;
    List<FoundItem> fundItems;

    public String getTotalIn() {
        return totalIn;
    }

    public String getTotalOut() {
        return totalOut;
    }

    public List<FoundItem> getFundItems() {
        return fundItems;
    }
}
