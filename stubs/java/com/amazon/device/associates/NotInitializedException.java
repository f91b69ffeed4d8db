/*
 * Stand-in for the Amazon Mobile Associates SDK: thrown until AssociatesAPI.initialize has run.
 */
package com.amazon.device.associates;

public class NotInitializedException extends Exception {
}
