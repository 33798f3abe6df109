/*
 * Event object that carries one tab index through getIndex and setIndex. The constructor always
 * replaces the -1 field default.
 */
package com.example.zhuxiaoming.newsweethome.eventBus;

public class SwitchZxfw {
    private int tabOrder = -1;

    public SwitchZxfw(int tabOrder) {
        this.tabOrder = tabOrder;
    }

    public int getIndex() {
        return tabOrder;
    }

    public void setIndex(int tabOrder) {
        this.tabOrder = tabOrder;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
