package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (stubs/): a marker's image, which nothing draws. */
public class BitmapDescriptor {
}
