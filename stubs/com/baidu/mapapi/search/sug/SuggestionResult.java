// Stand-in for the Baidu suggestion search SDK's result (no suggestion request is made by the app).
package com.baidu.mapapi.search.sug;

public class SuggestionResult {
}
