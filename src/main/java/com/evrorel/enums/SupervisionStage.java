/*
 * Backend project progress stages, each with a byte code from 1 to 7 in declaration order.
 * getValues() returns a shared code-to-label map that is created on first use. Iterating it yields
 * the stages in code order, because the entries are inserted in that order.
 */
package com.evrorel.enums;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 后台项目进度
 *
 */
public enum SupervisionStage {

    /**
     * The codes run from 1 to 7 without gaps and follow the order of the work, so a higher code
     * means a later stage.
     */
    SHUIDIANXUNJIAN((byte) 1),//水电项目节点
    SHUIDIANYANSHOU((byte) 2),
    FANGSHUIYANSHOU((byte) 3),
    NIMUXUNJIAN((byte) 4),
    NIMUYANSHOU((byte) 5),
    YOUQIYANSHOU((byte) 6),
    JUNGONG((byte) 7);

    /**
     * Built lazily with an unlocked check plus a synchronized init. Callers share one map, and
     * changing it affects everyone.
     */
    static LinkedHashMap<Byte, String> values = null;

    private byte value;

    SupervisionStage(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return this.value;
    }

    /**
     * The first call goes through init() to fill the map. Every later call returns the same
     * instance.
     */
    public static Map<Byte, String> getValues() {
        if (values == null) {
            init();
        }
        return values;
    }

    /**
     * The second null check inside the lock keeps two first callers from each building a map.
     */
    private synchronized static void init() {
        if (values == null) {
            values = new LinkedHashMap<Byte, String>();
            values.put(SupervisionStage.SHUIDIANXUNJIAN.getValue(), "水电巡检");
            values.put(SupervisionStage.SHUIDIANYANSHOU.getValue(), "水电验收");
            values.put(SupervisionStage.FANGSHUIYANSHOU.getValue(), "防水验收");
            values.put(SupervisionStage.NIMUXUNJIAN.getValue(), "泥木巡检");
            values.put(SupervisionStage.NIMUYANSHOU.getValue(), "泥木验收");
            values.put(SupervisionStage.YOUQIYANSHOU.getValue(), "油漆验收");
            values.put(SupervisionStage.JUNGONG.getValue(), "竣工阶段");
        }
    }
}
