package com.prilano.cfec.pojo;

/**
 * One entry of FeatureSettings.features. The site settings send the same {name, enable} object
 * as GeneralSettingRes.SiteSettings.features, so this reuses GeneralSettingRes.Features. That is
 * a non-static inner class, so the no-argument constructor gives it an enclosing instance; Gson
 * skips the synthetic outer reference.
 */
public class Feature extends GeneralSettingRes.Features {

    public Feature() {
        new GeneralSettingRes().super();
    }
}
