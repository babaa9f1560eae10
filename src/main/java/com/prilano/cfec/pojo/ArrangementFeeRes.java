/*
 * Declares no fields, so a parsed instance holds nothing from the JSON.
 */
package com.prilano.cfec.pojo;

public class ArrangementFeeRes {
}
