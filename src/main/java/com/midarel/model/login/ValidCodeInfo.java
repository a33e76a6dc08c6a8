package com.midarel.model.login;

/**
 * Reply of an SMS code request (no caller reads its fields).
 */
public class ValidCodeInfo {
}
