// Stand-in for the shizhefei indicator library: the bar drawn at the selected tab.
package com.shizhefei.view.indicator.slidebar;

public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM, CENTENT, CENTENT_BACKGROUND
    }

    Gravity getGravity();

    int getColor();

    /** Bar height for a tab of the given height. */
    int getHeight(int tabHeight);
}
