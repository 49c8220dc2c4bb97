// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), not served by any registry: the mark under the current title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /**
     * Where each title lies, in the indicator's coordinates, in title order.
     */
    void onPositionDataProvide(List<Rect> positions);
}
