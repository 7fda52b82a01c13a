/*
 * Pairs a file path with its packet type as one mutable record whose public fields the constructor
 * sets.
 */
package com.example.t10library.mms_rpc.proxy.mms.types;

public class PostDataNode
{
    public String _filepath;                //文件路径
    public DataPacketType _type;            //数据类型

    public PostDataNode(String filePath, DataPacketType type)
    {
        _filepath = filePath;
        _type = type;
    }
}
