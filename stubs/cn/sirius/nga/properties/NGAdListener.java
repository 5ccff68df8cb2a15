// Stand-in for the ad SDK: what every ad type reports.
package cn.sirius.nga.properties;

public interface NGAdListener {
    <T extends NGAdController> void onReadyAd(T controller);

    void onRequestAd();

    void onShowAd();

    void onClickAd();

    void onErrorAd(int errorCode, String errorMessage);

    void onCloseAd();
}
