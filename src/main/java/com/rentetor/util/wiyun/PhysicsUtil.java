/*
 * Declares a class with no fields or methods.
 */
package com.rentetor.util.wiyun;

public class PhysicsUtil {
}
