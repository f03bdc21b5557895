package cn.quaverex.mall.entity;

/**
 * One area of the area tree; hasNext tells that it has sub-areas.
 */
public class AreaInfo {
    /**
     * There are no setters; the fields are only read after a reply fills them.
     */
    String id;
    String name;
    boolean hasNext;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
