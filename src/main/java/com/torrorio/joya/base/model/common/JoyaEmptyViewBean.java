package com.torrorio.joya.base.model.common;

/**
 * Des: 展示空白页面
 */
public class JoyaEmptyViewBean {
}
