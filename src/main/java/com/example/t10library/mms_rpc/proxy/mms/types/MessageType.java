/*
 * Classifies messages by severity, from debug to fatal, plus image-update, image-display,
 * image-resize, SD mount error and no-op kinds; EnumConvert gives them codes 0 to 9 in declaration
 * order.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

public enum MessageType
{
    MSG_TYPE_DEBUG,                           //调试
    MSG_TYPE_INFO,                            //消息
    MSG_TYPE_WARNING,                         //警告
    MSG_TYPE_ERROR,                           //错误
    MSG_TYPE_FATAL,                           //致命错误
    MSG_TYPE_IMAGEDATA,                       //更新影像回调函数用的消息类型
    MSG_TYPE_SHOWIMAGE,                       //显示影像用的消息类型
    MSG_TYPE_CHANGEIMAGE,                     //改变影像大小用的消息类型
    MSG_TYPE_SDMOUNTERROR,                    //SD卡挂载错误
    MSG_TYPE_NOTHING,                          //什么都不是
}
