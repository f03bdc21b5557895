/*
 * Optional multi-process flag with a chaining setter.
 */
package cn.evrorio.analysis.data;

public class TestinDataConfig {
    /**
     * Boxed, so it stays null until set.
     */
    private Boolean multiProcess;

    public Boolean getMultiProcess() {
        return multiProcess;
    }

    public TestinDataConfig setMultiProcess(Boolean multiProcess) {
        this.multiProcess = multiProcess;
        return this;
    }
}
