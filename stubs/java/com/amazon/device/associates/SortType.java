/*
 * Stand-in for the Amazon Mobile Associates SDK: the order of a store search.
 */
package com.amazon.device.associates;

public enum SortType {
    RELEVANCE
}
