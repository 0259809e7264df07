/*
 * Each call asks MMKV.mmkvWithID for the named store, so MMKV must be initialized first.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/** Opens the MMKV store of a name. */
public final class MmkvProvider {
    private MmkvProvider() {
    }

    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }
}
