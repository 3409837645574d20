package com.elnorex.phonelocation.bean.eventbus;

/** Posted when a friend was added. */
public class RequestFriendEvent {
}
