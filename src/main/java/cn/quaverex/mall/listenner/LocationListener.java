package cn.quaverex.mall.listenner;

import com.baidu.location.BDLocation;

/**
 * Told about every new location fix of a LocationAty.
 */
public interface LocationListener {
    /**
     * Called with each new fix as it arrives.
     */
    void onLocationChange(BDLocation location);
}
