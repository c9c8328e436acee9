package com.torrorio.joya.base.model.common;

/**
 * Des: 加载的动态bean
 */
public class JoyaLoadingBean {
}
