package com.prilano.cfec.pojo;

/**
 * Reply to a bank profile update. Declares no fields: only the success of the call is used, so any body mapped onto it keeps no data.
 */
public class ECResponseUpdate {

}
