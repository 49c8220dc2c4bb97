// Stand-in for SmallVideoRecord2's AutoVBRMode (com.mabeijianxi.smallvideorecord2.model), not served by any registry: automatic variable bitrate.
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {
}
