package u8;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 参考页快照参数集.
 */
public class ReferrerSnapshotParams extends LinkedHashMap<String, String> {
    /**
     * Adds the other set's entries whose keys this one lacks, so existing values are kept.
     */
    public void mergeFrom(ReferrerSnapshotParams other) {
        for (Map.Entry<String, String> entry : other.entrySet()) {
            putIfAbsent(entry.getKey(), entry.getValue());
        }
    }
}
