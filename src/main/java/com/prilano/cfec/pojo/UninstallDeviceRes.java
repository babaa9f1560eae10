/*
 * An empty type with no fields or methods, so it carries no data.
 */
package com.prilano.cfec.pojo;

public class UninstallDeviceRes {

}
