package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (stubs/): with nothing animated, an update is the status itself. */
public class MapStatusUpdateFactory {
    public static MapStatus newMapStatus(MapStatus status) {
        return status;
    }
}
