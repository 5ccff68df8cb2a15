// Stand-in for the ad SDK: the rewarded video's listener, told when the video has played.
package cn.sirius.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
