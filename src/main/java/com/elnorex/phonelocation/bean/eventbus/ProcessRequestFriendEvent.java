/*
 * Carries no data; the type alone serves as an EventBus signal.
 */
package com.elnorex.phonelocation.bean.eventbus;

public class ProcessRequestFriendEvent {
}
