/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.prilano.cfec.pojo;

public class GetDeviceByMemberNumberRes {
}
