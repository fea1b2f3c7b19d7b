/*
 * Empty interface: it declares no methods, so implementing it costs nothing.
 */
package com.obnovan.libxx.inf;

public interface IVideoModelLifeCallBack {
}
