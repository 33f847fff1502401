/*
 * Four text fields describing a destination, matching the JSON keys listed below.
 */
package com.zenromex.mobile.club.destination;

/**
 * 目的地信息
 * {
 * "living": "",
 * "equip": "",
 * "best_time": "",
 * "line": ""
 * }
 */
public class DestinationInfo {

    public String living;
    public String equip;
    public String best_time;
    public String line;
}
