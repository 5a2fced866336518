// Stand-in for the AdMob SDK's RewardItem (not served): the reward a watched placeholder ad earns.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
