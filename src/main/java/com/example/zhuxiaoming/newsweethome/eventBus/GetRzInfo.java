package com.example.zhuxiaoming.newsweethome.eventBus;

/**
 * Carries nothing: FragmentTabMy answers it by asking getMyRzInfo.php for the user's work order.
 */
public class GetRzInfo {
}
