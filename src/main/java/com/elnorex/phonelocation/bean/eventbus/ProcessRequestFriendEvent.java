package com.elnorex.phonelocation.bean.eventbus;

/** Posted when a friend request was processed. */
public class ProcessRequestFriendEvent {
}
