/*
 * Serializable response bean describing an app update: whether an update is allowed, whether it is
 * forced, and the target version code, all held as strings.
 */
package com.rest.entity;

import java.io.Serializable;

public class Return_AppVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否允许更新
     */
    private String isEnableUpdate;
    /**
     * 是否强制更新
     */
    private String isForceUpdate;
    /**
     * 更新版本号
     */
    private String versionCode;

    /**
     * The two flags are strings, not booleans, so callers compare text. A null means the flag was
     * never set, and this class never parses, checks or interprets the text.
     */
    public String getIsEnableUpdate() {
        return isEnableUpdate;
    }

    public void setIsEnableUpdate(String isEnableUpdate) {
        this.isEnableUpdate = isEnableUpdate;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
