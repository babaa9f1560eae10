/*
 * Two constants, TypeCC and TypeEC; Gson writes each one by name, for example "TypeCC".
 */
package com.prilano.cfec.pojo;

public enum PaymentType{
    TypeCC, TypeEC
}
