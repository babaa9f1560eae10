package com.prilano.cfec.pojo;

/**
 * Cached reply slot that is only ever cleared. Declares no fields, so an instance carries no data.
 */
public class ExistIdRes {

}
