/*
 * Declares no methods, so any class can implement it freely.
 */
package com.obnovan.libxx.inf;

public interface XxTrackingStatusListener {
}
