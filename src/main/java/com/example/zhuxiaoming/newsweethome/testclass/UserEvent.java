package com.example.zhuxiaoming.newsweethome.testclass;

/**
 * Test event for FragmentTabMy's userEventBus subscriber. It carries nothing and nothing posts it.
 */
public class UserEvent {
}
