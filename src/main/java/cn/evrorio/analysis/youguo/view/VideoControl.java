package cn.evrorio.analysis.youguo.view;

/**
 * What the landing page's script asks of the page that shows it.
 */
public interface VideoControl {
    void playVideo();

    void endVideo();

    /**
     * show true asks for the close control, false hides it.
     */
    void isShowClose(boolean show);

    void downLoad();
}
