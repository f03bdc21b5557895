package cn.quaverex.mall.entity;

/**
 * One feedback entry; reply stays null until it is answered.
 */
public class FeedBack {
    String title;
    String description;
    String reply;
    /**
     * state is kept as it was sent; it is not derived from whether reply is set.
     */
    String state;
    String createTime;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getReply() {
        return reply;
    }

    public String getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }
}
