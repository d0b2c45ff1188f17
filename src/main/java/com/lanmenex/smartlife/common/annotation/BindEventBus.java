package com.lanmenex.smartlife.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * [绑定事件总线]
 * 标注在 Activity/Fragment 上, 基类在创建时注册 EventBus, 销毁时注销。
 * Read at runtime through Class.isAnnotationPresent().
 */
@Documented
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindEventBus {
}
