/*
 * Names the file operations: query all, query by path, delete one file or delete several.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

public enum FileOprateMode
{
    MODE_QUERY,                 //查询
    MODE_QUERTWITHPATH,         //根据路径查询
    MODE_DELETEONE,             //删除单个文件
    MODE_DELETEMORE             //删除多个文件
}
