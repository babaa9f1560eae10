package com.prilano.cfec.pojo;

/**
 * Copyright line of the site settings ("caption" and "year"). The keys and accessors are those of
 * GeneralSettingRes.Copyright, which is an inner class of the general settings; this top-level
 * class extends it so FeatureSettings can use the same body. Gson builds it without a
 * constructor, as it does the inner class.
 */
public class Copyright extends GeneralSettingRes.Copyright {

    public Copyright(GeneralSettingRes generalSettingRes) {
        generalSettingRes.super();
    }
}
