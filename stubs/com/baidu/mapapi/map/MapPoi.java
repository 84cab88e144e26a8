// Stand-in for Baidu map v2's MapPoi: a place on the map a user clicked (the plain map shows none).
package com.baidu.mapapi.map;

public class MapPoi {
}
