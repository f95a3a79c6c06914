// Stand-in for PagerBottomTabStrip (not served): told when another tab becomes selected.
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {
    void onSelected(int index, int old);
}
