/*
 * One menu entry as XStream maps it from an item element. Each field takes the child element whose
 * name matches its alias. A missing element leaves the field null, or false for selected. An entry
 * points either at a web url or at a native page through pageName or pagePath. Bottom entries are
 * shown by name and icon, and drawer entries by title.
 */
package com.bslyun.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 菜单元素: one entry of the bottom menu or the left drawer, read from layout_Config.xml.
 */
@XStreamAlias("item")
public class LayoutItem {

    @XStreamAlias("url")
    private String url;
    @XStreamAlias("pageName")
    private String pageName;//原生页面名
    @XStreamAlias("name")
    private String name;//底部栏名称
    @XStreamAlias("icon")
    private String icon;//底部栏图标
    @XStreamAlias("pagePath")
    private String pagePath;//原生页面路径
    @XStreamAlias("title")
    private String title;//抽屉栏标题
    /**
     * Has a setter and no getter, so only code in this class reads it.
     */
    @XStreamAlias("selected")
    private boolean selected;

    public LayoutItem() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageName() {
        return pageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
