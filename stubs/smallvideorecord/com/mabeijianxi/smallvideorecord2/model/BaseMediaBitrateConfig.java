// Stand-in for SmallVideoRecord2's BaseMediaBitrateConfig (com.mabeijianxi.smallvideorecord2.model), not served by any registry: the kind of bitrate setting.
package com.mabeijianxi.smallvideorecord2.model;

public abstract class BaseMediaBitrateConfig {
}
