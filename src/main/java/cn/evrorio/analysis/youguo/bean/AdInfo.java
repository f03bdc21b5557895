/*
 * Holds the description of one ad result: its request and content identifiers, the click target,
 * the creative link, the ad seat id and the image size. Each field is reached through a plain
 * getter and setter with no checks.
 */
package cn.evrorio.analysis.youguo.bean;

public class AdInfo {
    /**
     * Every String field stays null until its setter runs.
     */
    private String reqId;                   //本次广告请求ID
    private String contentId;               //广告内容ID
    private String targetUrl;               //目标链接
    private String adSeatUrl;               //广告素材Url
    private String adSeatId;				//广告位id
    /**
     * Width and height start at 0, so the getters return 0 until a setter has run.
     */
    private int imgWidth = 0;               //图片的宽度
    private int imgHeight = 0;              //图片的高度

    public String getAdSeatId() {
        return adSeatId;
    }

    public String getAdSeatUrl() {
        return adSeatUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public String getReqId() {
        return reqId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setAdSeatId(String adSeatId) {
        this.adSeatId = adSeatId;
    }

    public void setAdSeatUrl(String adSeatUrl) {
        this.adSeatUrl = adSeatUrl;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

}
