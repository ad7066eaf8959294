package com.veldevio.pythoncal.run.view;

/**
 * 标记接口，没有方法。
 */
public interface ManageListener {
}
