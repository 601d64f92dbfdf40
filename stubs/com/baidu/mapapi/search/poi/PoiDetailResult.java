// Stand-in for the Baidu POI search SDK's detail result (no detail search is made here).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
