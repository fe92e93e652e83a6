package layout;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 布局配置: the native bottom menu and the left drawer, read from layout_Config.xml.
 */
@XStreamAlias("layout")
public class LayoutConfig {

    @XStreamAlias("bottomMenu")
    private LayoutMenu bottomMenu;//底部栏
    @XStreamAlias("leftMenu")
    private LayoutMenu leftMenu;//抽屉栏

    public LayoutMenu getBottomMenu() {
        return bottomMenu;
    }

    public LayoutMenu getLeftMenu() {
        return leftMenu;
    }
}
