package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

/**
 * 节点持有的 net key / app key 索引（云端 mesh 节点数据）
 */
public class KeyIndex implements Serializable {
    /**
     * No serialVersionUID is declared, so renaming or retyping fields breaks earlier serialized
     * data.
     */
    public int index;
    public boolean updated;

    public KeyIndex(int index, boolean updated) {
        this.index = index;
        this.updated = updated;
    }
}
