// Stand-in for PagerBottomTabStrip (not served): keeps which tab is selected and tells the listeners.
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

public class NavigationController {
    private final List<BaseTabItem> items;
    private final List<SimpleTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            int index = i;
            items.get(i).setOnClickListener(v -> setSelect(index, true));
        }
    }

    /**
     * Selecting the tab that is already selected changes nothing and tells no one.
     */
    public void setSelect(int index, boolean listener) {
        if (index == selected) {
            return;
        }
        int old = selected;
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        if (listener) {
            for (SimpleTabItemSelectedListener l : listeners) {
                l.onSelected(index, old);
            }
        }
    }

    public void addSimpleTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        listeners.add(listener);
    }
}
