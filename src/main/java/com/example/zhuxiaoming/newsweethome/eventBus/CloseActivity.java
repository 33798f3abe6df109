package com.example.zhuxiaoming.newsweethome.eventBus;

/**
 * Asks the subscribed screens to finish: 0 after a login, 1 after a successful payment. The
 * subscribers finish whatever the number is.
 */
public class CloseActivity {
    private int closeType;

    public CloseActivity(int closeType) {
        this.closeType = closeType;
    }
}
