package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<BannerBean> into the class signature, so the element type survives
 * erasure.
 */
final class BannerBeanListType extends com.b.a.c.a<List<BannerBean>> {
    BannerBeanListType() {
        super();
    }
}
