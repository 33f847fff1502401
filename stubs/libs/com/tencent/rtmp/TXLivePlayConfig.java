// Stand-in for the Tencent LiteAV player SDK (not served by any registry): the player's settings.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
