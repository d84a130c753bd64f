/*
 * Mutable static settings; the bridge reports appType as the channel.
 */
package com.gartenix.consts;

public class GameConstants {
    public static int channel=2;
    public static boolean debugMode=false;
    public static int appType=2;
}
