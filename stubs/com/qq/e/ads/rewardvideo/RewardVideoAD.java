// Stand-in for the GDT ad SDK (com.qq.e): type only; the gdt plug-in has no reward-video controller.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
    private RewardVideoAD() {
    }
}
