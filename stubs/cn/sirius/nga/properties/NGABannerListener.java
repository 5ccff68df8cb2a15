// Stand-in for the ad SDK: the banner ad's listener.
package cn.sirius.nga.properties;

public interface NGABannerListener extends NGAdListener {
}
