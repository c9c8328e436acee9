package com.torrorio.joya.base.model.common;

/**
 * des：没有更多 底部提示
 */

public class JoyaFooterTips {
}
