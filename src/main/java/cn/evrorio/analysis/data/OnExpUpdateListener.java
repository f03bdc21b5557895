/*
 * A single callback that receives whether an update succeeded.
 */
package cn.evrorio.analysis.data;

public interface OnExpUpdateListener {
    void onUpdate(boolean success);
}
