// Stand-in for the Baidu navi SDK's map view listener: a type only (the app declares a field of it, no call).
package com.baidu.nplatform.comapi.map;

public interface MapViewListener {
}
