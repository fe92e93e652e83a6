package com.bslyun.app.modes;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 引导页: the names of the guide page images, one image element each.
 */
public class GuideImages {

    @XStreamImplicit(itemFieldName = "image")
    public List<String> images;
}
