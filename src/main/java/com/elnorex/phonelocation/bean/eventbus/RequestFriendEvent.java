/*
 * An empty EventBus signal, posted by AddFriendDialog after a friend is added successfully.
 */
package com.elnorex.phonelocation.bean.eventbus;

public class RequestFriendEvent {
}
