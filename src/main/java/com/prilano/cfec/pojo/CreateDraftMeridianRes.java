package com.prilano.cfec.pojo;

/**
 * Reply to a multiple-account bank draft post. Declares no fields: only the success of the call is used, so any body mapped onto it keeps no data.
 */
public class CreateDraftMeridianRes {

}
