package com.prilano.cfec.pojo;

/**
 * Body of the device uninstall call. Nothing builds one yet, so no field is known.
 */
public class UninstallDeviceReq {

}
