// Stand-in for the native BMG engine's RoadFlowResourceManager: the road-flow effect's resources (engine data, handed through only).
package com.melsatra.arvbmg.Applets;

public class RoadFlowResourceManager {
}
