package com.prilano.cfec.pojo;

/**
 * Element of the api/v1/outages/getall list. The list is only held; no member is read.
 */
public class OutageArea {

}
