package layout;

import com.bslyun.app.uiconfig.LayoutItem;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单: the items of one menu and the index of its selected item.
 */
public class LayoutMenu {

    @XStreamAlias("selectedIndex")
    private int selectedIndex;
    @XStreamImplicit(itemFieldName = "item")
    private List<LayoutItem> items;

    /**
     * A menu without item elements reads as an empty list.
     */
    public List<LayoutItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<LayoutItem> items) {
        this.items = items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
