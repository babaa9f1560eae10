package com.prilano.cfec.pojo;

/**
 * One entry of the full outage list. Declares no fields: nothing reads the list, so any body mapped onto it keeps no data.
 */
public class AllOutageRes {

}
