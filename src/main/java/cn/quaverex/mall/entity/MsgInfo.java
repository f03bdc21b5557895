/*
 * Read-only holder for one notice: title, text and creation time as Strings, with no setters.
 */
package cn.quaverex.mall.entity;

/**
 * One notice sent to the store.
 */
public class MsgInfo {
    String title;
    String description;
    String createTime;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }
}
