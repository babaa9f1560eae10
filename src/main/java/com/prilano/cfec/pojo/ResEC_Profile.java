package com.prilano.cfec.pojo;

/**
 * Reply to a bank profile create: the stored profile with its new ProfileId, in the same keys as
 * UpdateEC_Profile. It is only kept (MeridianAPIResponses.ecProfileID); no member is read.
 */
public class ResEC_Profile extends UpdateEC_Profile {

}
