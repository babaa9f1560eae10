package com.prilano.cfec.pojo;

/**
 * Reply to the secret-answer check. It is only stored; no member of it is read.
 */
public class ForgotPasswordQuestionRes {

}
