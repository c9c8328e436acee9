package com.torrorio.joya.base.model.common;

/**
 * Des: 添加照片
 */
public class JoyaAddPictureBean {

}
