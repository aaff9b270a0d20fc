/*
 * Runtime-retained marker for types: value names the SuperPresenter subclass, and RUNTIME
 * retention is what lets reflection read it while the app runs.
 */
package com.valvivel.core.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在Activity/Fragment上，基类按它创建Presenter并绑定View
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequirePresenter {
    Class<? extends SuperPresenter> value();
}
