/*
 * Empty response type with no fields, so Gson ignores every JSON key.
 */
package com.prilano.cfec.pojo;

public class ArrangementExistRes {
}
