package com.prilano.cfec.pojo;

/**
 * Reply to an autopay create or delete. Declares no fields: only the success of the call is used, so any body mapped onto it keeps no data.
 */
public class AutopayCreateDeleteResponse {

}
