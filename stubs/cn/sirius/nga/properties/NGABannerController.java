// Stand-in for the ad SDK: the banner is a plain orange bar of banner size in its container; a
// click on it is a click on the ad.
package cn.sirius.nga.properties;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class NGABannerController extends NGAdController {
    private final NGABannerProperties properties;
    private View banner;

    NGABannerController(NGABannerProperties properties) {
        this.properties = properties;
    }

    public void showAd() {
        if (banner == null) {
            float density = properties.getActivity().getResources().getDisplayMetrics().density;
            banner = new View(properties.getActivity());
            banner.setBackgroundColor(Color.rgb(255, 140, 0));
            banner.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    properties.getListener().onClickAd();
                }
            });
            properties.getContainer().addView(banner);
        }
        properties.getListener().onShowAd();
    }

    public void closeAd() {
        if (banner != null) {
            properties.getContainer().removeView(banner);
            banner = null;
        }
        properties.getListener().onCloseAd();
    }
}
