// Stand-in for Baidu map v2's MKWalkingRouteResult: a search result type the app's listeners receive (this search never produces one).
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
